package com.dalberen.model;

/**
 * One streamer command (e.g. 5001 bitrate, 5002 fps) with its value; toString is the JSON the
 * player sends.
 */
public class DRRtcVideoConfig {
    private int cmd;
    private int param;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setParam(int param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "{\"cmd\":" + cmd + ",\"param\":" + param + "}";
    }
}
