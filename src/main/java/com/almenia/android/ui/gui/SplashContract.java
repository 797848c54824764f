/*
 * MVP contract for the launch screen: the View exposes navigation targets and the update dialog,
 * while the Presenter receives start-up, ad clicks, foreground state and countdown requests from
 * SplashActivity.
 */
package com.almenia.android.ui.gui;

import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

public interface SplashContract {

    interface View extends BaseView {
        void toLogin(boolean isFirstLogin);
        void loginSuccess();
        void toWelcome();
        void toBuyWeb(String s);
        void toCustomService(String data);
        void showVersionDialog(GetAppVersionRespInfo resp);
    }

     abstract class Presenter extends BasePresenter<View> {
        public abstract void  initData();
        /**
         * Overload that takes a SplashListener; SplashActivity itself only calls the no-argument
         * form.
         */
        public abstract void  initData(SplashListener listener);
        public abstract void  toNextStep();
        public abstract void  clickAd();
        public abstract void setAdInfoBean(AdInfo adInfoBean);
        /**
         * SplashActivity passes true from onPause and false from onResume.
         */
        public abstract void setSkip(boolean skip);
        public abstract void startCutDown();
    }

}
