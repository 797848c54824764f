package com.base.cmd.data.req;

public class CmdScreenCapInfo {
    public float Definition;
    public float Resolution;
    public int width;
    public int height;
    public boolean isZip;
}
