/*
 * Holds the device and the keep-data choice for the change-device dialog. init stores the device,
 * starts a remaining-replacement-count request, and pushes the device info and the initial
 * keep-data state. toChangeDevice sends the device order id with the current choice. On a non-null
 * reply it shows the action panel and posts RefreshMainDevice on EventBus. toSaveData only flips
 * the choice, and both error handlers do nothing.
 */
package com.almenia.android.ui.function.yunphone;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.GetRemainReplaceNumRespInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ChangeDevicePresenter extends ChangeDeviceContract.Presenter {

    private UserMobileDevice  device;
    /**
     * Starts as keeping data, so the first setSaveStatus call shows the checked state.
     */
    private boolean isSaveData = true;
    /**
     * Stays 0 when the response is null or its list is empty, and the view then shows 0.
     */
    private int RemainReplaceNum = 0;

    @Override
    public void init(UserMobileDevice info) {
        device = info;
        if (device != null) {
            mHttpTask.startTask(HttpManager.getInstance().GetRemainReplaceNum(device.DeviceOrderID), new Consumer<GetRemainReplaceNumRespInfo>() {
                @Override
                public void accept(GetRemainReplaceNumRespInfo resp) throws Exception {
                    if (resp != null) {
                        if (resp.RemainReplaceNumList != null && resp.RemainReplaceNumList.size() > 0) {
                            // Only the first list entry is read.
                            RemainReplaceNum = resp.RemainReplaceNumList.get(0).RemainReplaceNum;
                        }
                    }
                    if (mView != null) {
                        mView.setRemainReplaceNum(RemainReplaceNum);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            // Called right after the request starts, so device info appears before the count
            // arrives. With a null device, only the save status is pushed.
            mView.setInfo(device);
        }
        mView.setSaveStatus(isSaveData);
    }

    @Override
    public void toChangeDevice() {
        if (device != null) {
            // Whatever isSaveData holds at tap time is what gets sent.
            mHttpTask.startTask(HttpManager.getInstance().toChangeDevice(device.DeviceOrderID,isSaveData), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo resp) throws Exception {
                    if(resp!=null){
                        mView.showAction();

                        //更换设备后重新更新数据
                        EventBus.getDefault().post(new Event.RefreshMainDevice());

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    @Override
    public void toSaveData() {
        // A local toggle only; nothing is sent until toChangeDevice.
        isSaveData = !isSaveData;
        mView.setSaveStatus(isSaveData);
    }
}
