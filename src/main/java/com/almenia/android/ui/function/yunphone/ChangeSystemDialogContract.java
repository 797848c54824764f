/*
 * Pairs the system-change dialog's view, which adds showRoot to BaseView2, with an abstract
 * presenter that exposes init.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface ChangeSystemDialogContract {

    interface View extends BaseView2{
        void showRoot(boolean isRoot);
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void init();

    }
}
