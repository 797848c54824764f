/*
 * Declares the app-list dialog's view, which receives a list and an all flag, and its presenter,
 * which loads apps.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface SpecifyAppRootDialogContract {
    interface View extends BaseView2{
        void setAppList(List<Object> dataSelectList,boolean isAll);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getAppList();
    }
}
