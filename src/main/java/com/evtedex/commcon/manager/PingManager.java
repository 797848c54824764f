package com.evtedex.commcon.manager;

import com.evtedex.rtcagent.utils.PingUtils;

/**
 * Pings one host over and over on a background thread and keeps the latest average round trip
 * in ms (1000 when the host does not answer).
 */
public class PingManager {
    private static final PingManager manager = new PingManager();
    private volatile long ping;
    private volatile Thread pingThread;

    public static PingManager getInstance() {
        return manager;
    }

    public void startPing(final String host) {
        onDestory();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (pingThread == Thread.currentThread()) {
                    ping = (long) PingUtils.ping(host).avg;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "PingManager");
        pingThread = thread;
        thread.start();
    }

    public long getPing() {
        return ping;
    }

    public void onDestory() {
        Thread thread = pingThread;
        pingThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
