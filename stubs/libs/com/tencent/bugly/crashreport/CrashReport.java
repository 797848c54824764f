// Stand-in for the Bugly crash-report SDK: a crash-report service is not reached from here, so reports go nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
