package com.almenia.android.ui.function.toolsbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almenia.android.ui.function.yunphone.batch.moni.BatchMoniActivity;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.ArrayList;

/**
 * A key-new record of the bundle's "MobileDevice": opens the key-new page for that device again.
 */
public class OneKeyNewInfoActivity extends BatchMoniActivity {

    public static void toActivity(Context context, Bundle bundle) {
        ArrayList<MobileDevice> devices = new ArrayList<>();
        devices.add(bundle.getParcelable("MobileDevice"));
        bundle.putParcelableArrayList("selectDevices", devices);
        context.startActivity(new Intent(context, OneKeyNewInfoActivity.class).putExtras(bundle));
    }
}
