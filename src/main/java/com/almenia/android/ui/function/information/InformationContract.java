/*
 * Declares the presenter and view pair for the information screen. The view receives banner ads, a
 * keyword filter and label categories. The presenter loads the initial data, takes search
 * keywords, and handles tab clicks and event collection.
 */
package com.almenia.android.ui.function.information;

import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.NewLabelClassify;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface InformationContract {
    interface View extends BaseView2 {
        void setBannerList(List<AdInfo> list);
        void setFilter(String keyword);

        void setLabels(List<NewLabelClassify> newLabelClassifies);
    }
     abstract class Presenter extends BasePresenter<InformationContract.View>{
        public abstract void initData();

        public abstract void setKeyword(String key);

        public abstract void tabClick(String name);

        public abstract void collectData(String label);
    }
}
