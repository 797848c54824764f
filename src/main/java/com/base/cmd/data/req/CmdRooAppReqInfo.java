package com.base.cmd.data.req;

import java.util.List;

public class CmdRooAppReqInfo {
    public List<String> rootApps;
    public List<String> changeApps;
}
