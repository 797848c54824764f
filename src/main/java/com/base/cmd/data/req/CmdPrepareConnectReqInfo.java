package com.base.cmd.data.req;

public class CmdPrepareConnectReqInfo {
    public int deviceType;
    public int width;
    public int height;
    public String cilpContent;
    public String channel;
    public String hidePackageNames;
    public int deviceLevel;
    public int inWidth;
    public int inHeight;
    public String tk;
}
