package com.base.cmd.data.req;

public class CmdRoateReqInfo {
    public int inputKey;
    public boolean isEnable;
    public boolean isLandscape;
}
