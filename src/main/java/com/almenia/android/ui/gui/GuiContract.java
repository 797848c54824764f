package com.almenia.android.ui.gui;

import com.almenia.ad.data.bean.AdInfo;

import e.v.a.c.b.a_2;

public interface GuiContract {

    interface View extends e.v.a.c.c.a_2 {
        void showLogin();
        void showProfile();
        void showPermission();
        void showMain();
        void showAd(String url);
        void showAdEvent( AdInfo adInfo);
        void showTimeDown(int currTime);
    }

    abstract class Presenter extends a_2<View> {
        public abstract void  adClick ();
        public abstract void skip ();
        public abstract void  initData();
        public abstract void  permissionFaild();
        public abstract void  permissionSuccess();

        /**
         * Returns whether counting should go on. The page queues the next one-second tick only on
         * true.
         */
        public abstract boolean downTime();
    }

}
