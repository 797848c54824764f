package com.base.cmd.data.req;

public class CmdAccelerometerReqInfo {
    public String name;
    public double X;
    public double Y;
    public double Z;
}
