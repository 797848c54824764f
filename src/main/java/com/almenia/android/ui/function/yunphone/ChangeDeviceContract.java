/*
 * Contract for the change-device dialog. The presenter takes the selected device, toggles whether
 * data is kept and submits the change. The view shows device info, the remaining replacement
 * count, the keep-data state and, finally, the action panel.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface ChangeDeviceContract {

    interface View extends BaseView2 {
        void setInfo(UserMobileDevice info);

        void setRemainReplaceNum(int num);

        void setSaveStatus(boolean isSave);

        void showAction();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init(UserMobileDevice info);

        public abstract void toChangeDevice();

        public abstract void toSaveData();

    }
}
