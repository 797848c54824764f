/*
 * Declares the contract between the login agreement dialog and its presenter: the presenter turns
 * a page id and title into a web address, and the view opens it.
 */
package com.almenia.android.ui.function.login;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface LoginAgreeContract {


    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void toLoadWeb(int id, String title);
    }

    interface View extends BaseView2{


        void loadWeb(String path, String title);

        void showInfo();
    }

}
