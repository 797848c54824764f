package com.evtedex.utils;

/**
 * Double-tap guards: true when the previous accepted click was too recent.
 */
public class FastClickUtils {
    private static long lastClickTime;
    private static long lastClickTime2;

    public static boolean IsFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean IsFastClick2() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime2 < 1000) {
            return true;
        }
        lastClickTime2 = now;
        return false;
    }
}
