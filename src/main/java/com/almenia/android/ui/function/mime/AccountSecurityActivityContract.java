/*
 * Contract between the account-security screen and its presenter. The presenter handles
 * initialization and account cancellation, and the view can open a web URL or return to login.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface AccountSecurityActivityContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void accountCancellation();
    }

    interface View extends BaseView2 {
        void toWeb(String urlInfo);

        void toLoginActivity();
    }
}
