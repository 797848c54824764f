/*
 * Declares the view and presenter pair for the device manager dialog: the presenter loads a device
 * and toggles two switches, and the view shows each switch's on or off state.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface DeviceManagerContract {

     interface View extends BaseView2 {
          void setSafeLock(boolean flag);
          void setHideDevice(boolean flag);
     }

     abstract  class Presenter extends BasePresenter<View>{
          public abstract void init(UserMobileDevice device);
          public abstract void toOpenSafeCode();
          public abstract void toHideDevice();
     }
}
