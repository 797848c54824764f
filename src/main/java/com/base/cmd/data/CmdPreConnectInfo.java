package com.base.cmd.data;

import com.base.cmd.data.resp.CmdPrepareConnectRespInfo;

public class CmdPreConnectInfo {
    public String connectUrl;
    public CmdPrepareConnectRespInfo info;
    public int statue;
}
