package com.almenia.android.ui.function.yunphone;

import mvp.core.ui.base.presenter.BasePresenter;

import mvp.core.ui.base.view.BaseView2;

/**
 * Contract for the dialog that shows a newly created authorization code. Its view adds nothing to
 * the base view.
 */
public interface AcCodeContract {
    interface View extends BaseView2 {
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();
    }
}
