/*
 * Declares the view and presenter pair for the success dialog: the view adds only toExit and the
 * presenter only init.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface YunPhoneGetSuccessDialogContract {
    interface View extends BaseView2{
        void toExit();
    }
    abstract class Presenter extends BasePresenter<YunPhoneGetSuccessDialogContract.View> {
        public abstract void init();

    }
}
