package com.almenia.data.bean.resp;

public class InstallBatchLog {
    public long DeviceOrderID;
    public int InstallState;
}
