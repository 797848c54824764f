package com.base.cmd.data.req;

public class CmdAdjustLaunchReqInfo {
    public int width;
    public int height;
}
