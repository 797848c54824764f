/*
 * Declares the video-ad contract: the presenter receives the AdInfo to show and names for data
 * collection, and the view displays the ad and toggles its skip control.
 */
package com.almenia.android.ui.main;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.resp.AdInfo;

public interface VideoAdContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(AdInfo adInfo);
        public abstract void collectData(String name);
    }

    public interface View extends BaseView2 {
        void setSkipView(boolean b);

        void setInfo(AdInfo adInfo);
    }
}
