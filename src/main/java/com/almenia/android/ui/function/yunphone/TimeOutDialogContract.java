/*
 * MVP contract for the timeout dialog. The view can trigger an exit and show a countdown in
 * seconds; the presenter exposes a single init() entry point.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

public interface TimeOutDialogContract
{
    interface View extends BaseView2
    {
        void toExit();

        void toSetCountDownTv(int maxTime);
    }

    abstract class Presenter extends BasePresenter<TimeOutDialogContract.View>
    {
        public abstract void init();
    }
}
