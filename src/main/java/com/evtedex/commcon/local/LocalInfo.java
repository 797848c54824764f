package com.evtedex.commcon.local;

/**
 * Last known location and its address.
 */
public class LocalInfo {
    public double lat;
    public double lng;
    public String country;
    public String province;
    public String city;
}
