package com.almenia.android.ui.function.customerservice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 * Contract of the floating customer-service bubble.
 */
public interface CustomerServiceSmallContract {

    interface View extends BaseView2 {
        void hideTips();

        void setServiceData();

        void showDefTips(String defTip);

        void showTips(String tip);

        void toChat();

        void tran(int tran);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getServiceId();

        public abstract void showDefTips();

        public abstract void toServiceChat();
    }
}
