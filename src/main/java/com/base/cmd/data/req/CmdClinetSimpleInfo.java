package com.base.cmd.data.req;

/**
 * One device of a batch command: its id, the message addresses and the command to send.
 */
public class CmdClinetSimpleInfo {
    public String id;
    public String msgUrl;
    public String msgLocalUrl;
    public boolean isProxy;
    public String data;

    public CmdClinetSimpleInfo(String id, String msgUrl, String msgLocalUrl, boolean isProxy, String data) {
        this.id = id;
        this.msgUrl = msgUrl;
        this.msgLocalUrl = msgLocalUrl;
        this.isProxy = isProxy;
        this.data = data;
    }
}
