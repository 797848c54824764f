package com.almenia.android.ui.function.yunphone.sys;

import mvp.base.ui.core.presenter.BasePresenter;
import mvp.base.ui.core.view.BaseView2;

/**
 * Contract for the dual-system flash confirm dialog. setOkText sets the confirm button's label and
 * whether it can be tapped.
 */
public interface TwoSystemChangeConfirmContract {

    interface View extends BaseView2 {
        void showRoot(boolean toast);
        void setOkText(String text,boolean canClick);
    }

    abstract class Presenter extends BasePresenter<TwoSystemChangeConfirmContract.View> {
        public abstract void init();
    }
}
