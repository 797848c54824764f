/*
 * Feeds tip text to the floating bubble and turns a tap into opening the chat. Tips come from
 * three sources: a random entry of the custom string list, shown only the first time showDefTips
 * ever runs on this install; a showTips call when the IM manager is ready; and ChatTip events from
 * EventBus. Each view call goes through a main-thread Handler and checks that the view is
 * non-null. subscribe registers for events and unsubscribe unregisters them and clears pending
 * posts, so the two must be called as a pair.
 */
package com.almenia.android.ui.function.customerservice;

import android.os.Handler;

import com.base.statistics.StatisticsManager;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.almenia.android.PreManager;
import com.almenia.data.bean.Event;
import com.wyc.libtxim.IMManager;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerServiceSmallPresenter extends CustomerServiceSmallContract.Presenter {
    private int countTime = 3;
    /**
     * Shared by both runnables, which read it when they run, not when posted, so the latest tip
     * written wins.
     */
    private String tip = "";

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mView!=null)
                mView.showTips(tip);
        }
    };


    private Runnable runnable2 = new  Runnable() {
        @Override
        public void run() {
            // Blank tips are skipped, so an empty custom string never replaces the text.
            if (!StringUtil.isBlank(tip)&&mView!=null){
                mView.showDefTips(tip);
            }
        }
    };


    @Override
    public void getServiceId() {
        try {
            // toChat is reached on every path, even if this check throws. The statistics event is
            // recorded only when customerServiceId is blank.
            if (!StringUtil.isBlank(IMManager.getInstance().customerServiceId)) {
                mView.toChat();
                return;
            } else {
                StatisticsManager.getInstance().toCollectUserData("Phone_service");
            }
        }catch (Exception e){

        }
        mView.toChat();
    }

    @Override
    public void showDefTips() {
        // getAppIsShow returns false only on its first call ever, because it stores the flag at
        // the same time. Later calls return true and skip the default tips.
        boolean isappshow = TodayUtil.getAppIsShow();
        if (!isappshow) {
            List<String> defTips = PreManager.getInstance().getCustomString();
            if (defTips != null && defTips.size() > 0) {
                // nextInt(size) yields 0 to size-1; the size check above is needed because
                // nextInt(0) throws.
                int index = new Random().nextInt(defTips.size());
                tip = defTips.get(index);
                handler.post(runnable2);
            }
        }

        if (IMManager.getInstance().isReady()) {
            handler.post(runnable);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void toServiceChat() {
    }

    /**
     * Only logs the event; the bubble's position is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChatYTran(Event.ChatYTran message) {
        MLog.d("CsLog","客服移动？"+message.isTran);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHideTip(Event.ChatTipHide message) {
        MLog.d("CsLog", "收到退出客服弹窗" );
        if (mView != null)
            mView.hideTips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowTip(Event.ChatTip message) {
        MLog.d("CsLog","收到客服发送的消息事件");
        MLog.d("CsLog","内容==>"+(message.tip));
        // Blank event text is ignored, so the current tip is kept.
        if (!StringUtil.isBlank(message.tip)) {
            tip = message.tip;
            handler.post(runnable);
        }
    }


    @Override
    public void unsubscribe() {
        // Events are unregistered first, so no new tip is posted to the handler that is cleared
        // next.
        Event.unregister(this);
        super.unsubscribe();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
