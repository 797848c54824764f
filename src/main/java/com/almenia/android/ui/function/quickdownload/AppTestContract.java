/*
 * Declares the app check screen's pair. The presenter is started once with the launch extras and a
 * check-risk flag, and reports progress and the final detection result back through the view.
 */
package com.almenia.android.ui.function.quickdownload;

import android.os.Bundle;

import com.almenia.data.bean.resp.DetectionInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface AppTestContract {
    interface View extends BaseView2 {

        void setInfo();

        void setTestStep(int step);

        void toAppTestFail(DetectionInfo detectionInfo);

        void toInfo(DetectionInfo detectionInfo);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init(Bundle args, boolean isCheckRisk);

    }


}
