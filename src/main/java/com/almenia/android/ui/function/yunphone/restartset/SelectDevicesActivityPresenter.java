/*
 * Builds grouped device rows from one server response and keeps a selection of device order IDs in
 * step with the view. init must run first, since it sets type and isMulti, which the load and the
 * selection methods read. The group, child and select-all paths each update selectIds and
 * selectMobileDevices together, then push the count and the ID set to the view. toCommit posts the
 * IDs with type as an event and closes the screen.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.GroupInoAggData;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectDevicesActivityPresenter extends SelectDevicesActivityContract.Presenter {

    /**
     * Rows the view indexes by position; each successful load appends to this list.
     */
    private final List<NewGroupManagerListBean> list = new ArrayList<>();
    private final int allDeviceCount = -1;
    /**
     * Chosen order IDs; as a set it stores a device once even when several groups hold it, and
     * this same instance is handed to the view.
     */
    private final Set<Long> selectIds = new HashSet<>();
    //选择的云机数据
    private final HashMap<Long,MobileDevice> selectMobileDevices = new HashMap<>();

    /**
     * True only until the first successful load, so only that load passes isFirst=true to
     * setGroupList.
     */
    private boolean isFirst = true;
    /**
     * Flipped only by the no-argument setGroupAllSelect; the boolean overload leaves it as it is.
     */
    private boolean isGroupSelectAll = false;
    //是否多选
    private boolean isMulti = true;
    /**
     * From the type extra: when it is 10, hidden devices stay in the rows, and it is sent with the
     * commit event.
     */
    private int type;

    @Override
    public void getGroupList() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0, allDeviceCount), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse data) throws Exception {
                // The wait indicator is hidden first in both the success and the error consumer.
                mView.dismissWait();
                //进行数据处理
                if (data != null) {
                    if (data.GroupDevices != null) {
                        for (GroupInoAggData group : data.GroupDevices) {
                            NewGroupManagerListBean newGroup = new NewGroupManagerListBean();
                            newGroup.groupInfo = group;
                            // DeviceCount is reset here and recounted below from the devices
                            // actually added.
                            group.DeviceCount = 0;
                            newGroup.userMobileDeviceList = new ArrayList<UserMobileDevice>();
                            if (group.DeviceOrderIDs != null && data.UserPhones != null) {
                                for (UserMobileDevice userMobileDevice : data.UserPhones) {

                                    // Copies the order ID into the device info, which the matching
                                    // below and all selection methods key on.
                                    userMobileDevice.MobileDeviceInfo.DeviceOrderID = userMobileDevice.DeviceOrderID;
                                    //处理初始化中时间
                                    if (userMobileDevice.MobileDeviceInfo.JobState == 0 && userMobileDevice.MobileDeviceInfo.HealthState == 5) {
                                        userMobileDevice = ErrorManager.getInstance().updateJobStateTime(userMobileDevice);
                                    } else if (userMobileDevice.MobileDeviceInfo.HealthState == 1 && userMobileDevice.MobileDeviceInfo.JobState == 0) {
                                        ErrorManager.getInstance().removeJobStateTime(userMobileDevice.DeviceOrderID);

                                    } else {
                                        ErrorManager.getInstance().saveJobStateTime(userMobileDevice.DeviceOrderID, userMobileDevice.MobileDeviceInfo.JobState);
                                    }
                                    // A phone is added once per matching ID in each group's list,
                                    // so it can appear in several groups; IDs of 0 or less never
                                    // match.
                                    for (long deviceID : group.DeviceOrderIDs) {
                                        if (deviceID > 0 && userMobileDevice.MobileDeviceInfo != null && userMobileDevice.MobileDeviceInfo.DeviceOrderID == deviceID) {
                                            //处理隐藏的云机
                                            if(type == 10 || !userMobileDevice.IsHide){
                                                newGroup.userMobileDeviceList.add(userMobileDevice);
                                                newGroup.groupInfo.DeviceCount++;
                                            }
                                        }
                                    }
                                }
                            }
                            list.add(newGroup);
                        }
                        // Called once after every group has been processed.
                        ErrorManager.getInstance().saveJobStateTimeSp();
                    }
                    // The shown count drops to 0 on each non-null response.
                    mView.setSelectCount(0);
                    if (isFirst) {
                        isFirst = false;
                        mView.setGroupList(list, -1,true);
                    } else {
                        mView.setGroupList(list, -1,false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Failures only hide the wait indicator, with no toast and no change to the list.
            @Override
            public void accept(Throwable throwable) throws Exception {
                //不显示toast错误提示
                mView.dismissWait();
            }
        });

    }

    /**
     * A missing Title or CommitTitle gives an empty string, a missing isMultiple means
     * multi-select, and a missing type reads as 0.
     */
    @Override
    public void init(Bundle extras) {
        //设置标题
        String title = extras.getString("Title", "");
        //设置确认按钮提示
        String commitTitle = extras.getString("CommitTitle", "");
        //是否多选
        isMulti  =  extras.getBoolean("isMultiple",true);
        //类型
        type  =  extras.getInt("type");
        mView.init(title,commitTitle,isMulti);
    }

    @Override
    public Set<Long> selectIds() {
        // Returns the live set, so callers see later changes.
        return selectIds;
    }

    /**
     * 全选/反选
     */
    @Override
    public void setGroupAllSelect() {
        // Successive calls alternate: the first selects every device, the next deselects them all.
        isGroupSelectAll = !isGroupSelectAll;
        setGroupAllSelect(isGroupSelectAll);
    }

    @Override
    public void toChangeGroupSelectStatus(int pos) {
        // Deselecting a group also drops its devices that are selected through other groups, since
        // IDs are shared.
        list.get(pos).isSelect = !list.get(pos).isSelect;
        if(list.get(pos).userMobileDeviceList != null){
            if(list.get(pos).isSelect){
                for(UserMobileDevice device : list.get(pos).userMobileDeviceList){
                    selectIds.add(device.MobileDeviceInfo.DeviceOrderID);
                    selectMobileDevices.put(device.MobileDeviceInfo.DeviceOrderID,device.MobileDeviceInfo);
                }
            }else {
                for(UserMobileDevice device :list.get(pos).userMobileDeviceList){
                    selectIds.remove(device.MobileDeviceInfo.DeviceOrderID);
                    selectMobileDevices.remove(device.MobileDeviceInfo.DeviceOrderID);
                }
            }
        }
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        mView.setItemData(pos,list.get(pos));
    }


    @Override
    public void toChangeChildStatus(int groupPos, int pos) {
        // Single-select mode clears everything first, so the tap below always selects the tapped
        // device and exactly one stays selected.
        if(!isMulti){
            setGroupAllSelect(false);
        }
        // Null rows or devices are skipped with no view update.
        if (list != null &&list.get(groupPos) != null && list.get(groupPos).userMobileDeviceList != null && list.get(groupPos).userMobileDeviceList.get(pos) != null){
            // Toggles this device only; the group's isSelect flag is left unchanged.
            if (!selectIds.contains(list.get(groupPos).userMobileDeviceList.get(pos).MobileDeviceInfo.DeviceOrderID)) {
                selectIds.add(list.get(groupPos).userMobileDeviceList.get(pos).MobileDeviceInfo.DeviceOrderID);
                selectMobileDevices.put(list.get(groupPos).userMobileDeviceList.get(pos).MobileDeviceInfo.DeviceOrderID,list.get(groupPos).userMobileDeviceList.get(pos).MobileDeviceInfo);
            } else {
                selectIds.remove(list.get(groupPos).userMobileDeviceList.get(pos).MobileDeviceInfo.DeviceOrderID);
                selectMobileDevices.remove(list.get(groupPos).userMobileDeviceList.get(pos).MobileDeviceInfo.DeviceOrderID);

            }
            mView.setSelectCount(selectIds.size());
            mView.setAdapterSelectIds(selectIds);
            mView.setItemData(groupPos,list.get(groupPos));
        }
    }

    @Override
    public void toCommit() {
        // The event carries the selectIds set itself together with type.
        Event.post(new Event.SelectDeviceEvent(selectIds,type));
        mView.toFinishActivity();
    }

    /**
     * Also sets every group's flag, then redraws the whole list with position -1.
     */
    public void setGroupAllSelect(boolean isGroupSelectAll) {
        if (list != null) {
            for(NewGroupManagerListBean group : list){
                group.isSelect = isGroupSelectAll;
                if(group.userMobileDeviceList != null){
                    for(UserMobileDevice device : group.userMobileDeviceList){
                        if(isGroupSelectAll){
                            selectIds.add(device.MobileDeviceInfo.DeviceOrderID);
                            selectMobileDevices.put(device.MobileDeviceInfo.DeviceOrderID,device.MobileDeviceInfo);
                        }else {
                            selectIds.remove(device.MobileDeviceInfo.DeviceOrderID);
                            selectMobileDevices.remove(device.MobileDeviceInfo.DeviceOrderID);
                        }
                    }
                }
            }
            mView.setAdapterSelectIds(selectIds);
            mView.setSelectCount(selectIds.size());
            mView.setGroupList(list, -1,isFirst);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
