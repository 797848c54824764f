/*
 * Keeps the safe-code and hide states of one device and flips them on the server. init reads the
 * device flags and the user's master safety lock, then pushes both states to the view. Each toggle
 * sends the opposite of the stored value. Only on a non-null response does it store that value,
 * refresh the icon and post an event with the same switch type. Both toggles read
 * device.DeviceOrderID, so init must have run with a non-null device.
 */
package com.almenia.android.ui.function.yunphone;

import com.evtedex.api.api.HttpManager;
import com.hjq.toast.Toaster;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceManagerPresenter extends DeviceManagerContract.Presenter {

    private UserMobileDevice device;
    private boolean isOpenSafeCode =false;
    private boolean isHideDevice =false;
    /**
     * The user's master switch: while it is off, the safe-code icon shows off and toOpenSafeCode
     * returns before sending anything.
     */
    private boolean UserIsOpenSafetyLock =false;

    @Override
    public void init(UserMobileDevice device) {
        this.device = device;
        if(device!=null){
            isOpenSafeCode = device.IsOpenSecurityCode;
            isHideDevice = device.IsHide;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo!=null){
            UserIsOpenSafetyLock=userInfo.IsOpenSafetyLock;
        }

        //如果总开关未开启
        if(!UserIsOpenSafetyLock){
            // Example: a device with IsOpenSecurityCode true but the master switch off shows the
            // icon unchecked, while isOpenSafeCode stays true.
            mView.setSafeLock(false);
        }else {
            mView.setSafeLock(isOpenSafeCode);
        }

        mView.setHideDevice(isHideDevice);

    }

    @Override
    public void toHideDevice() {
        List<Long> list = new ArrayList<>();
        list.add(device.DeviceOrderID);
        // Example: isHideDevice false gives targetHide true, which is sent with switch type 2. The
        // field changes only when the response arrives, so a failed call leaves the icon and the
        // field as they were.
        final boolean targetHide = !isHideDevice;
        mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(list, targetHide,2), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo o) throws Exception {
                if(o!=null){
                    isHideDevice=targetHide;
                    mView.setHideDevice(isHideDevice);
                    EventBus.getDefault().post(new Event.toBatchSetPhoneSwitch(device,2,isHideDevice));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void toOpenSafeCode() {
        if(!UserIsOpenSafetyLock){
            Toaster.show("安全码总开关未开启,无法单独开启设备安全码");
            return;
        }

        List<Long> list = new ArrayList<>();
        list.add(device.DeviceOrderID);

        // Switch type 1 marks the safe code, matching the type in the event posted below.
        final boolean targetSafeCode = !isOpenSafeCode;
        mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(list, targetSafeCode,1), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo o) throws Exception {
                if(o!=null){
                    isOpenSafeCode=targetSafeCode;
                    mView.setSafeLock(isOpenSafeCode);
                    EventBus.getDefault().post(new Event.toBatchSetPhoneSwitch(device,1,isOpenSafeCode));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
