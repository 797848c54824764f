package app.activation.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.activation.AppEvent;
import app.activation.report.EventDispatcher;

public class DeviceInfoHelper {

    /**
     * Reports the device's make, model and system once; later calls do nothing.
     */
    public static void collect(Context context) {
        if (PrefsStore.isDeviceInfoCollected(context)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("brand", Build.MANUFACTURER);
            params.put("model", Build.MODEL);
            params.put("os_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            Logger.debug("json exception:device info");
        }
        EventDispatcher.dispatch(new AppEvent("DEVICE_INFO", params));
        PrefsStore.setDeviceInfoCollected(context);
    }
}
