package com.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Granted ones are not asked again; the rest are asked through a
 * headless fragment of the context's activity, which reports the result and removes itself.
 */
public class PermissionRequester {

    public static void request(Context context, PermissionCallback callback, String... permissions) {
        String[] missing = filter(context, permissions, true);
        if (missing.length == 0) {
            callback.requestPermissionsSuccess();
            return;
        }
        Activity activity = findActivity(context);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            // Without an activity nobody can be asked, so the permissions stay denied.
            callback.denyPermission(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        request(context, callback, permissions);
    }

    private static String[] filter(Context context, String[] permissions, boolean denied) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (granted != denied) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5E;
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created after a restart: the caller's callback is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            String[] denied = filter(requireContext(), this.permissions, true);
            List<String> notRemind = new ArrayList<>();
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    notRemind.add(permission);
                }
            }
            if (denied.length == 0) {
                callback.requestPermissionsSuccess();
            } else if (!notRemind.isEmpty()) {
                callback.denyNotRemindPermission(notRemind.toArray(new String[0]));
            } else {
                callback.denyPermission(denied);
            }
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
