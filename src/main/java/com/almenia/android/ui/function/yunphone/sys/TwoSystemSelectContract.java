package com.almenia.android.ui.function.yunphone.sys;

import mvp.base.ui.core.presenter.BasePresenter;
import mvp.base.ui.core.view.BaseView2;

/**
 * Contract for the dual-system selection dialog. Its presenter only exposes init.
 */
public interface TwoSystemSelectContract {

    interface View extends BaseView2 {
        void showRoot(boolean toast);

    }

    abstract class Presenter extends BasePresenter<TwoSystemSelectContract.View> {
        public abstract void init();
    }

}
