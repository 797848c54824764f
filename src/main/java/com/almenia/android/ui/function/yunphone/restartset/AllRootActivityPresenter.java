/*
 * Lists cloud-phone groups with their devices, tracks which devices are selected across all
 * groups, and applies one batch switch to that selection, chosen by type (9 root, 10 hide, 11
 * security lock, 13 preview). init reads the type first, then getGroupList loads groups and
 * devices into list. The toggle methods edit the shared selectIds set and push its size and
 * contents back to the view. openSelectRoot and closeSelectRoot send the selection for the current
 * type; on a non-null reply they post a refresh event and close the screen through
 * mView.toFinishActivity(type). The type also decides in getGroupList whether hidden devices are
 * listed.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.os.Bundle;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.GroupInoAggData;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AllRootActivityPresenter extends AllRootActivityContract.Presenter {

    /**
     * Rows built by getGroupList; the same list object is handed to the view through setGroupList,
     * so positions coming back from the view index straight into it.
     */
    private List<NewGroupManagerListBean> list = new ArrayList<>();
    /**
     * True until the first successful load: getGroupList passes true to setGroupList once and
     * false after that. setGroupAllSelect passes its current value.
     */
    private boolean isFirst = true;

    /**
     * Toggled by setGroupAllSelect; it starts false, so the first call selects every listed
     * device.
     */
    private boolean isGroupSelectAll = false;
    private int allDeviceCount = -1;//手机所有数量
    /**
     * DeviceOrderID values of selected devices, one set shared by all groups; being a HashSet, an
     * ID added twice is kept once, so the count shown is the number of distinct devices.
     */
    private Set<Long> selectIds = new HashSet<>();
    /**
     * Set from the bundle in init; it picks the branch in openSelectRoot and closeSelectRoot and,
     * in getGroupList, whether hidden devices are kept.
     */
    private int type = 9;//当前选择的类型 9root 10隐藏 11安全锁 13预览

    /**
     * Flips one group's check and adds or removes all of its devices in selectIds. Because the set
     * is shared, unchecking a group also removes a device that was selected through another group.
     * Then the view gets the count, the IDs and the changed row; position must be a valid index
     * into list.
     */
    @Override
    public void toChangeGroupSelectStatus(int position) {
        list.get(position).isSelect = !list.get(position).isSelect;
        if (list.get(position).userMobileDeviceList != null) {
            if (list.get(position).isSelect) {
                //全选
                for (UserMobileDevice userMobileDevice : list.get(position).userMobileDeviceList) {
                    selectIds.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                }
            } else {
                for (UserMobileDevice userMobileDevice : list.get(position).userMobileDeviceList) {
                    selectIds.remove(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                }
            }
        }
        mView.setSelectCount(selectIds.size());
        mView.setAdapterSelectIds(selectIds);
        mView.setItemData(position, list.get(position));
    }

    /**
     * Toggles one device by its DeviceOrderID, doing nothing when the group, its device list or
     * the child entry is null. The group's own isSelect flag is left alone, so a checked group can
     * have unchecked devices.
     */
    @Override
    public void toChangeChildStatus(int pos, int childPos) {
        if (list != null && list.get(pos) != null && list.get(pos).userMobileDeviceList != null && list.get(pos).userMobileDeviceList.get(childPos) != null) {
            if (!selectIds.contains(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID)) {
                selectIds.add(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
            } else {
                selectIds.remove(list.get(pos).userMobileDeviceList.get(childPos).MobileDeviceInfo.DeviceOrderID);
            }
            mView.setSelectCount(selectIds.size());
            mView.setAdapterSelectIds(selectIds);
            mView.setItemData(pos, list.get(pos));
        }
    }

    /**
     * Sends the "on" action for the current type with the current selection; type 13 goes to
     * doPreviewOperate. A type outside 9, 10, 11 and 13, such as 0 from a bundle without "type",
     * does nothing here.
     */
    @Override
    public void openSelectRoot() {
        switch (type) {
            case 9:
                CommandInfo commandInfo = new CommandInfo();
                commandInfo.MobileDevices = new ArrayList<>();
                commandInfo.DeviceOrderIDs = new ArrayList<>();
                commandInfo.RootStaus = 1;
                // MobileDevices and DeviceOrderIDs are filled from the same selectIds, so both
                // carry the same DeviceOrderID values.
                commandInfo.MobileDevices.addAll(selectIds);
                commandInfo.DeviceOrderIDs.addAll(selectIds);

                // Only the type 9 branches stop on an empty selection, showing a toast before any
                // request; types 10 and 11 send the list as it is.
                if (null != commandInfo.DeviceOrderIDs
                        && commandInfo.DeviceOrderIDs.size() == 0) {
                    Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.please_choose_host));
                    return;
                }
                mHttpTask.startTask(HttpManager.getInstance()
                                .toCommandChannel(19, commandInfo),
                        new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                                if (baseWrapperResInfo != null) {
                                    //刷新数据
                                    ArrayList<Long> ro = new ArrayList<>(selectIds);
                                    Event.post(new Event.toRefreshList(ro, 3));
                                    mView.toFinishActivity(type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                // The statistics call is wrapped so an exception from it cannot stop the branch;
                // it runs as soon as the request is started, without waiting for the reply.
                try {
                    collectData("Box_root_switch");
                } catch (Exception e) {
                }
                break;
            case 10:
                //开启
                List<Long> selectIdsSafe = new ArrayList<>();
                selectIdsSafe.addAll(selectIds);
                // For type 10 the open action passes false to BatchSetPhoneSwitch and the close
                // action passes true; type 11 does the reverse, passing true to open and false to
                // close.
                mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(selectIdsSafe, false, 2),
                        new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                                if (baseWrapperResInfo != null) {
                                    // Success in types 10 and 11 posts RefreshMainDevice on the
                                    // default EventBus instead of the toRefreshList event used by
                                    // type 9.
                                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                                    mView.toFinishActivity(type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                break;
            case 11:
                //开启
                List<Long> selectIdsBatch = new ArrayList<>();
                selectIdsBatch.addAll(selectIds);
                mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(selectIdsBatch, true, 1),
                        new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                                if (baseWrapperResInfo != null) {
                                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                                    mView.toFinishActivity(type);

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                break;
            case 13:
                doPreviewOperate(selectIds, true);
                break;
        }
    }


    /**
     * Counterpart of openSelectRoot for the "off" action: type 9 sends RootStaus 0 instead of 1,
     * and types 10 and 11 pass the opposite flag. On this path only the type 10 branch records a
     * statistics event.
     */
    @Override
    public void closeSelectRoot() {
        switch (type) {
            case 9:
                CommandInfo commandInfo = new CommandInfo();
                commandInfo.MobileDevices = new ArrayList<>();
                commandInfo.DeviceOrderIDs = new ArrayList<>();
                //关闭root
                commandInfo.RootStaus = 0;
                commandInfo.MobileDevices.addAll(selectIds);
                commandInfo.DeviceOrderIDs.addAll(selectIds);

                if (null != commandInfo.DeviceOrderIDs
                        && commandInfo.DeviceOrderIDs.size() == 0) {
                    Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.please_choose_host));
                    return;
                }
                mHttpTask.startTask(HttpManager.getInstance()
                                .toCommandChannel(19, commandInfo),
                        new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                                if (baseWrapperResInfo != null) {
                                    ArrayList<Long> ro = new ArrayList<>(selectIds);
                                    Event.post(new Event.toRefreshList(ro, 3));
                                    mView.toFinishActivity(type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                break;
            case 10:
                //关闭
                List<Long> selectIdsSafe = new ArrayList<>();
                selectIdsSafe.addAll(selectIds);
                mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(selectIdsSafe, true, 2),
                        new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                                if (baseWrapperResInfo != null) {
                                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                                    mView.toFinishActivity(type);

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                try {
                    collectData("Mine_secure_hide_switch");
                } catch (Exception e) {
                }
                break;
            case 11:
                //关闭
                List<Long> selectIdsBatch = new ArrayList<>();
                selectIdsBatch.addAll(selectIds);
                mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(selectIdsBatch, false, 1),
                        new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                                if (baseWrapperResInfo != null) {
                                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                                    mView.toFinishActivity(type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                break;
            case 13:
                doPreviewOperate(selectIds, false);
                break;
        }
    }

    /**
     * Forwards the event name to the StatisticsManager singleton; both switch methods call it
     * inside try blocks.
     */
    @Override
    public void collectData(String data) {
        StatisticsManager.getInstance().toCollectUserData(data);
    }

    //只复制选中的id，不发送请求
    private void doPreviewOperate(Set<Long> selectIds, boolean b) {
        List<Long> selectIdsBatch = new ArrayList<>();
        selectIdsBatch.addAll(selectIds);
    }

    /**
     * Must run before getGroupList so the hidden-device filter sees the right type. Bundle.getInt
     * returns 0 when "type" is absent, and 0 matches no case in the action methods; bundle itself
     * must not be null.
     */
    @Override
    public void init(Bundle bundle) {
        type = bundle.getInt("type");
        mView.initType(type);
    }

    /**
     * Loads all groups and their phones in one request, showing a wait indicator that is dismissed
     * on both success and error. One NewGroupManagerListBean is built per group and appended to
     * list.
     */
    @Override
    public void getGroupList() {

        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0L, -1L),
                new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse response) throws Exception {
                        mView.dismissWait();
                        if (response != null) {
                            List<GroupInoAggData> select = response.GroupDevices;
                            if (select != null) {
                                for (GroupInoAggData groupInoAggData : select) {
                                    NewGroupManagerListBean data = new NewGroupManagerListBean();
                                    data.groupInfo = groupInoAggData;
                                    // The server's DeviceCount is reset and recounted below, so
                                    // the row shows only the devices this screen keeps.
                                    data.groupInfo.DeviceCount = 0;
                                    data.userMobileDeviceList = new ArrayList<>();
                                    if (groupInoAggData.MobileDeviceIDs != null) {
                                        List<UserMobileDevice> userPhones = response.UserPhones;
                                        if (null != userPhones) {
                                            for (UserMobileDevice userMobileDeviceData : userPhones) {
                                                MobileDevice mobileDevice = userMobileDeviceData.MobileDeviceInfo;
                                                // Copies the wrapper's DeviceOrderID into
                                                // MobileDeviceInfo, because every selection and
                                                // lookup on this screen keys on
                                                // MobileDeviceInfo.DeviceOrderID.
                                                mobileDevice.DeviceOrderID = userMobileDeviceData.DeviceOrderID;
                                                int jobState = mobileDevice.JobState;
                                                // ErrorManager bookkeeping per phone: JobState 0
                                                // with HealthState 5 updates the stored time and
                                                // replaces the loop variable with the returned
                                                // object; JobState 0 with HealthState 1 removes the
                                                // entry; any other pair saves the current JobState.
                                                // This runs for every phone once per group that has
                                                // device IDs.
                                                if (jobState == 0 && mobileDevice.HealthState == 5) {
                                                    //记录开始时间
                                                    userMobileDeviceData = ErrorManager.getInstance().updateJobStateTime(userMobileDeviceData);

                                                } else if (mobileDevice.HealthState == 1 && jobState == 0) {
                                                    //移除集合
                                                    ErrorManager.getInstance().removeJobStateTime(userMobileDeviceData.DeviceOrderID);
                                                } else {
                                                    //保存新数据
                                                    ErrorManager.getInstance().saveJobStateTime(userMobileDeviceData.DeviceOrderID,
                                                            userMobileDeviceData.MobileDeviceInfo.JobState);
                                                }


                                                // A phone joins the group when its DeviceOrderID
                                                // equals one of the group's positive IDs. Example:
                                                // group IDs [5, 7, 0], phone 5 hidden, phone 7
                                                // visible: with type 9 only phone 7 is added and
                                                // DeviceCount is 1; with type 10 both are added and
                                                // it is 2; the 0 is skipped.
                                                for (Long deviceOrderID : data.groupInfo.DeviceOrderIDs) {
                                                    if (deviceOrderID > 0) {
                                                        if (null != userMobileDeviceData.MobileDeviceInfo
                                                                && userMobileDeviceData.MobileDeviceInfo.DeviceOrderID ==
                                                                deviceOrderID) {
                                                            //隐藏类型不过滤隐藏的
                                                            if (type == 10 || !userMobileDeviceData.IsHide) {
                                                                data.userMobileDeviceList.add(userMobileDeviceData);
                                                                data.groupInfo.DeviceCount += 1;
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }

                                    // Groups are appended even when no phone matched, so an empty
                                    // group still appears with a count of 0.
                                    list.add(data);
                                }
                                //保存错误手机的值
                                ErrorManager.getInstance().saveJobStateTimeSp();
                            }
                            // The view's count is reset to 0 after a load while selectIds keeps
                            // its contents.
                            mView.setSelectCount(0);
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
                        // On error only the wait indicator is hidden; list and the view keep what
                        // they had.
                        mView.dismissWait();
                    }
                });
    }

    /**
     * Flips the all-select flag and applies it to every group and listed device, overriding
     * earlier single choices: selecting adds every listed ID, deselecting removes them, and IDs
     * not in any listed group are untouched. The adapter receives the IDs before setGroupList
     * passes the list back.
     */
    @Override
    public void setGroupAllSelect() {
        isGroupSelectAll = !isGroupSelectAll;

        if (list != null) {
            for (NewGroupManagerListBean groupInfo : list) {
                groupInfo.isSelect = isGroupSelectAll;
                //全选
                if (groupInfo.userMobileDeviceList != null) {
                    for (UserMobileDevice userMobileDevice : groupInfo.userMobileDeviceList) {
                        if (isGroupSelectAll) {
                            selectIds.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                        } else {
                            selectIds.remove(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                        }
                    }
                }
            }
            mView.setAdapterSelectIds(selectIds);
            mView.setSelectCount(selectIds.size());
            mView.setGroupList(list, allDeviceCount, isFirst);
        }
    }

    @Override
    public boolean isSelectPhone() {
        // True when selectIds holds at least one ID.
        if (selectIds != null && selectIds.size() > 0) {
            return true;
        }
        return false;
    }
}
