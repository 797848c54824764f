package com.evtedex.utils;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

public class CocUtil {

    public static boolean isEmulator(Context context) {
        return DeviceUtils.isEmulator();
    }
}
