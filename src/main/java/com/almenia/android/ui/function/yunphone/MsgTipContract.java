package com.almenia.android.ui.function.yunphone;

import com.mvp.lib.base.presenter.BasePresenter;
import com.mvp.lib.base.view.BaseView2;

/**
 * Contract for the message tip. The presenter only has init, and the view adds nothing to
 * BaseView2.
 */
public interface MsgTipContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

    }
    interface  View extends BaseView2 {

    }
}
