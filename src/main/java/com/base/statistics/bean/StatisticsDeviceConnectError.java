package com.base.statistics.bean;

public class StatisticsDeviceConnectError {
    public long UserID;
    public String AccessToken;
    public long DeviceOrderID;
    public long MobileDeviceID;
    public String Msg;
}
