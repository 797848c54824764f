package com.almenia.android.ui.function.yunphone.restartset;

import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.GroupInoAggData;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phones of the batch device pickers, by group, and the picked ones kept by DeviceOrderID.
 */
public class GroupDeviceSelection {

    public final List<NewGroupManagerListBean> list = new ArrayList<>();
    public final Set<Long> selectIds = new HashSet<>();
    private boolean isGroupSelectAll = false;

    /**
     * Rebuilds the groups from the answer (hidden phones left out); returns how many phones they hold.
     */
    public int load(YunPhoneListResponse response) {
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
        return allDeviceCount;
    }

    public void toggleGroup(int position) {
        NewGroupManagerListBean group = list.get(position);
        group.isSelect = !group.isSelect;
        select(group, group.isSelect);
    }

    public void toggleAll() {
        isGroupSelectAll = !isGroupSelectAll;
        for (NewGroupManagerListBean group : list) {
            group.isSelect = isGroupSelectAll;
            select(group, isGroupSelectAll);
        }
    }

    private void select(NewGroupManagerListBean group, boolean select) {
        for (UserMobileDevice device : group.userMobileDeviceList) {
            if (select) {
                selectIds.add(device.DeviceOrderID);
            } else {
                selectIds.remove(device.DeviceOrderID);
            }
        }
    }

    public void toggleChild(int position, int childPosition) {
        long id = list.get(position).userMobileDeviceList.get(childPosition).DeviceOrderID;
        if (!selectIds.remove(id)) {
            selectIds.add(id);
        }
    }

    /**
     * The picked phones, each once (a phone can stand in several groups), in list order.
     */
    public List<UserMobileDevice> selected() {
        List<UserMobileDevice> devices = new ArrayList<>();
        Set<Long> added = new HashSet<>();
        for (NewGroupManagerListBean group : list) {
            for (UserMobileDevice device : group.userMobileDeviceList) {
                if (selectIds.contains(device.DeviceOrderID) && added.add(device.DeviceOrderID)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }
}
