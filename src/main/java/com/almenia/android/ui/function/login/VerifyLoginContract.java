/*
 * Declares the login-confirmation dialog's MVP pair. The presenter turns a page code and title
 * into a web load request, which the view receives through loadWeb.
 */
package com.almenia.android.ui.function.login;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface VerifyLoginContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void toLoadWeb(int code,String title);
    }
    interface View extends BaseView2 {
        void showInfo();

        void loadWeb(String url,String title);
    }
}
