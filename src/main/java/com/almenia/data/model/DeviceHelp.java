/*
 * Checks whether a MobileDevice's HealthState equals 1; a null device throws.
 */
package com.almenia.data.model;

import com.almenia.data.bean.resp.MobileDevice;

public class DeviceHelp {

    public static boolean noJob(MobileDevice mobileDevice) {
        return mobileDevice.HealthState == 1;
    }

}
