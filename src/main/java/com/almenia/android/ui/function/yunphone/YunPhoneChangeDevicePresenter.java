/*
 * Builds the grouped device list for the change-device dialog. getList asks the server for every
 * group and phone, then rebuilds listGroup with one bean per group holding that group's visible
 * phones, filtered by a name keyword when one is given. It pushes the result to the view together
 * with the selected ids. setInfo must run before getList, because getList reads mInfo's order id
 * to mark the current device as selected. While matching phones it also records each phone's job
 * state through ErrorManager and persists those records once all groups are built.
 */
package com.almenia.android.ui.function.yunphone;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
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

public class YunPhoneChangeDevicePresenter extends YunPhoneChangeDeviceDialogContract.Presenter {

    private List<UserMobileDevice> list = new ArrayList<>();
    /**
     * Rebuilt from scratch on each response; the same list instance is handed to the view every
     * time.
     */
    private List<NewGroupManagerListBean> listGroup = new ArrayList<>();

    private MobileDevice mInfo;
    /**
     * Grows across calls, but being a set it keeps the current device id only once, however often
     * getList runs.
     */
    private Set<Long> selectIds = new HashSet();
    /**
     * True until the first response arrives, so the view can tell the initial load from later
     * refreshes.
     */
    private boolean isFirst = true;
    @Override
    public void selectItem(UserMobileDevice userMobileDevice) {
    }

    @Override
    public void toChangeChildStatus(int pos, int childPos) {

    }

    @Override
    public void setInfo(MobileDevice mobileDevice) {
        mInfo = mobileDevice;

    }

    @Override
    public void getList(String kw) {
        // Throws if setInfo has not supplied a device yet.
        selectIds.add(mInfo.DeviceOrderID);
        Long Id = 0L;
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(Id, -1L),
                new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse response) throws Exception {
                        if (response != null) {
                            listGroup.clear();
                            if (!Util.isCollectionEmpty(response.GroupDevices)) {

                                Boolean isFrist = true;
                                for (GroupInoAggData group : response.GroupDevices) {
                                    NewGroupManagerListBean bean = new NewGroupManagerListBean();
                                    // Only the first group starts expanded, unless a keyword is
                                    // set, in which case every group is expanded so matches are
                                    // visible.
                                    if (isFrist) {
                                        isFrist = false;
                                        bean.isOpen = true;
                                    }
                                    if (!StringUtil.isBlank(kw)) {
                                        bean.isOpen = true;
                                    }
                                    bean.groupInfo = group;
                                    // The count is reset and then rebuilt from the phones that
                                    // pass the filters below, so it reflects this response only.
                                    group.DeviceCount = 0;
                                    bean.userMobileDeviceList = new ArrayList<>();
                                    if (group.DeviceOrderIDs != null) {

                                        if (response.UserPhones != null) {
                                            // Every phone is checked against every group that has
                                            // an id list, so the job-state bookkeeping below runs
                                            // once per phone for each such group.
                                            for (UserMobileDevice dev : response.UserPhones) {
                                                MobileDevice mobileDevice = dev.MobileDeviceInfo;
                                                // Copies the outer order id into the device info,
                                                // which is the field the match below compares
                                                // against the group's ids.
                                                mobileDevice.DeviceOrderID = dev.DeviceOrderID;
                                                // JobState 0 with HealthState 5 refreshes the stored
                                                // time and may return a replacement object, which is
                                                // used from here on. JobState 0 with HealthState 1
                                                // drops the record, and any other state saves the
                                                // current JobState.
                                                if (mobileDevice.JobState == 0 && mobileDevice.HealthState == 5) {
                                                    dev = ErrorManager.getInstance().updateJobStateTime(dev);
                                                } else if (mobileDevice.HealthState == 1 && mobileDevice.JobState == 0) {
                                                    ErrorManager.getInstance().removeJobStateTime(dev.DeviceOrderID);
                                                } else {
                                                    ErrorManager.getInstance().saveJobStateTime(dev.DeviceOrderID,
                                                            dev.MobileDeviceInfo.JobState);

                                                }
                                                for (Long devOrderId : group.DeviceOrderIDs) {
                                                    // Ids of zero or less are skipped, and a phone is
                                                    // added once per matching id. With ids [3, 0] only
                                                    // phone 3 can match; with keyword "A", a visible
                                                    // phone 3 named "A1" is added and DeviceCount
                                                    // becomes 1, while a hidden one is left out.
                                                    if (devOrderId > 0) {
                                                        MobileDevice mobileDeviceCheck = dev.MobileDeviceInfo;
                                                        if (mobileDeviceCheck != null) {
                                                            if (mobileDeviceCheck.DeviceOrderID == devOrderId) {
                                                                if (!dev.IsHide) {
                                                                    if (!StringUtil.isBlank(kw)) {
                                                                        MobileDevice mDevice = dev.MobileDeviceInfo;
                                                                        // Matching is a case-sensitive substring test on the
                                                                        // phone name.
                                                                        if (mDevice != null && mDevice.MobileName.contains(kw)) {
                                                                            bean.userMobileDeviceList.add(dev);
                                                                            bean.groupInfo.DeviceCount++;
                                                                        }
                                                                    } else {
                                                                        bean.userMobileDeviceList.add(dev);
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
                                    listGroup.add(bean);
                                }
                                // Persists the job-state records once, after all groups have been
                                // processed.
                                ErrorManager.getInstance().saveJobStateTimeSp();
                            }

                            // Sent before the list, so rows bound by setList already see the
                            // selection.
                            mView.setAdapterSelectIds(selectIds);
                            if (isFirst) {
                                isFirst = false;
                                mView.setList(listGroup, true);
                            } else {
                                mView.setList(listGroup, false);
                            }


                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
