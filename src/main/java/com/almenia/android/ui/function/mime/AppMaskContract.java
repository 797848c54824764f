/*
 * Contract for the app mask screen. The view switches between the set-code and check-code panels,
 * shows the state of the mask switch and can finish itself. The presenter receives switch toggles,
 * back presses, reset requests, and entered codes to set, check or collect.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface AppMaskContract {
    interface View extends BaseView2 {

        void setMaskState(boolean b);

        void toFinish();

        void showCheckMaskPwdView();

        void showSetMaskPwdView();

        void onMaskPwdonCompleted();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

        public abstract void switchAppMask();

        public abstract void toBack();

        public abstract void resetMaskPwd();

        public abstract void collectData(String content);

        public abstract void doSetMaskPwd(String content);

        public abstract void checkMaskpwd(String content);

    }
}
