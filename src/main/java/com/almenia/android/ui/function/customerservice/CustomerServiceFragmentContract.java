/*
 * Pairs a view that receives a page URL with a presenter whose argument-free loadWeb supplies it.
 */
package com.almenia.android.ui.function.customerservice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/*客服*/
public interface CustomerServiceFragmentContract {
    interface View extends BaseView2 {
        void loadWeb(String url);
    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void loadWeb();
    }
}
