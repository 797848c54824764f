/*
 * MVP contract for the authorization-code dialog: a view with no extra methods and a presenter
 * with init.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

public interface AcCodeContract {
    interface View extends BaseView2 {
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();
    }
}
