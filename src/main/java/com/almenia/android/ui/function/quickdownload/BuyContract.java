/*
 * Declares the buy dialog's pair: the view can show info for a choice type, and the presenter has
 * one init hook.
 */
package com.almenia.android.ui.function.quickdownload;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface BuyContract {
    interface View extends BaseView2 {

        void showInfo(int choiceType);

    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void init();
    }


}
