package com.almenia.android.ui.function.yunphone.batch.root;

import app.mvp.core.base.presenter.BasePresenter;

import app.mvp.core.base.view.BaseView2;

/**
 * Contract for the system-root tab. Its init takes no arguments.
 */
public interface BatchSysRootContract {

    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();
    }

    interface View extends BaseView2{
        void setView1();
    }
}
