/*
 * Defines the MVP contract for the message-sync settings screen: the presenter loads and flips the
 * sync switch, reports the sound state and records statistics events, and the view redraws the
 * switch and the sound label.
 */
package com.almenia.android.ui.function.toolsbox;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

/**
 * 消息同步设置
 */
public interface MsgSynSetActivityContract {

    abstract class Presenter extends BasePresenter<MsgSynSetActivityContract.View>{

        public abstract void init(UserMobileDevice mUserMobileDevice);

        public abstract void toChangeCheck();

        public abstract boolean currentCheck();

        public abstract void setHasSound(boolean notificationMusic);

        public abstract boolean getMsgPushSound();

        public abstract void collectData(String key);

    }

    interface View extends BaseView {

        /**
         * isInit is true for the state loaded at start and false after a change made by the user.
         */
        void setIsSyn(boolean syn,UserMobileDevice device,boolean isInit);

        void setNotificationMusic(boolean hasNotificationMusic);
    }
}
