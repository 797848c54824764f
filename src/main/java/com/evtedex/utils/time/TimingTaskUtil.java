package com.evtedex.utils.time;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating task on a Timer thread; starting again replaces the running one.
 */
public class TimingTaskUtil {
    private Timer timer;

    public interface TimingCallback {
        void intervalAction();
    }

    public void startTimingTask(long delay, long period, final TimingCallback callback) {
        endTimingTask();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.intervalAction();
            }
        }, delay, period);
    }

    public void endTimingTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
