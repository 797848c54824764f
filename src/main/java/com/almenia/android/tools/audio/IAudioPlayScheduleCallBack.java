package com.almenia.android.tools.audio;

/**
 * Playback progress from LbhAudioPlay.
 */
public interface IAudioPlayScheduleCallBack {
    void start();

    void progress(long currTime, long duration);

    void completed();
}
