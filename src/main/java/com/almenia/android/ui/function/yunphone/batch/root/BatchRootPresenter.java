/*
 * Reads the selected phones from the launch Bundle, decides whether app root can be offered, and
 * sends the chosen system-root state for all of them through command channel 19. initData must run
 * before a click, since batchRoot builds its request from deviceList. On success it shows a toast,
 * then either updates the single phone's root flag and posts it for refresh when opened from the
 * device detail screen, or posts a general device refresh, and finally closes the screen.
 */
package com.almenia.android.ui.function.yunphone.batch.root;

import android.os.Bundle;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.Util;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatchRootPresenter extends BatchRootContract.Presenter{

    //选择手机
    private ArrayList<UserMobileDevice> deviceList = new ArrayList();
    //是否可以ROOT应用
    private boolean isCanAppRoot = true;
    //是否手机详情界面跳转
    private boolean isDeviceInfo = false;
    @Override
    public void clickSystemClose() {
        try {
            collectData("Professional_systemRoot_close");
        }catch (Exception e){}
        batchRoot(0);
    }

    @Override
    public void clickSystemOpen() {
        try {
            collectData("Professional_systemRoot_open");
        }catch (Exception e){}
        batchRoot(1);
    }

    @Override
    public void collectData(String source) {
        StatisticsManager.getInstance().toCollectUserData(source);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // Replaces the default empty list with whatever the Bundle holds under "selectId".
            deviceList = bundle.getParcelableArrayList("selectId");
            isDeviceInfo = bundle.getBoolean("isDeviceInfo");
            if(!Util.isCollectionEmpty(deviceList)){
                for(UserMobileDevice device:deviceList){
                    // One phone with ModelID 6 turns app root off for the whole batch; e.g. three
                    // phones with one such model give no app-root tab.
                    if(device.ModelID == 6){
                        isCanAppRoot = false;
                    }
                }
            }
        }
        mView.setTitle(deviceList);
        mView.setView(isCanAppRoot);
    }

    private void batchRoot(int RootStaus) {
        CommandInfo param = new CommandInfo();
        // Both request lists are filled with the same order ids in the same order.
        param.MobileDevices = new ArrayList<>();
        param.DeviceOrderIDs = new ArrayList<>();
        param.RootStaus = RootStaus;
        if(!Util.isCollectionEmpty(deviceList)){
            for(UserMobileDevice device:deviceList){
                param.MobileDevices.add(device.DeviceOrderID);
                param.DeviceOrderIDs.add(device.DeviceOrderID);
            }
        }
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(19, param),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        if (response != null) {
                            List<Long> mobileDeviceList = new ArrayList<>();
                            if(!Util.isCollectionEmpty(deviceList)){
                                for(UserMobileDevice device:deviceList){
                                    if(device != null){
                                        mobileDeviceList.add(device.DeviceOrderID);
                                    }
                                }
                            }
                            Toaster.show(BaseApplication.getApp().getString(R.string.devices_being_root_batches_toast));
                            //从详情界面跳转进来刷新状态
                            if(deviceList.size() == 1 && isDeviceInfo){
                                UserMobileDevice userMobileDevice = deviceList.get(0);
                                UserMobileDevice mobileDevice1 = userMobileDevice;
                                // State 1 sets IsRoot to true and state 0 sets it to false before
                                // the phone is posted for refresh.
                                mobileDevice1.MobileDeviceInfo.IsRoot = RootStaus == 1;
                                //刷新手机
                                EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mobileDevice1.MobileDeviceInfo,3));
                            }else{
                                EventBus.getDefault().post(new Event.RefreshMainDevice());
                            }
                            mView.toFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the screen stays open and nothing is shown to the
                    // user.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }
}
