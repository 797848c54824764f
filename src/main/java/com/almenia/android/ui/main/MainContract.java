package com.almenia.android.ui.main;

import com.almenia.android.data.bean.AppInfo;
import com.almenia.data.bean.resp.AdInfo;

import e.v.a.c.b.a_2;

/**
 * Contract between MainActivity and its presenter.
 */
public interface MainContract {
    interface View extends e.v.a.c.c.a_2 {

        void showVersionDialog(AppInfo appInfo);

        void showAdInfos(AdInfo resp);

        void showAdVideoDlg(AdInfo adInfo);

        void toLoginActivity();
        void toTabBox();

        void setNotificationMusic(boolean isMute);
    }

    /**
     * collectData takes a statistics event name such as Phone_main or Box_main.
     */
    abstract class Presenter extends a_2<View> {
        public abstract void initData();

        public abstract void onStart();

        public abstract void collectData(String eventName);

    }
}
