/*
 * Declares the view and presenter pair for a two-system selection screen; the presenter offers
 * only init.
 */
package com.almenia.android.ui.function.yunphone.sys;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface TwoSystemSelectContract {

    interface View extends BaseView2 {
        void showRoot(boolean toast);

    }

    abstract class Presenter extends BasePresenter<TwoSystemSelectContract.View> {
        public abstract void init();
    }

}
