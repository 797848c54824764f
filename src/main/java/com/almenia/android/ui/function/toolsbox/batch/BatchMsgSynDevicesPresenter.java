/*
 * Loads every device group from the server and turns each group into a list bean holding only the
 * devices that qualify. The user's selection is kept as a set of device order IDs plus a map from
 * each ID to its device info. Group toggles, the all-select toggle and device taps come in from
 * the view. Each selection change updates the set and the map together, then pushes the set, its
 * size and the affected rows back to the view. Between subscribe and unsubscribe the presenter
 * also listens on the event bus, so a FinishSelectDevices event closes the screen.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.hjq.toast.Toaster;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchMsgSynDevicesPresenter extends BatchMsgSynDevicesContract.Presenter {
    /**
     * Group rows in display order; positions from the view index into this list, and getGroupList
     * appends to it.
     */
    private List<NewGroupManagerListBean> list = new ArrayList<>();
    /**
     * Set to false after the first successful load, so only that load is reported to the view as
     * the first.
     */
    private boolean isFirst = true; //是第一次
    /**
     * Toggled only by setGroupAllSelect; per-group toggles leave it as it is.
     */
    private boolean isGroupSelectAll = false; //是全选
    private int allDeviceCount = -1; //所有主机数量
    /**
     * A set, so a device listed in two groups counts once in the selected total.
     */
    private Set<Long> selectIds = new HashSet<>();
    /**
     * Kept in step with selectIds: every add or remove on one is made on the other with the same
     * key.
     */
    private HashMap<Long, MobileDevice> selectBeanMap = new HashMap<>();


    @Override
    public Set<Long> selectIds() {
        return selectIds;
    }

    @Override
    public void toChangeChildStatus(int position, int childPosition) {
        if (list != null){
            if (list.get(position) != null){
                if (list.get(position).userMobileDeviceList != null){
                    if (list.get(position).userMobileDeviceList.get(childPosition) != null){
                        mView.toSelectApp(list.get(position).userMobileDeviceList.get(childPosition));
                    }
                }
            }
        }
    }

    @Override
    public void setGroupAllSelect() {
        isGroupSelectAll = !isGroupSelectAll;
        if (list != null) {
            for (NewGroupManagerListBean item : list) {
                item.isSelect = isGroupSelectAll;
                if (item.userMobileDeviceList != null) {
                    for (UserMobileDevice device : item.userMobileDeviceList) {
                        if (isGroupSelectAll) {
                            selectIds.add(device.MobileDeviceInfo.DeviceOrderID);
                            selectBeanMap.put(device.MobileDeviceInfo.DeviceOrderID, device.MobileDeviceInfo);
                        } else {
                            selectIds.remove(device.MobileDeviceInfo.DeviceOrderID);
                            selectBeanMap.remove(device.MobileDeviceInfo.DeviceOrderID);
                        }
                    }
                }
            }
            // All three view updates run only when the list exists, and the list is re-sent with
            // the current isFirst value.
            mView.setAdapterSelectIds(selectIds);
            mView.setSelectCount(selectIds.size());
            mView.setGroupList(list, allDeviceCount, isFirst);
        }
    }

    @Override
    public void getGroupList() {
        mView.showWait();
        // Requests all groups and phones in one call; the wait dialog is dismissed on both success
        // and error.
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0L, -1L), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse response) throws Exception {
                mView.dismissWait();
                if (response != null) {
                    if (response.GroupDevices != null) {
                        for (GroupInoAggData item : response.GroupDevices) {
                            NewGroupManagerListBean groupBean = new NewGroupManagerListBean();
                            groupBean.groupInfo = item;
                            // Reset so the count reflects only the devices that pass the filters
                            // below, not the server's figure.
                            item.DeviceCount = 0;
                            groupBean.userMobileDeviceList = new ArrayList<>();
                            if (item.DeviceOrderIDs != null) {
                                if (response.UserPhones != null) {
                                    // Every phone is checked against each group, so a phone can
                                    // land in several groups, and the job-state handling below
                                    // repeats once per group.
                                    for (UserMobileDevice device : response.UserPhones) {
                                        // Copied first because the match below compares
                                        // MobileDeviceInfo.DeviceOrderID, not the outer
                                        // DeviceOrderID.
                                        device.MobileDeviceInfo.DeviceOrderID = device.DeviceOrderID;

                                        // 按健康状态更新、清除或保存任务状态时间
                                        if (device.MobileDeviceInfo.HealthState == 5) {
                                            // The returned device replaces the loop variable, so
                                            // the rest of this pass works on it.
                                            device = ErrorManager.getInstance().updateJobStateTime(device);
                                        } else if (device.MobileDeviceInfo.HealthState == 1 && device.MobileDeviceInfo.JobState == 0) {
                                            ErrorManager.getInstance().removeJobStateTime(device.DeviceOrderID);
                                        } else {
                                            ErrorManager.getInstance().saveJobStateTime(device.DeviceOrderID, device.MobileDeviceInfo.JobState);
                                        }

                                        // A phone is added once for each positive ID in the group
                                        // that equals its order ID, and only when it is not
                                        // hidden.
                                        for (Long childId : item.DeviceOrderIDs) {
                                            if (childId > 0) {
                                                if (device.MobileDeviceInfo != null && device.MobileDeviceInfo.DeviceOrderID == childId) {
                                                    if (!device.IsHide) {

                                                        // Only model IDs 3, 9 and 10 are kept, and GetType 4
                                                        // is skipped below. Example: a visible phone with
                                                        // ModelID 9 and GetType 1 is added and raises the
                                                        // group's DeviceCount by one, while ModelID 2 skips
                                                        // to the next ID.
                                                        if (device.ModelID == 3 || device.ModelID == 9 || device.ModelID == 10) {

                                                        } else {
                                                            continue;
                                                        }
                                                        if (device.GetType == 4) {
                                                            continue;
                                                        }
                                                        groupBean.userMobileDeviceList.add(device);
                                                        groupBean.groupInfo.DeviceCount++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Persists the job-state times once per group, after all
                                    // phones have been processed.
                                    ErrorManager.getInstance().saveJobStateTimeSp();
                                }
                            }
                            // Every group is appended, even one with no ID list or no qualifying
                            // devices.
                            list.add(groupBean);
                        }
                    }
                    // The shown selected count is reset to zero after each load, while selectIds
                    // itself is left as it is.
                    mView.setSelectCount(0);
                    // The first successful response reports true and flips the flag; later loads
                    // report false.
                    if (isFirst) {
                        isFirst = false;
                        mView.setGroupList(list, allDeviceCount, true);
                    } else {
                        mView.setGroupList(list, allDeviceCount, false);
                    }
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
    public void toChangeGroupSelectStatus(int position) {
        // Position must be a valid index. The group's flag is flipped first, then all of its
        // devices' IDs are added or removed to match the new state.
        list.get(position).isSelect = !list.get(position).isSelect;
        if (list.get(position).userMobileDeviceList != null) {
            if (list.get(position).isSelect) {//选中
                for (UserMobileDevice item : list.get(position).userMobileDeviceList) {
                    selectIds.add(item.MobileDeviceInfo.DeviceOrderID);
                    selectBeanMap.put(item.MobileDeviceInfo.DeviceOrderID, item.MobileDeviceInfo);
                }
            } else {
                for (UserMobileDevice item : list.get(position).userMobileDeviceList) {
                    selectIds.remove(item.MobileDeviceInfo.DeviceOrderID);
                    selectBeanMap.remove(item.MobileDeviceInfo.DeviceOrderID);
                }
            }
        }
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        // Only the changed row is rebound, not the whole list.
        mView.setItemData(position, list.get(position));
    }

    @Override
    @Deprecated
    public void toSave() {
        Toaster.show("调用接口保存云机");
    }

    @Override
    public void toNext() {

    }

    @Override
    public void init() {

    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registers after the base setup; unsubscribe reverses this order by unregistering before
        // the base teardown.
        Event.register(this);

    }

    @Override
    public void unsubscribe() {
        Event.unregister(this);
        super.unsubscribe();
    }

    /**
     * 结束掉界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(Event.FinishSelectDevices event) {
        // mView is checked because an event can arrive when no view is attached.
        if (mView != null) {
            mView.toFinish();
        }
    }
}
