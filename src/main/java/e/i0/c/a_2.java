package e.i0.c;

import android.app.Activity;

/**
 * Stand-in for the app's face-verification helper over the Aliyun real-person SDK (not served):
 * c() is the singleton, b() reports that verification is not available.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public void b(Activity activity, String certifyId, b callback) {
        callback.status("-1", "face verification not available");
    }
}
