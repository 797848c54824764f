/*
 * Defines the calls between the system-switch screen and its presenter. The presenter reads the
 * extras, reports the selected device count and the system list to the view, commits a chosen
 * ImageSeries, and asks the view to finish.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import android.os.Bundle;

import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.ArrayList;

public interface BatchSystemContract {

    interface View extends BaseView2 {
        void setBatchTitle(int selectCount);
        void setList(ArrayList<DeviceSystemImageListBean> list);
        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void init(Bundle bundle);
        public abstract ArrayList<MobileDevice> getSelectDeviceList();
        public abstract void toCommit(long systemId);
    }
}
