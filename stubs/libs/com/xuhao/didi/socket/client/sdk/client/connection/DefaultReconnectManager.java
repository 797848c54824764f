// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

/** Retries up to 12 times, waiting 3 s more for each attempt (at most 15 s); a success starts over. */
public class DefaultReconnectManager extends AbsReconnectionManager {
    private static final int MAX_ATTEMPTS = 12;

    @Override
    public long reconnectDelay(int attempt) {
        return attempt > MAX_ATTEMPTS ? -1 : 3000L * Math.min(attempt, 5);
    }
}
