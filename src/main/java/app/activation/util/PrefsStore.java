package app.activation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Activation state in SharedPreferences. Times are milliseconds unless the caller stores seconds.
 */
public class PrefsStore {
    // a pause longer than this ends the session
    private static final long SESSION_INTERVAL = 30 * 1000L;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("app_activation", Context.MODE_PRIVATE);
    }

    private static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getSessionInterval(Context context) {
        return SESSION_INTERVAL;
    }

    public static String getOaid(Context context) {
        return sp(context).getString("oaid", "");
    }

    public static void setOaid(Context context, String oaid) {
        sp(context).edit().putString("oaid", oaid).apply();
    }

    public static boolean isDeviceInfoCollected(Context context) {
        return sp(context).getBoolean("device_info_collected", false);
    }

    static void setDeviceInfoCollected(Context context) {
        sp(context).edit().putBoolean("device_info_collected", true).apply();
    }

    public static long getActivateInterval(Context context) {
        return sp(context).getLong("activate_interval", 30 * 86400000L);
    }

    public static void setActivateInterval(Context context, long value) {
        putLong(context, "activate_interval", value);
    }

    public static long getActivateTime(Context context) {
        return sp(context).getLong("activate_time", 0);
    }

    public static void setActivateTime(Context context, long value) {
        putLong(context, "activate_time", value);
    }

    public static long getDuration(Context context) {
        return sp(context).getLong("duration", 0);
    }

    public static void setDuration(Context context, long value) {
        putLong(context, "duration", value);
    }

    public static long getDurationStartTime(Context context) {
        return sp(context).getLong("duration_start_time", 0);
    }

    public static void setDurationStartTime(Context context, long value) {
        putLong(context, "duration_start_time", value);
    }

    public static long getLastStartTime(Context context) {
        return sp(context).getLong("last_start_time", 0);
    }

    public static void setLastStartTime(Context context, long value) {
        putLong(context, "last_start_time", value);
    }

    public static long getLastStopTime(Context context) {
        return sp(context).getLong("last_stop_time", 0);
    }

    public static void setLastStopTime(Context context, long value) {
        putLong(context, "last_stop_time", value);
    }

    public static long getPendingStartTime(Context context) {
        return sp(context).getLong("pending_start_time", 0);
    }

    public static void setPendingStartTime(Context context, long value) {
        putLong(context, "pending_start_time", value);
    }

    public static long getRetainReportTime(Context context) {
        return sp(context).getLong("retain_report_time", 0);
    }

    public static void setRetainReportTime(Context context, long value) {
        putLong(context, "retain_report_time", value);
    }

    public static int getPendingActivateFlag(Context context) {
        return sp(context).getInt("pending_activate_flag", 0);
    }

    public static void setPendingActivateFlag(Context context, int value) {
        putInt(context, "pending_activate_flag", value);
    }

    public static int getPermissionStatus(Context context) {
        return sp(context).getInt("permission_status", 0);
    }

    public static void setPermissionStatus(Context context, int value) {
        putInt(context, "permission_status", value);
    }

    public static int getPrivacyStatus(Context context) {
        return sp(context).getInt("privacy_status", 0);
    }

    public static void setPrivacyStatus(Context context, int value) {
        putInt(context, "privacy_status", value);
    }
}
