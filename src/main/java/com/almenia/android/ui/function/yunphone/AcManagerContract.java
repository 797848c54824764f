/*
 * MVP contract for creating authorization codes. The presenter owns the device, type and day
 * count, and the view only draws what it is told and opens the result dialog.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Bundle;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

public interface AcManagerContract {
    interface View extends BaseView2 {
        void setInfo(UserMobileDevice info);

        void setDay(int day);

        void setType(int type);

        void showCodeDlg(long DeviceOrderID, int type, long useUserID, String authorizationCode);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle bundle);

        public abstract void toCutDay();

        public abstract void toAddDay();

        public abstract void setType(int type);

        /**
         * UseUserID is the target user for type 2 and 0 for type 1.
         */
        public abstract void toCreateCode(long UseUserID);

        public abstract int getType();

        public abstract void setAcDay(String day);
    }

}
