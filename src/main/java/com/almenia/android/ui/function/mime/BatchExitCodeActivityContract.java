/*
 * Contract for the verification-code screen: the presenter is set up with the launch bundle,
 * requests and submits codes, and drives the view's countdown and finish.
 */
package com.almenia.android.ui.function.mime;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface BatchExitCodeActivityContract {
    interface View extends BaseView2 {
        void setCutCount(int cutCount);

        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init(Bundle bundle);

        public abstract void getCode();

        public abstract void toNext(String code);
    }
}
