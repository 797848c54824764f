// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by Maven Central): only the members this app calls.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Width and height of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return new int[]{point.x, point.y};
    }
}
