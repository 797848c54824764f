package com.almenia.android.ui.function.yunphone;

import base.mvp.core.ui.presenter.BasePresenter;
import base.mvp.core.ui.view.BaseView2;

public interface YunPhoneOtherDialogContract {
    interface View extends BaseView2 {
        void showRoot(boolean isShow);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * The dialog calls this from initData, after all views are set up.
         */
        public abstract void init();

    }
}
