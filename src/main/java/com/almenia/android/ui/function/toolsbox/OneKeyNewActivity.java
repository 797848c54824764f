package com.almenia.android.ui.function.toolsbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almenia.android.ui.function.yunphone.batch.moni.BatchMoniActivity;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.ArrayList;

/**
 * Key new for one device: the batch key-new page with that device alone.
 */
public class OneKeyNewActivity extends BatchMoniActivity {

    public static void toActivity(Context context, MobileDevice device, long DeviceOrderID) {
        device.DeviceOrderID = DeviceOrderID;
        ArrayList<MobileDevice> devices = new ArrayList<>();
        devices.add(device);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectDevices", devices);
        context.startActivity(new Intent(context, OneKeyNewActivity.class).putExtras(bundle));
    }
}
