/*
 * Declares the presenter and view pair for one paged news list. The presenter loads pages for a
 * category and keyword. The view replaces or appends rows through addList, and setLoadComplete or
 * setLoadEnd tells it whether more pages remain.
 */
package com.almenia.android.ui.function.information;

import android.os.Bundle;

import com.almenia.data.bean.resp.NewInfo;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface InformationItemContract {
    interface View extends BaseView2 {
        void addList(List<NewInfo> list, int currentPage);

        void dismissRefreshLoad();

        void setLoadComplete();

        void setLoadEnd();
    }

     abstract class Presenter extends BasePresenter<InformationItemContract.View>{
        public abstract void getNextList();

        public abstract void initData(Bundle bundle);

        public abstract void setKeyword(String key);
    }
}
