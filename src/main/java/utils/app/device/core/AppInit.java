package utils.app.device.core;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class AppInit {

    public static void init(Application application) {
        Utils.init(application);
    }
}
