/*
 * Tracks which device is showing in the screenshot banner and decides the banner's height and
 * moves for the dialog. Heights arrive as events keyed by device order ID and are stored in a map.
 * A delayed runnable reads the height stored for the current ID and hands it to the view, falling
 * back to 569 dp. Event bus subscriptions are active between subscribe and unsubscribe, and they
 * close the dialog, replace its data or record heights.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Handler;

import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.model.PreDataModel;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreShotScreenPresenter extends PreShotScreenContract.Presenter {
    /**
     * key为云机订单ID，value为当前的展示高度
     */
    private HashMap<Long, Integer> mapOrderIDandHeight = new HashMap<>();

    /**
     * Order ID of the device on screen. The runnable reads it when it fires, not when it was
     * posted.
     */
    private long CurrentOrderID = 0;


    private int currentPos = 0;

    private Handler handler = new Handler();

    /**
     * Uses the height stored for the current order ID, or else 569 dp converted to pixels; only
     * IDs that have had a height event have a stored value.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //读取当前应该设置的高度
            Integer aDouble = mapOrderIDandHeight.get(CurrentOrderID);
            MLog.d("显示高度0" + CurrentOrderID);
            if (aDouble != null) {
                MLog.d("显示高度1" + aDouble);
                mView.setBannerContainerHeight(aDouble);

            } else {
                MLog.d("显示高度2" + ScreenUtil.dip2px(BaseApplication.getAppContext(), 569));
                mView.setBannerContainerHeight(ScreenUtil.dip2px(BaseApplication.getAppContext(), 569));
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClosePreShotDlg(Event.ClosePreShotDlg closePreShotDlg) {
        if (mView != null) {
            mView.dismissMy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PreShowScreenBannerSkip(Event.PreShowScreenBannerSkip rm) {
        List<UserMobileDevice> list = new ArrayList<>();
        if (rm != null) {
            // A null or empty event list still reaches the view, as an empty list, together with
            // the event's skip position.
            if (!Util.isCollectionEmpty(rm.list)) {
                list.addAll(rm.list);
            }

            if (mView != null) {
                mView.setData(rm.skipPos, list);
            }
        }
    }

    @Override
    public void init(MobileDevice info, int ModelID) {

    }

    @Override
    public void moveLeft() {
        //向左滑动，如果到0，提示已是第一台，否则进行左移
        if (currentPos == 0) {
            Toaster.show("当前已经是第一台云机了");
        } else {
            // The view moves to currentPos minus one; currentPos itself changes only when the
            // banner reports the page change.
            mView.MoveLeft(currentPos);
        }
    }

    @Override
    public void moveRight() {
        //向右滑动，如果已到最后一台，不进行滑动

        if (currentPos == PreDataModel.getInstance().ShowCount - 1) {
            Toaster.show("当前已经是最后一台云机了");
        } else {
            mView.MoveRight(currentPos);
        }
    }

    /**
     * 存储ID对应的高度
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveHeight(Event.CurrentHeight event) {
        if (event != null) {
            //进行高度的记录
            mapOrderIDandHeight.put(event.DeviceOrderID, event.height);
            if (event.DeviceOrderID == CurrentOrderID) {

                if (handler != null) {
                    // Unlike setHeight, this post does not cancel an earlier pending one.
                    handler.postDelayed(runnable, 300);
                }
            }
        }
    }

    /**
     * 设置当前的云机订单ID
     *
     * @param currentID
     */
    @Override
    public void setCurrentID(long currentID) {
        this.CurrentOrderID = currentID;
    }

    /**
     * 设置当前位置
     *
     * @param viewPagePosition
     */
    @Override
    public void setCurrentPos(int viewPagePosition) {
        this.currentPos = viewPagePosition;
    }

    /**
     * 设置显示高度
     *
     * @param orderID
     */
    @Override
    public void setHeight(long orderID) {
        if (handler != null) {
            // Cancelling first means fast swipes apply only the last page. Example: setHeight(42)
            // then setHeight(43) within 300 ms leaves a single run, and that run reads 43.
            handler.removeCallbacks(runnable);
        }
        //设置当前的ID
        setCurrentID(orderID);
        //设置显示高度
        handler.postDelayed(runnable, 300);
    }


    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        if (handler != null) {
            // Dropping all callbacks and the handler stops a pending resize from reaching the view
            // after unsubscribe.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //注销
        Event.unregister(this);
        super.unsubscribe();
    }


    /**
     * 主机列表刷新时关闭弹窗
     *
     * @param rm
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshMain(Event.RefreshMainDevice rm) {
        if (mView != null) {
            mView.dismissMy();
        }
    }

}
