/*
 * Declares both sides of the detection-record screen. View holds what the presenter calls to fill
 * or extend the list, report paging state and navigate. Presenter holds the actions the activity
 * triggers: init for the first load and refresh, getNextList for the next page, and setInfo when a
 * record is tapped.
 */
package com.almenia.android.ui.function.risk;

import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface AppRiskRecordActivityContract {

    interface View extends BaseView2 {
        /**
         * isFirst tells the view to replace its data with this list rather than reuse the current
         * list.
         */
        void setList(List<DetectionInfo> infoList, boolean isFirst);

        void setLoadEnd();

        void setLoadComplete();

        void toInfo(DetectionInfo info);

        void toTestApp(QuickInstallInfo info);

        void toAppTestFail(DetectionInfo info);

        void addList(List<DetectionInfo> detectionInfoList);

        void dismissRefreshLoad();
    }

    abstract class Presenter extends BasePresenter<AppRiskRecordActivityContract.View> {
        public abstract void init();

        public abstract void setInfo(DetectionInfo info);

        public abstract void getNextList();
    }
}
