// Stand-in for the Qiniu Android SDK (its builds on Maven Central need OkHttp 4; this build has OkHttp 3): only the members this app calls.
package com.qiniu.android.utils;

public final class StringUtils {
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
