package com.evtedex.commcon.local;

public interface LocationCallback {
    void coordinate(double lat, double lng, boolean isNet);

    void coordinateArea(String country, String province, String city);
}
