package device.oaid.helper.core;

import android.content.Context;

/**
 * Reads the device's OAID. This build carries no vendor identifier service, so the listener gets
 * onOAIDGetError, as on a device without OAID support.
 */
public class OaidHelper {

    public static void init(Context context, OaidListener listener) {
        if (OaidSetup.sContext == null) {
            listener.onOAIDGetError(new IllegalStateException("OaidSetup.init was not called"));
            return;
        }
        listener.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
