/*
 * Defines the MVP contract for the login-history screen. The Presenter loads pages on request, and
 * the View replaces or appends rows, finishes pull-to-refresh and reports when load-more completes
 * or ends.
 */
package com.almenia.android.ui.function.mime;

import com.almenia.data.bean.resp.LoginInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

import java.util.List;

public interface LoginLogActivityContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();
        public abstract void getList(int page);

        public abstract void getNestlist();

    }

    interface View extends BaseView {
        void dismissRefreshLoad();

        void setList(List<LoginInfo> list,boolean isFisrt);

        void addList(List<LoginInfo> list);

        void setLoadComplete();

        void setLoadEnd();
    }
}
