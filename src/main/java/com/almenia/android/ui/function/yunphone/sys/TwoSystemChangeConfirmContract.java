/*
 * Declares the view and presenter pair for the two-system change confirmation dialog; the view can
 * update the OK button's label and enabled state.
 */
package com.almenia.android.ui.function.yunphone.sys;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface TwoSystemChangeConfirmContract {

    interface View extends BaseView2 {
        void showRoot(boolean toast);
        void setOkText(String text,boolean canClick);
    }

    abstract class Presenter extends BasePresenter<TwoSystemChangeConfirmContract.View> {
        public abstract void init();
    }
}
