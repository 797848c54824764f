package app.activation.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class PermissionChecker {

    /**
     * True when the app's manifest asks for the network permissions the reporting needs.
     */
    public static boolean hasRequiredPermissions(Context context) {
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).containsAll(
                    Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
