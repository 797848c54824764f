package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.GroupInoAggData;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Device picker (by group) for the bundle's "type"; the picked devices go on to the next page.
 * Selection is kept by DeviceOrderID.
 */
public class BatchOpenCloseAppPresenter extends BatchOpenCloseAppContract.Presenter {

    private List<NewGroupManagerListBean> list = new ArrayList<>();
    private Set<Long> selectIds = new HashSet<>();
    private boolean isFirst = true;
    private boolean isGroupSelectAll = false;
    private int type;

    @Override
    public void init(Bundle bundle) {
        type = bundle.getInt("type");
        mView.initType(type);
    }

    @Override
    public Set<Long> selectIds() {
        return selectIds;
    }

    @Override
    public void getGroupList() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0L, -1L), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse response) throws Exception {
                mView.dismissWait();
                if (response == null) {
                    return;
                }
                list.clear();
                int allDeviceCount = 0;
                if (response.GroupDevices != null) {
                    for (GroupInoAggData group : response.GroupDevices) {
                        NewGroupManagerListBean data = new NewGroupManagerListBean();
                        data.groupInfo = group;
                        data.groupInfo.DeviceCount = 0;
                        data.userMobileDeviceList = new ArrayList<>();
                        if (group.DeviceOrderIDs != null && response.UserPhones != null) {
                            for (UserMobileDevice device : response.UserPhones) {
                                device.MobileDeviceInfo.DeviceOrderID = device.DeviceOrderID;
                                if (!device.IsHide && group.DeviceOrderIDs.contains(device.DeviceOrderID)) {
                                    data.userMobileDeviceList.add(device);
                                    data.groupInfo.DeviceCount += 1;
                                }
                            }
                        }
                        allDeviceCount += data.groupInfo.DeviceCount;
                        list.add(data);
                    }
                }
                mView.setSelectCount(selectIds.size());
                mView.setGroupList(list, allDeviceCount, isFirst);
                isFirst = false;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Override
    public void toChangeGroupSelectStatus(int position) {
        NewGroupManagerListBean group = list.get(position);
        group.isSelect = !group.isSelect;
        for (UserMobileDevice device : group.userMobileDeviceList) {
            if (group.isSelect) {
                selectIds.add(device.DeviceOrderID);
            } else {
                selectIds.remove(device.DeviceOrderID);
            }
        }
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        mView.setItemData(position, group);
    }

    @Override
    public void setGroupAllSelect() {
        isGroupSelectAll = !isGroupSelectAll;
        for (NewGroupManagerListBean group : list) {
            group.isSelect = isGroupSelectAll;
            for (UserMobileDevice device : group.userMobileDeviceList) {
                if (isGroupSelectAll) {
                    selectIds.add(device.DeviceOrderID);
                } else {
                    selectIds.remove(device.DeviceOrderID);
                }
            }
        }
        mView.setAdapterSelectIds(selectIds);
        mView.setSelectCount(selectIds.size());
        mView.setGroupList(list, -1, false);
    }

    @Override
    public void toChangeChildStatus(int position, int childPosition) {
        long id = list.get(position).userMobileDeviceList.get(childPosition).DeviceOrderID;
        if (!selectIds.remove(id)) {
            selectIds.add(id);
        }
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        mView.setItemData(position, list.get(position));
    }

    @Override
    public void toNext() {
        ArrayList<MobileDevice> devices = new ArrayList<>();
        Set<Long> added = new HashSet<>();
        for (NewGroupManagerListBean group : list) {
            for (UserMobileDevice device : group.userMobileDeviceList) {
                if (selectIds.contains(device.DeviceOrderID) && added.add(device.DeviceOrderID)) {
                    devices.add(device.MobileDeviceInfo);
                }
            }
        }
        mView.toNextActivity(devices, type);
    }
}
