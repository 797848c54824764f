package com.base.cmd.data.req;

public class CmdSortAppReqInfo {
    public String channel;
    public String oem;
}
