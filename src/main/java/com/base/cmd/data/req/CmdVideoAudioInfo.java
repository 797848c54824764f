package com.base.cmd.data.req;

public class CmdVideoAudioInfo {
    public int type;
    public String exp;
    public String ip;
}
