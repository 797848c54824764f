package app.media;

/**
 * Microphone capture asked for by the cloud phone; frameSize is in samples per channel.
 */
public class AudioConfig {
    public int sampleRate;
    public int bitsPerSample;
    public int channel;
    public int frameSize;

    public AudioConfig(int sampleRate, int bitsPerSample, int channel, int frameSize) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channel = channel;
        this.frameSize = frameSize;
    }

    public int frameBytes() {
        return frameSize * channel * bitsPerSample / 8;
    }
}
