/*
 * Holds the state for the system-switch screen: the devices passed in, the systems to offer and
 * one series to hide. init fills these from the bundle and tells the view the device count. It
 * then pushes either the passed list, minus entries whose ImageSeries matches noShowImageID, or a
 * built-in pair of Android10 and Android13 entries. toCommit sends the IDs of the held devices
 * with the chosen series in one request. On a non-null reply it posts a device refresh event and
 * closes the screen.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.Util;
import com.hjq.toast.Toaster;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.MobileDevice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatchSystemPresenter extends BatchSystemContract.Presenter {
    private ArrayList<MobileDevice> deviceList = new ArrayList<>();
    private ArrayList<DeviceSystemImageListBean> systemList = new ArrayList<>();
    private HashMap<Long,DeviceSystemImageListBean> systemMap = new HashMap<>();
    /**
     * -1 means no system is hidden; any value of 0 or more removes the matching entries in init.
     */
    private long noShowImageID = -1;

    @Override
    public ArrayList<MobileDevice> getSelectDeviceList() {
        // Returns the field itself, so the activity's emptiness check sees exactly what init
        // loaded.
        return deviceList;
    }

    @Override
    public void init(Bundle bundle) {
        //读取传入的已选机器、系统列表以及不显示的系统，未传入系统列表时使用默认列表
        if(bundle != null){
            // Each list is added only when present and non-empty, so a missing key leaves the
            // field as an empty list.
            if(!Util.isCollectionEmpty(bundle.getParcelableArrayList("selectDevices")))
                deviceList.addAll(bundle.getParcelableArrayList("selectDevices"));
            if(!Util.isCollectionEmpty(bundle.getParcelableArrayList("systemList")))
                systemList.addAll(bundle.getParcelableArrayList("systemList"));
            noShowImageID = bundle.getLong("noShowImageID",-1);
        }
        mView.setBatchTitle(deviceList.size());
        if(!Util.isCollectionEmpty(systemList)){
            if(noShowImageID >= 0){
                // Walks backwards so that removing index i does not shift the entries still to be
                // checked. For example, with series 10, 13, 10 and noShowImageID 10, indexes 2 and
                // 0 are dropped, leaving only 13.
                for (int i = systemList.size() - 1; i >= 0; i--) {
                    if(systemList.get(i).ImageSeries == noShowImageID){
                        systemList.remove(i);
                    }
                }
            }
            // If hiding removed every entry, setList is not called and the view keeps what it
            // already showed.
            if(!Util.isCollectionEmpty(systemList)){
                mView.setList(systemList);
            }
        } else {
            //Android10
            DeviceSystemImageListBean imageListBean1 = new DeviceSystemImageListBean();
            // With no passed list, the two defaults are built and placed in a map keyed by
            // ImageSeries. The display order therefore follows HashMap iteration, not the order
            // written here.
            imageListBean1.ImageSeries = 10;
            imageListBean1.SystemName = "Android10";
            systemMap.put(imageListBean1.ImageSeries,imageListBean1);
            //Android13
            DeviceSystemImageListBean imageListBean2 = new DeviceSystemImageListBean();
            imageListBean2.ImageSeries = 13;
            imageListBean2.SystemName = "Android13";
            systemMap.put(imageListBean2.ImageSeries,imageListBean2);
            //列表显示
            for (DeviceSystemImageListBean value : systemMap.values()) {
                systemList.add(value);
            }
            mView.setList(systemList);
        }
    }

    @Override
    public void toCommit(long systemId) {
        // The wait dialog is dismissed in both the success and the error callback.
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        List<Long> deviceIds = new ArrayList<>();
        // Collects DeviceOrderID from each held device; with an empty list the request is still
        // built, with no IDs.
        for (MobileDevice bean : deviceList) {
            deviceIds.add(bean.DeviceOrderID);
        }
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(deviceIds);
        //刷机系統類型 (10:Android10 13:Android13)
        commandInfo.ImageSeries = systemId;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30,commandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseResponse) throws Exception {
                        mView.dismissWait();
                        // A null reply only clears the wait dialog and leaves the screen open. A
                        // non-null reply shows the toast, posts RefreshMainDevice on the default
                        // EventBus and finishes the view.
                        if (baseResponse!= null){
                            Toaster.show("正在切换系统");
                            EventBus.getDefault().post(new Event.RefreshMainDevice());
                            mView.toFinish();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only clear the wait dialog, and the screen stays open so the user
                        // can tap another entry.
                        mView.dismissWait();
                    }
                });
    }
}
