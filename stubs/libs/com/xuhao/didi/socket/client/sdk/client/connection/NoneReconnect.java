// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect extends AbsReconnectionManager {
    @Override
    public long reconnectDelay(int attempt) {
        return -1;
    }
}
