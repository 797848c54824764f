package com.evtedex.commcon.manager;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CollectDataReqInfo;
import com.evtedex.api.api.HttpManager;
import com.evtedex.net.http.HttpTask;

import io.reactivex.functions.Consumer;

/**
 * Reports this phone's hardware and ROM to device/CollectData.
 */
public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();
    private final HttpTask mHttpTask = new HttpTask();

    public static DeviceManager getInstance() {
        return instance;
    }

    public void upload(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        CollectDataReqInfo info = new CollectDataReqInfo();
        info.CPUModel = Build.HARDWARE;
        info.Motherboard = Build.BOARD;
        info.Vendor = Build.MANUFACTURER;
        info.PhoneModel = Build.MODEL;
        info.RomName = Build.DISPLAY;
        info.RomVersion = Build.VERSION.RELEASE;
        info.Resolution = dm.widthPixels + "x" + dm.heightPixels;
        mHttpTask.subscribe();
        mHttpTask.startTask(HttpManager.getInstance().collectData(info), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
