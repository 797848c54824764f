/*
 * Contract between the authorization code screen and its presenter: the presenter checks a code,
 * and the view shows a success dialog with the order id.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface AuthorizationCodeContract {
    interface View extends BaseView2 {
        void showSuccessDlg(long DeviceOrderID);
    }
    abstract class Presenter extends BasePresenter<View>{
        /**
         * 初始化
         */
        public abstract void initData();
        //提交
        public abstract void toCheckCode(String code);
    }
}
