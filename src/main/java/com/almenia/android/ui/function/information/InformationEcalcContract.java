/*
 * Declares the presenter and view pair for a simple list screen. The presenter loads its data once
 * through initData and hands the items to the view through setList.
 */
package com.almenia.android.ui.function.information;

import com.almenia.data.bean.buildbean.InformationEcalcItemBean;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface InformationEcalcContract  {
    interface View extends BaseView2 {

        void setList(List<InformationEcalcItemBean> list);
    }
     abstract class Presenter extends BasePresenter<InformationEcalcContract.View>{
        public abstract void initData();
    }
}
