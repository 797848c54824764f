package com.evtedex.commcon.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;

/**
 * Asks for permissions from an activity: success() when all are granted, refuse() otherwise.
 */
public class MyRxPermission {

    public static void checkPermissionRequest(Activity activity, final RxPermissionsListener listener, String... permissions) {
        PermissionRequester.request(activity, new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                listener.success();
            }

            @Override
            public void denyPermission(@NonNull String[] denied) {
                listener.refuse();
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] denied) {
                listener.refuse();
            }
        }, permissions);
    }
}
