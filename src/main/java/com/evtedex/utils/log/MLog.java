package com.evtedex.utils.log;

import android.util.Log;

/**
 * Log wrapper: d/dCmd/eTag only after init(true); e always.
 */
public class MLog {
    private static final String TAG = "MLog";
    private static final String TAG_CMD = "MLogCmd";
    private static boolean isDebug;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void dCmd(String msg) {
        d(TAG_CMD, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void eTag(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
