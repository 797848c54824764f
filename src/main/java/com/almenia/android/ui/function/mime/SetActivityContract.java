/*
 * Declares the settings screen's view and presenter pair. The presenter fetches the app version,
 * signs out and builds web page links, then drives the view through these callbacks.
 */
package com.almenia.android.ui.function.mime;

import com.almenia.data.bean.resp.GetAppVersionRespInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface SetActivityContract {
    interface View extends BaseView2 {
        /**
         * 弹出版本dialog
         */
        void showVersionDialog(GetAppVersionRespInfo version);

        void loadWeb(String url, String title);

        void toLoginActivity();

        void showToastIsNewVersion();

        void hideHelp();

        /**
         * Receives the result of a version check made with isFirst true: true when a newer version
         * was reported, false otherwise.
         */
        void setVersionPoint(boolean show);

        void toWeb(String url, String title);
    }


    abstract class Presenter extends BasePresenter<View> {

        public abstract void collectData(String Action);

        /**
         * 获取版本号
         *
         * @param isFirst
         */
        public abstract void getVersion(boolean isFirst);


        /**
         * 注销
         */
        public abstract void logout();


        public abstract void toAboutUs();


        public abstract void toLoadWeb(int webTag, String title);


        public abstract void toUseHelp();

        public abstract void init();


    }

}
