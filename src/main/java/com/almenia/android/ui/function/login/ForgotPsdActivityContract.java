/*
 * Pairs the forgot-password screen's abstract presenter, whose commands send a code, submit,
 * toggle password visibility and offer an init hook, with the callbacks the screen must implement.
 */
package com.almenia.android.ui.function.login;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface ForgotPsdActivityContract {

    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();
        public abstract void toCommit(String EmailAccount,String PassWord,String EmailCode);
        public abstract void toGetCode(String email);
        public abstract void toHideShowPsd();
    }

    interface View extends BaseView2{

        //设置获取按钮的数字
        void setGetCount(int time);

        //修改成功
        void success();

        //显示或隐藏密码
        void toHidePsd(boolean ishide);
    }
}
