// Stand-in for the MSA OAID SDK (not served by Maven Central): only the members this app calls; every device answers "not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230516;
    /** The SDK's INIT_ERROR_DEVICE_NOSUPPORT. */
    private static final int DEVICE_NOSUPPORT = 1008612;

    /** True when a certificate text was given; the stand-in does not verify it. */
    public static boolean InitCert(Context context, String pem) {
        return pem != null && !pem.isEmpty();
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID, IIdentifierListener listener) {
        return DEVICE_NOSUPPORT;
    }
}
