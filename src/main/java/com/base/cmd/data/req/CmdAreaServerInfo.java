package com.base.cmd.data.req;

public class CmdAreaServerInfo {
    public String AppDownUrl;
    public String FileMd5;
    public long InnerVersion;
    public String PackageName;
}
