/*
 * Defines the contract for the rename dialog: the presenter holds the device being renamed and
 * hands it back with the entered name through View.toChangeName.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface YunPhoneChangeNameDialogContract {

    interface View extends BaseView2 {
        void toChangeName(UserMobileDevice bean, String name);
    }


    abstract class

    Presenter extends BasePresenter<View> {

        public abstract void toBindData(UserMobileDevice bean);

        public abstract void toChangeName(String name);


    }
}
