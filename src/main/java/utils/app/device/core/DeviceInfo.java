package utils.app.device.core;

import com.blankj.utilcode.util.DeviceUtils;

public class DeviceInfo {

    public static String getBrand() {
        return DeviceUtils.getManufacturer();
    }

    public static String getModel() {
        return DeviceUtils.getModel();
    }

    public static String getSystemVersion() {
        return DeviceUtils.getSDKVersionName();
    }
}
