/*
 * Presenter for the upload dialog that keeps the current mode, so the close button either leaves
 * the send list or closes the dialog. After subscribe registers it on the event bus, its
 * main-thread handlers forward capacity and send-page events to the view. init posts a
 * showSmallCustomer(true) event after a short delay. unsubscribe posts showSmallCustomer(false)
 * only when the top activity is YunPhoneInfoActivity, then unregisters and drops any pending
 * delayed post.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.evtedex.utils.log.MLog;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.data.bean.Event;

import com.lib.base.manager.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UpLoadFileDialogPresenter extends UpLoadFileDialogContract.Presenter {

    /**
     * True between toSendList and the next toBack; toBack reads it to decide between returning to
     * the file list and closing.
     */
    private boolean isSendList = false;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Event.showSmallCustomer customer = new Event.showSmallCustomer(true);
            EventBus.getDefault().post(customer);
        }
    };
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void toSendList() {
        isSendList = true;
        mView.toSendList();
    }

    @Override
    public void toBack() {
        if (isSendList) {
            isSendList = false;
            mView.toBackFileList();
        } else {
            mView.toCloseDialog();
        }
    }

    @Override
    public void init() {
        // The event is posted 200 ms later on the handler's thread rather than straight away.
        handler.postDelayed(runnable,200);
    }

    @Override
    public void initData(List<String> dataList) {
        mDataList.addAll(dataList);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Compares simple class names, so the hide event is sent only while YunPhoneInfoActivity
        // is the current activity.
        if (  ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName().equals(YunPhoneInfoActivity.class.getSimpleName())) {
            EventBus.getDefault().post(new Event.showSmallCustomer(false));
        }
        Event.unregister(this);
        if (null != handler) {
            // Removes the delayed post if it has not fired yet, so showSmallCustomer(true) cannot
            // arrive after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshCapacity(Event.toRefreshCapacity data) {
        if (data != null) {
            mView.toRefreshCapacity(data.uploadFileSize);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshSendingList(Event.toRefreshSendingList event) {
        MLog.d("XYZ","收到新增通知");
        // A newly added upload switches the dialog to the send list, which also sets isSendList,
        // then selects page 0, the sending page.
        toSendList();
        if (mView != null) {
            mView.toSetVpPage(0);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FileVpToPage(Event.FileVpToPage event) {
        if (mView != null && event != null) {
            // Despite its name, this moves the send-list pager, since toSetVpPage only drives
            // viewPagerSend.
            mView.toSetVpPage(event.pos);
        }
    }
}
