package com.evtedex.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class NiceUtil {

    public static int dp2px(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
