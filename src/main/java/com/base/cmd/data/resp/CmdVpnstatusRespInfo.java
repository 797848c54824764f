package com.base.cmd.data.resp;

public class CmdVpnstatusRespInfo {
    public String vpnstatus;
}
