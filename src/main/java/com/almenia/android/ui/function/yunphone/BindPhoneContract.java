/*
 * Pairs the bind-phone view with its presenter: the view gets countdown ticks and the bound phone,
 * and the presenter requests codes and performs the bind.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface BindPhoneContract {


    interface View extends BaseView2 {
        void setGetCount(int count);
        void success(String phone);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void toGetCode(String phone);
        public abstract void toBind(String phone,String sendCode,String pwd);
    }

}
