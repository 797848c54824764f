/*
 * Loads the user's device groups and keeps, in each group, only the visible devices of the chosen
 * model; it also tracks which devices the user has selected. The selection is held in three
 * collections keyed by DeviceOrderID: selectIds feeds the count and the adapter, selectBeanMap
 * holds the bare devices, and selectAllBeanMap holds the full entries with their system info.
 * Every reload, whether it succeeds or fails, clears all three collections and the select-all
 * flag, so a selection never carries over from one model to another. The view starts each change
 * through a contract method and gets the results back through setSelectCount, setAdapterSelectIds,
 * setItemData and setGroupList. toNext turns the selection into the list for the page that type
 * picks, then closes the screen.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.utils.Util;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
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

public class BatchResolutionSelectPresenter extends BatchResolutionSelectContract.Presenter {

    /**
     * Starts at 3 to match the activity's first request, and each getGroupList call replaces it
     * before the request goes out. The response filter reads it when the response is handled, so
     * it uses the most recently chosen tab.
     */
    private int currentModelID = 3;//当前显示的设备分组
    /**
     * toNext acts only on 12 and 14. init sets 12 when the bundle has no "type", and the value
     * stays 0 if init got a null bundle.
     */
    private int type = 0;
    private List<NewGroupManagerListBean> list = new ArrayList<>();//所有的列表
    /**
     * Flipped only by select-all taps and reset on reload; group and device toggles never change
     * it.
     */
    private boolean isGroupSelectAll = false;//是否当前列表总共选中
    private Set<Long> selectIds = new HashSet<>();//选择的id集合
    /**
     * Shares its keys with selectIds; the resolution flow reads the bare devices from this map.
     */
    private HashMap<Long, MobileDevice> selectBeanMap = new HashMap<>();//选择的id对应的设备
    /**
     * The system change flow reads these full entries, because only they carry DeviceSystemInfo
     * with its image lists.
     */
    private HashMap<Long, UserMobileDevice> selectAllBeanMap = new HashMap<>();//选择的id对应的设备


    @Override
    public void init(Bundle bundle) {
        // With no extras, type stays 0 and the title is not set.
        if (bundle != null) {
            type = bundle.getInt("type", 12);
            mView.setType(type);
        }
    }


    @Override
    public void getGroupList(int modelID) {
        // Clears the shown count and records and highlights the new model right away, before the
        // response comes back.
        mView.setSelectCount(0);
        currentModelID = modelID;
        mView.setModelIDType(modelID);
        mView.showWait();

        mHttpTask.startTask(
                //获取设备组
                HttpManager.getInstance().getDeviceGroupPhoneAll(0L, -1L), new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse response) throws Exception {
                        // Resets the list and all selection state before rebuilding. A null
                        // response therefore leaves an empty list in memory, but the view is
                        // refreshed only when the response is non-null.
                        mView.dismissWait();
                        list.clear();
                        selectIds.clear();
                        selectBeanMap.clear();
                        selectAllBeanMap.clear();
                        isGroupSelectAll = false;
                        if (response == null) {
                            return;
                        }
                        if (response.GroupDevices != null) {
                            for (GroupInoAggData b : response.GroupDevices) {
                                NewGroupManagerListBean bean = new NewGroupManagerListBean();
                                bean.groupInfo = b;
                                // The group's count is rebuilt from zero as matching devices are
                                // added below.
                                b.DeviceCount = 0;
                                bean.userMobileDeviceList = new ArrayList<>();
                                // 组站设备列表
                                if (b.DeviceOrderIDs != null&& response.UserPhones!=null) {
                                    // Walks every phone for every group, so each phone is tested
                                    // once per group. A phone joins the group when its
                                    // DeviceOrderID is one of the group's positive DeviceOrderIDs,
                                    // its ModelID equals currentModelID and IsHide is false.
                                    // Example: group IDs [7, 0, 9] with phone 7 on model 3 and
                                    // phone 9 on model 4, while model 3 is chosen, gives one
                                    // device and DeviceCount 1.
                                    for (UserMobileDevice userMobileDevice : response.UserPhones) {
                                        //刷新进度时间
                                        MobileDevice mobileDeviceInfo = userMobileDevice.MobileDeviceInfo;
                                        // Copies the order ID onto the device info so the match
                                        // below and the selection keys both use this value.
                                        mobileDeviceInfo.DeviceOrderID = userMobileDevice.DeviceOrderID;
                                        // Job time bookkeeping in ErrorManager: JobState 0 with
                                        // HealthState 5 refreshes the saved time and replaces the
                                        // entry with the returned one. HealthState 1 with JobState
                                        // 0 drops the saved time, and any other case saves the
                                        // current JobState. Because it sits inside the group loop,
                                        // this runs once per group for each phone.
                                        if (mobileDeviceInfo.JobState == 0 && mobileDeviceInfo.HealthState == 5) {
                                            userMobileDevice = ErrorManager.getInstance().updateJobStateTime(userMobileDevice);//刷新进度时间
                                        } else if (mobileDeviceInfo.HealthState == 1 && mobileDeviceInfo.JobState == 0) {
                                            ErrorManager.getInstance().removeJobStateTime(userMobileDevice.DeviceOrderID);
                                        } else {
                                            ErrorManager.getInstance().saveJobStateTime(userMobileDevice.DeviceOrderID, userMobileDevice.MobileDeviceInfo.JobState);
                                        }
                                        for (Long l : b.DeviceOrderIDs) {
                                            // Entries of zero or below in DeviceOrderIDs never
                                            // match a device.
                                            if (l > 0) {
                                                MobileDevice mobileDeviceInfo2 = userMobileDevice.MobileDeviceInfo;
                                                if (mobileDeviceInfo2 != null) {
                                                    if (mobileDeviceInfo2.DeviceOrderID == l && userMobileDevice.ModelID == currentModelID) {
                                                        if (!userMobileDevice.IsHide) {
                                                            bean.userMobileDeviceList.add(userMobileDevice);
                                                            bean.groupInfo.DeviceCount += 1;
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                list.add(bean);
                            }
                            // Persists the job times once, after all groups are built, and only
                            // when GroupDevices is present.
                            ErrorManager.getInstance().saveJobStateTimeSp();//保存进度时间
                        }
                        mView.setSelectCount(0);
                        mView.setGroupList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the screen gets an empty list and an empty id set is pushed
                        // to the adapter.
                        mView.dismissWait();
                        list.clear();
                        selectIds.clear();
                        selectBeanMap.clear();
                        selectAllBeanMap.clear();
                        isGroupSelectAll = false;
                        mView.setAdapterSelectIds(selectIds);
                        mView.setGroupList(list);
                    }
                });
    }


    @Override
    public Set<Long> selectIds() {
        return selectIds;
    }

    @Override
    public void setGroupAllSelect() {
        // Flips the flag and applies it to every group and every device. When on, it adds each
        // device to all three collections; when off, it removes each one. From a partial
        // selection, the first tap selects everything and the second leaves nothing selected.
        isGroupSelectAll = !isGroupSelectAll;
        if (list != null) {
            for (NewGroupManagerListBean item : list) {
                item.isSelect = isGroupSelectAll;//所有组选中刷新所有子项选中
                if (item.userMobileDeviceList != null) {
                    for (UserMobileDevice childItem : item.userMobileDeviceList) {
                        if (isGroupSelectAll) {
                            selectIds.add(childItem.MobileDeviceInfo.DeviceOrderID);
                            selectBeanMap.put(childItem.MobileDeviceInfo.DeviceOrderID, childItem.MobileDeviceInfo);
                            selectAllBeanMap.put(childItem.MobileDeviceInfo.DeviceOrderID, childItem);
                        } else {
                            selectIds.remove(childItem.MobileDeviceInfo.DeviceOrderID);
                            selectBeanMap.remove(childItem.MobileDeviceInfo.DeviceOrderID);
                            selectAllBeanMap.remove(childItem.MobileDeviceInfo.DeviceOrderID);
                        }
                    }
                }

            }
            // Sends the ids, the count and then the whole list, since every group's isSelect may
            // have changed.
            mView.setAdapterSelectIds(selectIds);
            mView.setSelectCount(selectIds.size());
            mView.setGroupList(list);
        }
    }


    @Override
    public void toChangeChildStatus(int pos, int childPos) {
        // Toggles one device: an unselected DeviceOrderID goes into all three collections, and a
        // selected one comes out of all three. The group's isSelect flag is left as it was.
        if (list != null && list.get(pos) != null && list.get(pos).userMobileDeviceList != null && list.get(pos).userMobileDeviceList.get(childPos) != null) {
            if (!selectIds.contains(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID)) {
                selectIds.add(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
                selectBeanMap.put(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID, list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo);
                selectAllBeanMap.put(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID, list.get(pos).userMobileDeviceList.get(childPos));
            } else {
                selectIds.remove(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
                selectBeanMap.remove(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
                selectAllBeanMap.remove(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
            }
            // After updating the count and ids, only the touched group's row is refreshed.
            mView.setSelectCount(selectIds.size());
            mView.setAdapterSelectIds(selectIds);
            mView.setItemData(pos, list.get(pos));
        }
    }

    @Override
    public void toChangeGroupSelectStatus(int position) {
        //修改组状态
        list.get(position).isSelect = !list.get(position).isSelect;
        // The group flag is flipped first and then sets the direction: selecting adds every device
        // in the group, and deselecting removes every one, including devices that were picked one
        // by one.
        if (list.get(position).userMobileDeviceList != null) {
            if (list.get(position).isSelect) {
                for (UserMobileDevice bean : list.get(position).userMobileDeviceList) {
                    selectIds.add(bean.MobileDeviceInfo.DeviceOrderID);
                    selectBeanMap.put(bean.MobileDeviceInfo.DeviceOrderID, bean.MobileDeviceInfo);
                    selectAllBeanMap.put(bean.MobileDeviceInfo.DeviceOrderID, bean);
                }
            } else {
                for (UserMobileDevice bean : list.get(position).userMobileDeviceList) {
                    selectIds.remove(bean.MobileDeviceInfo.DeviceOrderID);
                    selectBeanMap.remove(bean.MobileDeviceInfo.DeviceOrderID);
                    // This two-argument remove deletes the entry only while it still maps to this
                    // same bean object.
                    selectAllBeanMap.remove(bean.MobileDeviceInfo.DeviceOrderID,bean);
                }
            }
        }
        //刷新选中个数
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        mView.setItemData(position, list.get(position));
    }

    @Override
    public void toNext() {
        // Type 12 passes the bare devices with the current model ID; type 14 passes the full
        // devices plus a single system image list.
        switch (type){
            case 12:
                ArrayList<MobileDevice> selectDeviceList = new ArrayList<>();
                // The list follows HashMap iteration order, not the order shown on screen.
                for (MobileDevice userMobileDevice : selectBeanMap.values()) {
                    selectDeviceList.add(userMobileDevice);
                }
                mView.toNextResolutionActivity(selectDeviceList, currentModelID);
                break;
            case 14:
                boolean isHaveSystem = false;
                ArrayList<MobileDevice> selectDeviceList2 = new ArrayList<>();
                ArrayList<DeviceSystemImageListBean> systemDeviceList2 = new ArrayList<>();
                for (UserMobileDevice userMobileDevice : selectAllBeanMap.values()) {
                    if (userMobileDevice!=null) {
                        if (userMobileDevice.MobileDeviceInfo != null) {
                            selectDeviceList2.add(userMobileDevice.MobileDeviceInfo);
                            //获取系统列表
                            if (!isHaveSystem) {
                                // System images come from the first device reached whose
                                // DeviceSystemImageList is non-empty; the devices after it add
                                // only themselves, not their images.
                                if (!Util.isCollectionEmpty(userMobileDevice.DeviceSystemInfo.DeviceSystemImageList)) {
                                    isHaveSystem = true;
                                    systemDeviceList2.addAll(userMobileDevice.DeviceSystemInfo.DeviceSystemImageList);
                                }
                            }
                        }
                    }
                }
                mView.toChangeSystemActivity(selectDeviceList2, systemDeviceList2);
                break;
            default:
                break;
        }
        // Runs for every type, after the view has either started the next page or shown its
        // empty-selection toast.
        mView.toFinish();
    }

}
