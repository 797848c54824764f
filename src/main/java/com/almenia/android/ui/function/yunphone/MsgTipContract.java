/*
 * Declares an MVP contract whose presenter offers only an init hook and whose view adds nothing to
 * BaseView2.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface MsgTipContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

    }
    interface  View extends BaseView2 {

    }
}
