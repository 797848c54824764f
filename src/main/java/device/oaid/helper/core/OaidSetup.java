package device.oaid.helper.core;

import android.content.Context;

/**
 * Keeps the application context for OaidHelper.
 */
public class OaidSetup {
    static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
