package com.evtedex.commcon.model;

import android.app.Application;

/**
 * Install attribution. The AppsFlyer SDK is not part of this build, so nothing is reported.
 */
public class AppsFlyerModel {
    public static void init(Application application, String channel) {
    }
}
