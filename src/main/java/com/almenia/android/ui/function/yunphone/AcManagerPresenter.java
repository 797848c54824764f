/*
 * Holds the device, code type and day count for the creation screen, checks the day count against
 * the device's remaining whole days, and sends the create request. The day count comes either from
 * the text field through setAcDay or from the step buttons. The step buttons push the new value
 * back with setDay.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.CreatePhoneAuthorizationCodeResInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class AcManagerPresenter extends AcManagerContract.Presenter {
    private UserMobileDevice device;
    private int type = 1;
    /**
     * Starts at 1, matching the view's first setDay(1).
     */
    private int day = 1;

    public int getType(){
        return type;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            device = bundle.getParcelable("UserMobileDevice");
            if (device != null) {
                mView.setInfo(device);
            }
        }
    }

    @Override
    public void setAcDay(String day) {
        // Input that does not parse leaves the previous value.
        try {
            this.day = Integer.parseInt(day);
        } catch (NumberFormatException throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void setType(int type) {
        this.type = type;
        mView.setType(type);
    }

    @Override
    public void toCutDay() {
        // The step button does not go below 1, though setAcDay can still set 0.
        if (day > 1) {
            day = day - 1;
            mView.setDay(day);
        } else {
            Toaster.show(R.string.ac_error_tip1);
        }
    }

    @Override
    public void toAddDay() {
        // The cap is the number of remaining whole days. For example, ExpireTime 200000 gives 2,
        // so at day 2 the add is refused with a toast.
        if (day + 1 > device.ExpireTime / (24 * 60 * 60)) {
            Toaster.show(LocalApplication.getInstance().getString(R.string.res_add_ac_day));
        } else {
            day = day + 1;
            mView.setDay(day);
        }
    }

    @Override
    public void toCreateCode(long UseUserID) {
        if (device != null) {
            // Uses the same cap as toAddDay. Nothing is sent when device is null.
            if (day > device.ExpireTime / (24 * 60 * 60)) {
                Toaster.show(LocalApplication.getInstance().getString(R.string.res_add_ac_day));
            } else {
                mView.showWait();
                mHttpTask.startTask(HttpManager.getInstance().CreatePhoneAuthorizationCode(device.DeviceOrderID, day, type, UseUserID)
                        , new Consumer<CreatePhoneAuthorizationCodeResInfo>() {
                            @Override
                            public void accept(CreatePhoneAuthorizationCodeResInfo authorizationCodeResInfo) throws Exception {
                                mView.dismissWait();
                                // The wait indicator is cleared on every response, and a null or
                                // blank code shows nothing more. A valid code posts
                                // RefreshMainDevice and opens the code dialog, using the type that
                                // is set when the response arrives.
                                if (authorizationCodeResInfo != null) {
                                    if (!StringUtil.isBlank(authorizationCodeResInfo.AuthorizationCode)) {
                                        //通知刷新我的设备
                                        if (device != null) {
                                            EventBus.getDefault().post(new Event.RefreshMainDevice());
                                            mView.showCodeDlg(device.DeviceOrderID, type, UseUserID, authorizationCodeResInfo.AuthorizationCode);
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error only clears the wait indicator; no message is shown.
                                mView.dismissWait();
                            }
                        });
            }
        }
    }

}
