// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

public abstract class AbsReconnectionManager {
    /** Milliseconds to wait before reconnect attempt number attempt (from 1) after a failed or lost
     * link, or a negative value to stop trying. A manual disconnect never reconnects. */
    public abstract long reconnectDelay(int attempt);
}
