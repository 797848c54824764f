// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/** Each open(ip, port) makes its own connection; open(info) returns the one made for that info. */
public class OkSocket {
    public static IConnectionManager open(String ip, int port) {
        return open(new ConnectionInfo(ip, port));
    }

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        if (info.manager == null) {
            info.manager = new ConnectionManagerImpl(info);
        }
        return info.manager;
    }
}
