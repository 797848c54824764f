/*
 * Declares the contract for the login-record delete dialog: a presenter with only init, and a view
 * with nothing beyond BaseView2.
 */
package com.almenia.android.ui.function.login;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface LoginRecordContract {

    abstract class Presenter extends BasePresenter<View> {


        public abstract void init();
    }


    interface View extends BaseView2 {




    }

}
