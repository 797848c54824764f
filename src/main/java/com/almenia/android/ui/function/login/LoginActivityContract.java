/*
 * Defines the contract between the login screen and its presenter. The View interface lists
 * callbacks that the presenter uses to drive the screen: filling fields, switching icons, opening
 * web pages or popups, and reporting the login result. The abstract Presenter lists the actions
 * the screen forwards from user input, plus query methods such as isRemember. LoginActivity
 * implements View and creates a LoginActivityPresenter to act as Presenter.
 */
package com.almenia.android.ui.function.login;

import android.content.Context;
import android.content.Intent;

import com.almenia.data.bean.buildbean.LoginRecordItemBean;
import com.almenia.data.bean.buildbean.SpRememberAccountPsdBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface LoginActivityContract {

    //界面接口
    interface View extends BaseView2 {


        /**
         * LoginActivity returns itself here, giving the presenter a Context without holding the
         * activity type.
         */
        Context getMyContext();

        //加载网页
        void loadWeb(String url,String title);

        //登录成功
        void loginSuccess();

        //绑定手机号
        void toBindPhone();

        //隐藏或显示密码
        void toHidePsd(boolean isHide);

        //打开在线客服
        void toCustomService(String customService);

        //设置用户协议
        void setAgreementView(boolean isCheck);

        //是否记住密码
        void rememberPsd(boolean isRemember);

        //登录失败弹出提示框
        void showLoginError();


        //设置记住的账号密码
        void setAccountPsd(SpRememberAccountPsdBean spRememberAccountPsdBean);


        /**
         * 设置最后一次登录服务器时的账号密码
         * @param loginRecordBean
         * @param isRememberPsd  是否记住密码
         */
        void setAccountPsdLast(LoginRecordItemBean loginRecordBean, boolean isRememberPsd);

        //设置登录记录列表
        void setLoginRecord(List<LoginRecordItemBean> loginRecordList);

        //设置是否展示登录记录按钮
        void setShowLoginRecordView(boolean isShow);
    }

    //中介者
    abstract class Presenter extends BasePresenter<View> {


        //在线客服
        public abstract void toCustomService();

        //邮箱密码登录
        public abstract void toEmailPsdLogin(String email,String psd);

        //隐藏或显示密码
        public abstract void toHideShowPsd();

        public abstract void toLogin();


        //记住密码
        public abstract void toRememberPsd();


        //谷歌登录
        public abstract void loginGoogle(Context context);

        //脸书登录
        public abstract void loginFaceBook(Context context);

        /**
         * 脸书或谷歌登录结果回调
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);


        //是否记住密码
        public abstract boolean isRemember();

        //显示登录记录
        public abstract void showLoginRecord();

        //更改用户协议
        public abstract void changeAgreement();

        //跳转网页
        public abstract void toLoadWeb(int webType,String title);

        /**
         * LoginActivity calls this from initData, before it looks up its LoginProvider.
         */
        public abstract void init();
    }
}
