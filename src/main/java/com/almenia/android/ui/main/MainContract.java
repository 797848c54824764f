/*
 * Declares the main screen's contract: the view handles navigation, dialogs and
 * notification-channel sound, while the presenter supplies data loading, a start hook and event
 * collection.
 */
package com.almenia.android.ui.main;

import com.almenia.android.data.bean.AppInfo;
import com.almenia.data.bean.resp.AdInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

public interface MainContract {
    interface View extends BaseView {

        void showVersionDialog(AppInfo appInfo);

        void showAdInfos(AdInfo resp);

        void showAdVideoDlg(AdInfo adInfo);

        void toLoginActivity();
        void toTabBox();

        void setNotificationMusic(boolean isMute);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData();

        public abstract void onStart();

        public abstract void collectData(String eventName);

    }
}
