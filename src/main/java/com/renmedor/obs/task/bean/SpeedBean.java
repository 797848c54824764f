package com.renmedor.obs.task.bean;

/**
 * Last measured size (bytes) and time (ms) of a transfer, for its speed.
 */
public class SpeedBean {
    public long lastSize;
    public long lastTime;
}
