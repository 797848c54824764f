/*
 * Declares the presenter and view pair for the root screen: the presenter reads the launch Bundle
 * and sends a system-root close or open, while the view receives the device list for its title, a
 * flag that decides whether the app-root tab exists, and a call to finish.
 */
package com.almenia.android.ui.function.yunphone.batch.root;

import android.os.Bundle;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.ArrayList;

public interface BatchRootContract {

    abstract class Presenter extends BasePresenter<View>{
        /**
         * @param source       埋点来源
         */
        public abstract void collectData(String source);

        public abstract void initData(Bundle bundle);

        public abstract void clickSystemClose();
        public abstract void clickSystemOpen();
    }

    interface View extends BaseView2{
        void setType(int type);

        void setTitle(ArrayList<UserMobileDevice> deviceList);
        void setView(boolean isCanAppRoot);


        void toFinish();

    }
}
