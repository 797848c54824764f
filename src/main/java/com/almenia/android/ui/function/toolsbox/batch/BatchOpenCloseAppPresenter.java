package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.almenia.android.ui.function.yunphone.restartset.GroupDeviceSelection;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Set;

/**
 * Device picker (by group) for the bundle's "type"; the picked devices go on to the next page.
 */
public class BatchOpenCloseAppPresenter extends BatchOpenCloseAppContract.Presenter {

    private final GroupDeviceSelection selection = new GroupDeviceSelection();
    private boolean isFirst = true;
    private int type;

    @Override
    public void init(Bundle bundle) {
        type = bundle.getInt("type");
        mView.initType(type);
    }

    @Override
    public Set<Long> selectIds() {
        return selection.selectIds;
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
                int allDeviceCount = selection.load(response);
                mView.setSelectCount(selection.selectIds.size());
                mView.setGroupList(selection.list, allDeviceCount, isFirst);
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
        selection.toggleGroup(position);
        mView.setSelectCount(selection.selectIds.size());
        mView.setAdapterSelectIds(selection.selectIds);
        mView.setItemData(position, selection.list.get(position));
    }

    @Override
    public void setGroupAllSelect() {
        selection.toggleAll();
        mView.setAdapterSelectIds(selection.selectIds);
        mView.setSelectCount(selection.selectIds.size());
        mView.setGroupList(selection.list, -1, false);
    }

    @Override
    public void toChangeChildStatus(int position, int childPosition) {
        selection.toggleChild(position, childPosition);
        mView.setSelectCount(selection.selectIds.size());
        mView.setAdapterSelectIds(selection.selectIds);
        mView.setItemData(position, selection.list.get(position));
    }

    @Override
    public void toNext() {
        ArrayList<MobileDevice> devices = new ArrayList<>();
        for (UserMobileDevice device : selection.selected()) {
            devices.add(device.MobileDeviceInfo);
        }
        mView.toNextActivity(devices, type);
    }
}
