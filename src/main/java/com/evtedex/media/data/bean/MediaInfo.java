package com.evtedex.media.data.bean;

/**
 * Where and how to open a cloud phone's video stream.
 */
public class MediaInfo {
    public long mobileDeviceID;
    public long DeviceOrderID;
    public String phoneGuid;
    public String token;
    public String webRTCIP;
    public String webRTCPort;
    public String iP;
    public String localIP;
    public int aVPort;
    public int controlPort;
    public int adbPort;
    public int messagePort;
    public boolean useWebRTC;
    public int width;
    public int height;
    public int bitrate;
    public int fps;
    public int datatype;
    public boolean isNewDataType;
    public boolean isH264;
}
