package com.base.cmd.data.req;

/**
 * One touch point: pointer id and position as fractions (0..1) of the touch surface.
 */
public class CmdTochpointInfo {
    public int id;
    public float x;
    public float y;

    public CmdTochpointInfo(int id, float x, float y) {
        this.id = id;
        this.x = x;
        this.y = y;
    }
}
