// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class ConnectionInfo {
    private final String mIp;
    private final int mPort;
    private final long mTimestamp = System.currentTimeMillis();
    /** The manager opened for this address, so OkSocket.open(info) finds it again. */
    public IConnectionManager manager;

    public ConnectionInfo(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
