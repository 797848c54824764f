/*
 * Defines the MVP contract for the paged one-key-new record list: the presenter loads pages for an
 * order ID, and the view shows PhoneParam rows, appends to them and ends loading.
 */
package com.almenia.android.ui.function.toolsbox;

import com.almenia.data.bean.resp.PhoneParam;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

import java.util.List;

public interface KeyNewRecordFragmentContract {

    abstract class Presenter extends BasePresenter<KeyNewRecordFragmentContract.View> {
        public abstract void getNestlist();

        public abstract void init(long orderID);

        public abstract void getList(int currentPage);
    }

    interface View extends BaseView {

        void setList(List<PhoneParam> newPhoneSchemes, boolean isFirst);

        void addList(List<PhoneParam> newPhoneSchemes);

        void dismissRefreshLoad();

        void setLoadComplete();

        void setLoadEnd();
    }
}
