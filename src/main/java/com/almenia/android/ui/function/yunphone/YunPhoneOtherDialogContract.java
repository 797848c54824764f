/*
 * Minimal contract for the other-settings dialog: its View exposes showRoot and its Presenter only
 * init.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface YunPhoneOtherDialogContract {
    interface View extends BaseView2 {
        void showRoot(boolean isShow);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

    }
}
