/*
 * Declares the view and presenter pair for the two-system notice dialog; the presenter offers only
 * init.
 */
package com.almenia.android.ui.function.yunphone.sys;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface TwoSystemNoticeContract {

    interface View extends BaseView2 {
        void showRoot(boolean toast);

    }

    abstract class Presenter extends BasePresenter<TwoSystemNoticeContract.View> {
        public abstract void init();
    }

}
