package com.almenia.data.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenia.data.bean.resp.MobileDevice;
import org.junit.Test;

public class DeviceHelpTest {

    @Test
    public void onlyAHealthyDeviceHasNoJob() {
        MobileDevice device = new MobileDevice();
        device.HealthState = 1;
        assertTrue(DeviceHelp.noJob(device));
        device.HealthState = 2;
        assertFalse(DeviceHelp.noJob(device));
    }
}
