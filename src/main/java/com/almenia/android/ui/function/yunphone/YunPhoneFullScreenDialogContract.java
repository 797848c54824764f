/*
 * Declares the calls between the preview dialog and its presenter: refresh and statistics requests
 * go to the presenter, and the saved screenshot path comes back to the view.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface YunPhoneFullScreenDialogContract {
    interface View extends BaseView2{
        void toExit();
        void refreshShot(String imageFilePath);
    }
    abstract class Presenter extends BasePresenter<YunPhoneFullScreenDialogContract.View> {
        public abstract void init();
        /**
         * 刷新封面
         */
        public abstract void toRefreshShot(UserMobileDevice mobileDevice);

        public abstract void collectData(String key);
    }
}
