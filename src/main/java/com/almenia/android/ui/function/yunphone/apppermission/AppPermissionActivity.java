package com.almenia.android.ui.function.yunphone.apppermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almenia.android.ui.function.toolsbox.batch.BatchSelectAppActivity;

/**
 * App permissions of the bundle's "selectDevices" or "MobileDevice": the app list of those phones.
 */
public class AppPermissionActivity extends BatchSelectAppActivity {

    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AppPermissionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
