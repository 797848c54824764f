package com.almenia.android.model.sensor;

/**
 * Local sensor readings (type, x, y, z) and screen orientation changes from SensorUtils.
 */
public interface SensorCallback {
    void sensorChange(String type, double x, double y, double z);

    void senOrientation(int orientation);
}
