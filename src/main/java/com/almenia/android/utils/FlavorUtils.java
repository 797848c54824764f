package com.almenia.android.utils;

import com.almenia.android.BuildConfig;

/**
 * Product flavour of this build (BuildConfig.FLAVOR_type).
 */
public class FlavorUtils {

    public static boolean isEcalc() {
        return "ecalc".equals(BuildConfig.FLAVOR_type);
    }

    public static boolean isKpygn() {
        return "kpygn".equals(BuildConfig.FLAVOR_type);
    }

    public static boolean isKpyhw() {
        return "kpyhw".equals(BuildConfig.FLAVOR_type);
    }

    public static boolean isTx() {
        return "tx".equals(BuildConfig.FLAVOR_type);
    }
}
