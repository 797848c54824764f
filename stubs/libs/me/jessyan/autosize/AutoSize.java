// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSize {

    private AutoSize() {
    }

    /** Reads the design size from the manifest meta-data and adapts every activity when it is created. */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                config.setDesignWidthInDp(meta.getInt("design_width_in_dp"))
                        .setDesignHeightInDp(meta.getInt("design_height_in_dp"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int[] size = ScreenUtils.getScreenSize(context);
        config.setScreenWidth(size[0]).setScreenHeight(size[1]);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (config.onAdaptListener != null) {
                    config.onAdaptListener.onAdaptBefore(activity, activity);
                }
                autoConvertDensity(activity.getResources());
                autoConvertDensity(activity.getApplication().getResources());
                if (config.onAdaptListener != null) {
                    config.onAdaptListener.onAdaptAfter(activity, activity);
                }
            }

            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Density so that the design width in dp fills the screen width, as the library does by default. */
    static void autoConvertDensity(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.designWidthInDp <= 0 || config.screenWidth <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = (float) config.screenWidth / config.designWidthInDp;
        metrics.scaledDensity = metrics.density * (system.scaledDensity / system.density);
        metrics.densityDpi = (int) (metrics.density * 160);
    }
}
