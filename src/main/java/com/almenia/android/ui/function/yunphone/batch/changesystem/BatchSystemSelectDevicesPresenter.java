/*
 * Loads every device group and phone, then builds one list entry per group holding only visible
 * phones that have a non-active system image whose ImageSeries equals the series passed in the
 * Bundle. init must run first: it rebuilds list and clears the selection, after which the
 * whole-list, per-group and per-device toggles keep selectIds and selectBeanMap in step and push
 * the count and ids to the view. toCommit sends the collected ids with the same series through
 * command channel 30, posts a refresh event and closes the screen on success, and on failure only
 * hides the waiting indicator.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.utils.Util;
import com.hjq.toast.Toaster;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.req.CommandInfo;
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

import org.greenrobot.eventbus.EventBus;

public class BatchSystemSelectDevicesPresenter extends BatchSystemSelectDevicesContract.Presenter {
    /**
     * Read from the Bundle key "ImageSeries" and stays 0 when no Bundle is given; the same value
     * both filters which phones are listed and is sent with the commit.
     */
    public long currentImageSeries = 0;

    /**
     * One entry per group from the last successful load, rebuilt from scratch in each init
     * response.
     */
    private List<NewGroupManagerListBean> list = new ArrayList<>();
    /**
     * Flipped on every setGroupAllSelect call, so calls alternate between selecting and clearing
     * everything; the per-group toggle does not change it.
     */
    private boolean isGroupSelectAll = false;

    /**
     * Selected DeviceOrderIDs; being a set, a phone listed under two groups counts once, so the
     * number shown is the count of distinct ids.
     */
    private Set<Long> selectIds = new HashSet<>();
    /**
     * Keyed by the same DeviceOrderID as selectIds, and every add or remove touches both
     * collections together.
     */
    private HashMap<Long, MobileDevice> selectBeanMap = new HashMap<>();

    @Override
    public void init(Bundle bundle) {
        if (bundle != null) {
            currentImageSeries = bundle.getLong("ImageSeries");
        }
        // Reset the count before the request so no earlier number shows while the list is loading.
        mView.setSelectCount(0);
        mView.showWait();
        // The success consumer rebuilds the groups and the selection; the failure consumer only
        // hides the waiting indicator, so the previous list and selection stay as they were.
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0, -1), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse response) throws Exception {
                mView.dismissWait();
                // The selection is cleared together with the list because its ids and beans belong
                // to the entries being replaced.
                list.clear();
                selectIds.clear();
                selectBeanMap.clear();
                if (response != null) {
                    List<GroupInoAggData> data = response.GroupDevices;
                    if (data != null) {
                        for (GroupInoAggData groupInoAggData : data) {
                            NewGroupManagerListBean bean = new NewGroupManagerListBean();
                            bean.groupInfo = groupInoAggData;
                            // The count from the response is overwritten so it ends up holding
                            // only the phones that pass the filter below.
                            groupInoAggData.DeviceCount = 0;
                            bean.userMobileDeviceList = new ArrayList<>();
                            if (groupInoAggData.DeviceOrderIDs != null) {
                                List<UserMobileDevice> userMobileDevices = response.UserPhones;
                                if (userMobileDevices != null) {
                                    // The full UserPhones list is scanned again for every group,
                                    // so the work grows with groups times phones times ids per
                                    // group.
                                    for (UserMobileDevice device : userMobileDevices) {
                                        MobileDevice mobileDevice = device.MobileDeviceInfo;
                                        // The order id is copied onto MobileDeviceInfo because the
                                        // match at the id loop and every selection key read
                                        // MobileDeviceInfo.DeviceOrderID.
                                        mobileDevice.DeviceOrderID = device.DeviceOrderID;
                                        //一直置于执行中的话
                                        if (mobileDevice.JobState == 0 && mobileDevice.HealthState == 5) {
                                            // The returned device replaces the loop variable, so
                                            // the checks further down use the updated object; this
                                            // bookkeeping runs once per group that has ids, so a
                                            // phone can pass through it several times.
                                            device = ErrorManager.getInstance().updateJobStateTime(device);
                                        } else if (mobileDevice.HealthState == 1 && mobileDevice.JobState == 0) {
                                            ErrorManager.getInstance().removeJobStateTime(device.DeviceOrderID);
                                        } else {
                                            // Any other JobState and HealthState pair saves the
                                            // current JobState under the phone's order id.
                                            ErrorManager.getInstance().saveJobStateTime(device.DeviceOrderID, device.MobileDeviceInfo.JobState);
                                        }
                                        // Ids of zero or less are skipped and never match a phone.
                                        for (Long deviceId : groupInoAggData.DeviceOrderIDs) {
                                            if (deviceId > 0) {
                                                if (device.MobileDeviceInfo != null && device.MobileDeviceInfo.DeviceOrderID == deviceId) {
                                                    if (!device.IsHide) {
                                                        if (device.DeviceSystemInfo != null && !Util.isCollectionEmpty(device.DeviceSystemInfo.DeviceSystemImageList)) {
                                                            for (DeviceSystemImageListBean imageListBean : device.DeviceSystemInfo.DeviceSystemImageList) {
                                                                if (imageListBean.IsUseImage == false) {
                                                                    // A phone is added once for each non-active image of
                                                                    // the wanted series; e.g. with currentImageSeries 3
                                                                    // and images {in use, series 3} and {not in use,
                                                                    // series 3}, only the second adds it, while two
                                                                    // unused series-3 images would add it twice and
                                                                    // raise DeviceCount by 2.
                                                                    if (imageListBean.ImageSeries == currentImageSeries) {
                                                                        bean.userMobileDeviceList.add(device);
                                                                        bean.groupInfo.DeviceCount++;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Groups are kept even when no phone matched, with DeviceCount 0.
                            list.add(bean);
                        }
                        // Saved once after all groups are processed rather than for each phone.
                        ErrorManager.getInstance().saveJobStateTimeSp();
                    }
                    // The view is updated only when the response is not null; with a null response
                    // the list is cleared but the view keeps what it showed.
                    mView.setSelectCount(0);
                    mView.setGroupList(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Override
    public Set<Long> selectIds() {
        return selectIds;
    }

    @Override
    public void setGroupAllSelect() {
        isGroupSelectAll = !isGroupSelectAll;
        if(list != null) {
            // Every group flag and every phone's id follow the new state; e.g. the first call
            // selects all listed phones and the next one deselects them all.
            for (NewGroupManagerListBean bean : list) {
                bean.isSelect = isGroupSelectAll;
                if(bean.userMobileDeviceList != null){
                    for(UserMobileDevice device:bean.userMobileDeviceList){
                        if(isGroupSelectAll){
                            selectIds.add(device.MobileDeviceInfo.DeviceOrderID);
                            selectBeanMap.put(device.MobileDeviceInfo.DeviceOrderID,device.MobileDeviceInfo);
                        }else{
                            selectIds.remove(device.MobileDeviceInfo.DeviceOrderID);
                            selectBeanMap.remove(device.MobileDeviceInfo.DeviceOrderID);
                        }
                    }
                }
            }
            // The adapter ids are set before the list is pushed, so the redrawn rows see the
            // updated selection.
            mView.setAdapterSelectIds(selectIds);
            mView.setSelectCount(selectIds.size());
            mView.setGroupList(list);
        }
    }

    @Override
    public void toChangeChildStatus(int pos, int childPos) {
        // Toggles one phone by its MobileDeviceInfo.DeviceOrderID: present ids are removed, absent
        // ones added, and the group's own flag is left untouched.
        if (list != null && list.get(pos) != null && list.get(pos).userMobileDeviceList != null && list.get(pos).userMobileDeviceList.get(childPos) != null) {
            if (!selectIds.contains(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID)) {
                selectIds.add(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
                selectBeanMap.put(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID,list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo);
            } else {
                selectIds.remove(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
                selectBeanMap.remove(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
            }
            mView.setSelectCount(selectIds.size());
            mView.setAdapterSelectIds(selectIds);
            // Only the affected group row is redrawn, not the whole list.
            mView.setItemData(pos, list.get(pos));
        }
    }

    @Override
    public void toChangeGroupSelectStatus(int position) {
        // The group flag is flipped first, and its new value decides whether all of that group's
        // phones are added to or removed from the selection.
        list.get(position).isSelect = !list.get(position).isSelect;
        if (list.get(position).userMobileDeviceList != null) {
            //全选
            if (list.get(position).isSelect) {
                for (UserMobileDevice device : list.get(position).userMobileDeviceList) {
                    selectIds.add(device.MobileDeviceInfo.DeviceOrderID);
                    selectBeanMap.put(device.MobileDeviceInfo.DeviceOrderID,device.MobileDeviceInfo);
                }
            } else {
                //反选
                for (UserMobileDevice device : list.get(position).userMobileDeviceList) {
                    selectIds.remove(device.MobileDeviceInfo.DeviceOrderID);
                    selectBeanMap.remove(device.MobileDeviceInfo.DeviceOrderID);
                }
            }
        }
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        mView.setItemData(position, list.get(position));
    }

    @Override
    public void toCommit() {
        mView.showWait();
        CommandInfo param = new CommandInfo();
        param.DeviceOrderIDs = new ArrayList<>();
        // The id order follows the HashSet's iteration, not the order the phones were picked in.
        param.DeviceOrderIDs.addAll(selectIds);
        param.ImageSeries=currentImageSeries;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30,param),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        // A null response hides the waiting indicator but leaves the screen open
                        // with the selection unchanged.
                        if (response != null) {
                            Toaster.show("批量系统切换中");
                            EventBus.getDefault().post(new Event.RefreshMainDevice());
                            mView.toFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }
}
