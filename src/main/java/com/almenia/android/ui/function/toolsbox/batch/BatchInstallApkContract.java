/*
 * Pairs the batch install screen with its presenter: the view shows the selection count, closes
 * itself and opens device setup with a list of apps, while the presenter takes the start bundle,
 * commits the install, builds the app list and records statistics.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.almenia.data.bean.buildbean.BatchInstallBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface BatchInstallApkContract {
    interface View extends BaseView2 {

        void setSelectCount(int selectCount);

        void toFinish();

        void toSelectDevice(List<BatchInstallBean> bean);
    }

    abstract class Presenter extends BasePresenter<BatchInstallApkContract.View> {

        public abstract void toSelectDevice();

        public abstract void collectData(String value);

        public abstract void toCommit();

        public abstract void init(Bundle bundle);
    }
}
