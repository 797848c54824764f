/*
 * Presenter for the quick-upload list screen. It tracks whether the pending-publish list is
 * showing, so back returns to the file list first and closes the screen only on a second press.
 * Once subscribe registers it on the event bus, bus events switch the pager page, refresh the
 * storage capacity, and open the pending-publish list at page 1 when a new upload is added.
 */
package com.almenia.android.ui.function.quickdownload;

import androidx.fragment.app.Fragment;

import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickUpLoadListPresenter extends QuickUpLoadListContract.Presenter {

    /**
     * 是否往待发表页面去
     */
    private boolean isSendList = false;

    /**
     * Paths are appended on each initData call and never cleared, so repeated calls keep earlier
     * and duplicate paths.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData(List<String> path){
        mDataList.addAll(path);

    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void toBack() {
        // Clears the flag while returning, so the next back press closes the screen.
        if (isSendList){
            isSendList = false;
            mView.toBackFileList();
        }else {
            mView.toCloseDialog();
        }
    }

    /**
     * 切换vp界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toQuickUploadVpToPage(Event.QuickUploadVpToPage eventClass){
        // The view may already be detached when a bus event arrives, so it is checked before
        // switching pages.
        if (mView != null && eventClass != null)
            mView.toSetVpPage(eventClass.pos);
    }

    /**
     * 刷新存储空间容量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshCapacity(Event.toRefreshCapacity eventClass){
        if (eventClass != null)
            mView.toRefreshCapacity(eventClass.uploadFileSize);
    }

    /**
     * 刷新 待发布列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshSendingList(Event.toRefreshSendingList eventClass){
        MLog.d("QuickUploadList","收到新增通知");
        //刷新列表并跳转页面
        toSendList();
        if (mView != null){
            mView.toSetVpPage(1);
        }
    }

    @Override
    public void toSendList() {
        isSendList = true;
        mView.toSendList();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }
}
