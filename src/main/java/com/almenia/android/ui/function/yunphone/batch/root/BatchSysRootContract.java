/*
 * Declares a minimal presenter and view pair: the presenter has a no-argument init and the view
 * one set-up method.
 */
package com.almenia.android.ui.function.yunphone.batch.root;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

public interface BatchSysRootContract {

    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();
    }

    interface View extends BaseView2{
        void setView1();
    }
}
