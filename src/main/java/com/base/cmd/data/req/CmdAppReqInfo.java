package com.base.cmd.data.req;

public class CmdAppReqInfo {
    public int type;
    public boolean isNeedIcon;
}
