package com.base.cmd.data.resp;

public class CmdRoateRespInfo {
    public int rotate;
}
