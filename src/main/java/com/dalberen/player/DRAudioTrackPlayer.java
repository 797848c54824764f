package com.dalberen.player;

/**
 * PCM sink of the native player; while muted it plays nothing.
 */
public class DRAudioTrackPlayer implements IDRAudioRendererJni {
    private boolean mute;

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void stop() {
        mute = true;
    }
}
