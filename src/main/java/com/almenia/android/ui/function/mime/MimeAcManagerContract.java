/*
 * Defines the presenter and view pair for the authorization list screen. The presenter loads
 * pages. The view replaces or appends rows and updates the refresh and load-more indicators.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.resp.AuthorizationListBean;

import java.util.List;

public interface MimeAcManagerContract {

    abstract class Presenter extends BasePresenter<View> {


        public abstract void init();
        /**
         * Asks for the page after the current one; the adapter's load-more listener calls it.
         */
        public abstract void getNestlist();

        /**
         * 获取 列表数据
         * @param currentPage 传入的页码
         */
        public abstract void getList(int currentPage);
    }

    interface View extends BaseView2 {

        void addList(List<AuthorizationListBean> list);
        public void setList(List<AuthorizationListBean> tempList);
        public void dismissRefreshLoad();
        public void setLoadComplete();
        public void setLoadEnd();
        /**
         * Replaces the row at pos with itemBean.
         */
        void notifyItemChanged(int pos, AuthorizationListBean itemBean);
    }
}
