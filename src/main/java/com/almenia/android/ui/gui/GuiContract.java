/*
 * MVP contract for the guide page: the View shows the ad, the countdown and the next destination,
 * while the Presenter receives start-up, clicks and permission outcomes.
 */
package com.almenia.android.ui.gui;

import com.almenia.ad.data.bean.AdInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

public interface GuiContract {

    interface View extends BaseView {
        void showLogin();
        void showProfile();
        void showPermission();
        void showMain();
        void showAd(String url);
        void showAdEvent( AdInfo adInfo);
        void showTimeDown(int currTime);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void  adClick ();
        public abstract void skip ();
        public abstract void  initData();
        public abstract void  permissionFaild();
        public abstract void  permissionSuccess();

        /**
         * Called once a second by GuiActivity's handler; true keeps the ticks coming, false stops
         * them.
         */
        public abstract boolean downTime();
    }

}
