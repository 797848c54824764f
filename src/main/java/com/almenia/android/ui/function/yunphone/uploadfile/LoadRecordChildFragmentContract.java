/*
 * Pairs the install-record view with its presenter. The presenter loads the batch list and toggles
 * one row's open state, and the view shows the list, redraws one row and ends the refresh.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;
import com.almenia.data.bean.resp.InstallBatchInfo;

import java.util.List;

public interface LoadRecordChildFragmentContract {

    interface View extends BaseView {
        void dismissRefreshLoad();
        void setData(int i, InstallBatchInfo installRecordTestBean);

        void setList(List<InstallBatchInfo> list, boolean b);

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void openItem(int i);
    }
}
