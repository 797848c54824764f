package com.almenia.android.ui.function.yunphone;

import lib.mvp.base.core.presenter.BasePresenter;
import lib.mvp.base.core.view.BaseView2;

import java.util.List;

/**
 * Contract for SpecifyAppRootDialog; setAppList passes a list plus an isAll flag.
 */
public interface SpecifyAppRootDialogContract {
    interface View extends BaseView2{
        void setAppList(List<Object> dataSelectList,boolean isAll);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getAppList();
    }
}
