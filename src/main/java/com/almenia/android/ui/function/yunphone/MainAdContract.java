/*
 * Declares a view that shows info for a position and a presenter with a single init step.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface MainAdContract {

    interface View extends BaseView2 {
        void showInfo(int position);
    }

    abstract class Presenter extends BasePresenter<MainAdContract.View> {
        public abstract void init();
    }
}
