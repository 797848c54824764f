package com.evtedex.rtcagent.bean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Ping results cached for one client public IP; they go stale after TIMEOUT ms.
 */
public class ClientAgentIPBean {
    private static final long TIMEOUT = 10 * 60 * 1000;
    public long createTime;
    public ConcurrentHashMap<String, PingInfo> queryMaps;

    public boolean isTimeout() {
        return System.currentTimeMillis() - createTime > TIMEOUT;
    }
}
