// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Sends the pulse at once and then every pulse frequency while the link is up. */
public class PulseManager {
    private final ConnectionManagerImpl mManager;
    private IPulseSendable mSendable;
    private ScheduledFuture<?> mTask;
    private int mLost;

    PulseManager(ConnectionManagerImpl manager) {
        mManager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        mSendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        dead();
        long frequency = Math.max(1000, mManager.getOptions().getPulseFrequency());
        mTask = ConnectionManagerImpl.TIMER.scheduleAtFixedRate(this::beat, 0, frequency, TimeUnit.MILLISECONDS);
    }

    private void beat() {
        int loseTimes = mManager.getOptions().getPulseFeedLoseTimes();
        if (loseTimes >= 0 && ++mLost > loseTimes) {
            mManager.lost(mManager.currentSocket(), new IOException("Pulse not answered " + loseTimes + " times"));
        } else if (mSendable != null && mManager.isConnect()) {
            mManager.send(mSendable);
        }
    }

    synchronized void dead() {
        if (mTask != null) {
            mTask.cancel(false);
            mTask = null;
        }
        mLost = 0;
    }
}
