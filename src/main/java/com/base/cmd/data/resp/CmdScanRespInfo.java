package com.base.cmd.data.resp;

public class CmdScanRespInfo {
    public int type;
    public String data;
}
