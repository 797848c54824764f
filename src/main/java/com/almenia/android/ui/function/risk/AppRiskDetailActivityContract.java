/*
 * Pairs the risk detail page with its presenter. The view renders a detection and navigates, and
 * the presenter loads a detection by id or takes one as an object, then handles retry and the
 * list.
 */
package com.almenia.android.ui.function.risk;

import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 * 应用隐私详情页面
 * */
public interface AppRiskDetailActivityContract {
    interface View extends BaseView2 {
        void showDetectionInfo(DetectionInfo detectionInfo);

        void setIcon(String resource);

        void showRiskDetailList(long DetectionID);

        void toAppTestFail(DetectionInfo detectionInfo);

        void toAppTest(QuickInstallInfo quickInstallInfo);
    }

    abstract class Presenter extends BasePresenter<AppRiskDetailActivityContract.View> {

        /**
         * The id comes as a decimal string and is parsed to a long by the implementation.
         */
        public abstract void init(String DetectionID);

        public abstract void init(DetectionInfo detectionInfo);

        public abstract long getDetectionID();

        public abstract void riskTestFailRetry();

        public abstract void toRiskDetailList();
    }
}
