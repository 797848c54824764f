/*
 * Declares the register screen's MVP pair. The presenter takes commit, get-code and
 * visibility-toggle requests, and the view receives countdown ticks, the success signal and the
 * password-masking state.
 */
package com.almenia.android.ui.function.login;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface RegisterActivityContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void toCommit(String email, String psd, String emailCode);

        public abstract void toGetCode(String email);

        public abstract void toHideShowPsd();
    }
    interface View extends BaseView2 {
        void setGetCount(int countDownTime);

        void success();

        void toHidePsd(boolean isHidePsd);
    }
}
