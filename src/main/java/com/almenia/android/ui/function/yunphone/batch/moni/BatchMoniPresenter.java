package com.almenia.android.ui.function.yunphone.batch.moni;

import android.os.Bundle;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.MobileDevice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Key new with SIM parameters for the "selectDevices": device/CommandChannel 8 with IsSIM and the
 * chosen country, operator and network codes.
 */
public class BatchMoniPresenter extends BatchMoniContract.Presenter {

    private ArrayList<MobileDevice> devices = new ArrayList<>();
    private final CommandInfo commandInfo = new CommandInfo();

    @Override
    public void collectData(String source) {
        StatisticsManager.getInstance().toCollectUserData(source);
    }

    @Override
    public void init(Bundle bundle) {
        devices = bundle.getParcelableArrayList("selectDevices");
        if (devices.size() > 1) {
            mView.setBatchView();
        } else {
            mView.setView1();
        }
    }

    @Override
    public void setMoniParam(String type, String value) {
        switch (type) {
            case "CountryCode":
                commandInfo.CountryCode = value;
                break;
            case "OperatorCode":
                commandInfo.OperatorCode = value;
                break;
            case "NetworkCode":
                commandInfo.NetworkCode = value;
                break;
        }
    }

    @Override
    public void toCommit() {
        commandInfo.IsSIM = true;
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        for (MobileDevice device : devices) {
            commandInfo.DeviceOrderIDs.add(device.DeviceOrderID);
            commandInfo.MobileDeviceIDs.add(device.MobileDeviceID);
        }
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(8, commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                if (response != null && response.Code == 0) {
                    Toaster.show(R.string.devices_being_key_new_batches_toast);
                    Event.post(new Event.toRefreshList(new ArrayList<>(commandInfo.DeviceOrderIDs), 8));
                    mView.toFinish();
                } else if (response != null) {
                    mView.showToast(response.Msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        try {
            collectData("Box_imitate_switch");
        } catch (Exception e) {
        }
    }
}
