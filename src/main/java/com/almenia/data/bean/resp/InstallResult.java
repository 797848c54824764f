package com.almenia.data.bean.resp;

public class InstallResult {
    public long DeviceOrderID;
    public int Status;
}
