package com.almenia.android.tools.audio;

/**
 * Decoded PCM from LbhAudioPlay: onAudioPlayEffect may return changed data, which is then played
 * and passed to onAudioPlayDataCallBack.
 */
public interface IAudioPlayDataCallBack {
    byte[] onAudioPlayEffect(byte[] data, int size, int sampleRate, int bitsPerSample, int channel);

    void onAudioPlayDataCallBack(byte[] data, int size, int sampleRate, int bitsPerSample, int channel);
}
