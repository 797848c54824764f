/*
 * Pairs the test-fail screen's view and presenter. The presenter reads the launch bundle in init,
 * then drives the view's two result layouts and the hand-off to the app test screen.
 */
package com.almenia.android.ui.function.risk;

import android.os.Bundle;

import com.almenia.data.bean.resp.QuickInstallInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface AppRiskTestFailContract {

    interface View extends BaseView2 {

        void showTestFailView();

        void showTestFailRGView();

        void toAppTest(QuickInstallInfo quickInstallInfo);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Must run before riskTestFailRetry, since the presenter keeps the DetectionInfo it reads
         * here for the retry.
         */
        public abstract void init(Bundle bundle);

        /**
         * 风险测试失败重试
         */
        public abstract void riskTestFailRetry();
    }
}
