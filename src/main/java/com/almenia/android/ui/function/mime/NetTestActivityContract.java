/*
 * Pairs the network test screen with its presenter: the presenter looks up the public IP and
 * carrier and runs the latency test, then reports through setIp and setOperatorName.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 *  web-rtc-ip接取
 *
 */

public interface NetTestActivityContract {

    interface View extends BaseView2 {
        void setIp(String ip);

        void setOperatorName(String name);
    }

    abstract class Presenter extends BasePresenter<NetTestActivityContract.View> {

        public abstract void init();

        public abstract void getNetIp();

        public abstract void toTestIp();
    }

}
