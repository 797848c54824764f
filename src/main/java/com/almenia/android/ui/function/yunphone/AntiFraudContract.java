/*
 * MVP contract for the anti-fraud dialog: the presenter tracks the don't-show-today checkbox and
 * decides when the view dismisses.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

public interface AntiFraudContract {
    interface View extends BaseView2 {
        void setIsTodayTip(boolean isTodayTip);

        void dismiss();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void changeCheck();

        public abstract void dismiss();

        public abstract void init(int type);
    }
}
