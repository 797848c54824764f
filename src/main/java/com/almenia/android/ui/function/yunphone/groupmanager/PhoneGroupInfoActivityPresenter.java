package com.almenia.android.ui.function.yunphone.groupmanager;

import android.os.Bundle;

import com.almenia.android.R;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.evtedex.api.api.HttpManager;
import com.lib.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phones of the group passed as "GroupInfo", keeps which are chosen and moves them
 * (device/MoveDeveiceToGroup).
 */
public class PhoneGroupInfoActivityPresenter extends PhoneGroupInfoActivityContract.Presenter {

    private GroupInfo group;
    private final List<UserMobileDevice> list = new ArrayList<>();

    @Override
    public void init(Bundle bundle) {
        group = bundle.getParcelable("GroupInfo");
        mView.setGroupName(group.Name);
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(group.ID, -1), response -> {
            mView.dismissWait();
            list.clear();
            if (response.UserPhones != null) list.addAll(response.UserPhones);
            mView.setList(list);
        }, throwable -> mView.dismissWait());
    }

    @Override
    public void toChangeSelect(int position) {
        list.get(position).isSelect = !list.get(position).isSelect;
        mView.setList(list);
    }

    @Override
    public void getGroupList() {
        if (selectIds().isEmpty()) {
            mView.showToast(BaseApplication.getInstance().getString(R.string.please_choose_host));
            return;
        }
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupList(), response -> {
            List<GroupInfo> groups = new ArrayList<>();
            if (response.GroupDatas != null) {
                for (GroupInfo g : response.GroupDatas) {
                    if (g.ID != group.ID) groups.add(g);
                }
            }
            mView.showGroups(groups);
        }, throwable -> {
        });
    }

    @Override
    public void toMove(GroupInfo target) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toMoveOtherGroup(target.ID, selectIds()), o -> {
            mView.dismissWait();
            mView.toFinish();
        }, throwable -> mView.dismissWait());
    }

    private List<Long> selectIds() {
        List<Long> ids = new ArrayList<>();
        for (UserMobileDevice device : list) {
            if (device.isSelect) ids.add(device.DeviceOrderID);
        }
        return ids;
    }
}
