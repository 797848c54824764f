package com.almenia.android.ui.function.yunphone.groupmanager;

import com.almenia.data.bean.buildbean.GroupManagerListBean;
import com.almenia.data.bean.resp.DeviceGroupListResponse;
import com.almenia.data.bean.resp.GroupInfo;
import com.evtedex.api.api.HttpManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the groups, creates, renames and deletes them (device/OpGroup) and loads the phones of an
 * expanded group. Every change reloads the list.
 */
public class PhoneGroupManagerActivityPresenter extends PhoneGroupManagerActivityContract.Presenter {

    private boolean isFirst = true;

    @Override
    public void getGroupList() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupList(), (DeviceGroupListResponse response) -> {
            mView.dismissWait();
            List<GroupManagerListBean> list = new ArrayList<>();
            if (response != null && response.GroupDatas != null) {
                for (GroupInfo info : response.GroupDatas) {
                    GroupManagerListBean bean = new GroupManagerListBean();
                    bean.groupInfo = info;
                    list.add(bean);
                }
            }
            mView.setGroupList(list, isFirst);
            isFirst = false;
        }, throwable -> mView.dismissWait());
    }

    @Override
    public void toChangeGroupName(GroupInfo groupInfo, String name) {
        op(HttpManager.getInstance().toDeviceGroupOp(2, groupInfo.ID, name));
    }

    @Override
    public void toDelGroup(GroupInfo groupInfo) {
        op(HttpManager.getInstance().toDeviceGroupOp(3, groupInfo.ID, ""));
    }

    @Override
    public void toCreateGroup(String name) {
        op(HttpManager.getInstance().toDeviceGroupOp(1, 0, name));
    }

    private void op(Observable<?> observable) {
        mView.showWait();
        mHttpTask.startTask(observable, o -> getGroupList(), throwable -> mView.dismissWait());
    }

    @Override
    public void getGroupPhoneList(GroupManagerListBean bean, int position) {
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(bean.groupInfo.ID, -1), response -> {
            bean.userMobileDeviceList = response.UserPhones;
            mView.setItemData(bean, position);
        }, throwable -> {
        });
    }
}
