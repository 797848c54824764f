/*
 * Pairs the ad dialog's view, which receives ad info through setInfo, with a presenter base class
 * whose initData takes the same ad info object.
 */
package com.almenia.android.ui.main;

import com.almenia.data.bean.resp.AdInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface Ad16Contract {
    interface View extends BaseView2 {
        /**
         * 信息
         * @param info 广告信息
         */
        void setInfo(AdInfo info);

    }

    abstract class Presenter extends BasePresenter<View> {


        /**
         * 信息
         */
        public abstract void initData(AdInfo info);
    }

}
