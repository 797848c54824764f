package com.almenia.android.ui.function.login;

import lib.mvp.base.core.presenter.BasePresenter;
import lib.mvp.base.core.view.BaseView2;

public interface LoginRecordContract {

    abstract class Presenter extends BasePresenter<View> {


        public abstract void init();
    }


    interface View extends BaseView2 {




    }

}
