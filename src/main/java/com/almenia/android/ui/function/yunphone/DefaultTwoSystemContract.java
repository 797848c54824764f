/*
 * Pairs a view that receives the system image list through setList with a presenter whose initData
 * builds that list.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface DefaultTwoSystemContract {

    interface View extends BaseView2{
        void setList(List<DeviceSystemImageListBean> list);
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void initData();
    }
}
