/*
 * Decodes the first track of an audio file with MediaExtractor and MediaCodec and plays the PCM
 * through an AudioTrack on a separate thread. A start overload builds the extractor, decoder and
 * track, then launches playTask. playTask feeds samples in and writes the decoded output until end
 * of stream or until isRun is cleared. pause() and star() toggle isPause, and while it is set the
 * play thread waits on this object's monitor. Weakly held callbacks receive start, progress and
 * completion, and may replace each decoded chunk before it is written; stop() clears isRun, wakes
 * a paused thread and joins it.
 */
package com.almenia.android.tools.audio;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 解码并播放音频
 */
public class LbhAudioPlay {
    private MediaExtractor mExtractor;
    private MediaCodec mDecoder;
    private AudioTrack mAudioTrack;
    /**
     * Each dequeue waits at most 1000 µs (1 ms), so an idle pass returns quickly and isRun is
     * checked often.
     */
    private static final int TIMEOUT_US = 1000;
    /**
     * Track length in milliseconds, taken from KEY_DURATION divided by 1000.
     */
    private long mDuration;
    private long mCurrTime;
    /**
     * Start offset: start stores it in milliseconds, playTask turns it into microseconds and
     * resets it to 0 after seeking.
     */
    private long mSeekVolue;
    /**
     * These defaults stay in use when track 0 is not audio/. Otherwise start overwrites the rate
     * and channel count from the track format, while mBitsPerSample always stays 16.
     */
    private int mSampleRate = 44100;
    private int mBitsPerSample = 16;
    private int mChannel = 2;
    /**
     * Checked once per loop pass. While it is true, the play thread waits on this object until
     * star() or stop() clears it and calls notify().
     */
    private boolean isPause;
    /**
     * True from start until playTask ends or stop() runs; the play loop exits once it reads false.
     */
    private volatile boolean isRun = false;
    /**
     * Holds the most recently started play thread so stop() can join it.
     */
    private volatile Thread mPlayThread;
    /**
     * Weak references, so the player does not keep the callbacks alive; a collected callback is
     * treated as absent.
     */
    private WeakReference<IAudioPlayDataCallBack> mAudioPlayDataCallBack;
    private WeakReference<IAudioPlayScheduleCallBack> mAudioPlayScheduleCallBack;
    /**
     * Minimum AudioTrack buffer size for the current rate and channel layout, also used as the
     * track's buffer size.
     */
    private int mBffsize;
    /**
     * 播放异步
     */
    private Runnable PlayRunnable = new Runnable() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {
            playTask();
        }
    };
    /**
     * Runs on its own thread. Each pass queues at most one input sample and handles one output
     * result. The loop ends on end of stream or on stop(). An exception is logged, reported as
     * completion and frees the resources.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void playTask() {
        try {
            // Every early return below still runs the finally block, so isRun is cleared.
            if (mDecoder == null) {
                return;
            }
            // Both buffer arrays are fetched once here; the output array is fetched again on
            // INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer[] inputBuffers = mDecoder.getInputBuffers();
            ByteBuffer[] outputBuffers = mDecoder.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            if (mAudioTrack == null) {
                return;
            }
            mAudioTrack.play();
            if (mAudioPlayScheduleCallBack != null && mAudioPlayScheduleCallBack.get() != null) {
                mAudioPlayScheduleCallBack.get().start();
            }

            // For example, an offset of 2500 ms becomes 2 500 000 µs.
            mSeekVolue *= 1000; //微秒
            int outIndex = -1;
            if (mExtractor == null) {
                return;
            }
            // The seek lands on the closest sync sample, so playback can begin slightly away from
            // the requested time.
            mExtractor.seekTo(mSeekVolue, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Reset so that a later start begins only from its own offset.
            mSeekVolue = 0;
            while (true && isRun) {
                if (mDecoder == null) {
                    return;
                }
                int inIndex = mDecoder.dequeueInputBuffer(TIMEOUT_US);
                // No free input buffer within 1 ms skips input for this pass; output is still
                // drained below.
                if (inIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inIndex];
                    int sampleSize = mExtractor.readSampleData(buffer, 0);
                    if (sampleSize < 0) {
                        // We shouldn't stop the playback at this point, just pass the EOS
                        // flag to mDecoder, we will get it again from the
                        // dequeueOutputBuffer
                        mDecoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        // The sample's timestamp travels through the decoder, so the matching
                        // output chunk can report its position to progress(). advance() moves on
                        // only after this sample has been queued.
                        long presentationTimeUs = mExtractor.getSampleTime();
                        mDecoder.queueInputBuffer(inIndex, 0, sampleSize, presentationTimeUs, 0);
                        mExtractor.advance();
                    }
                }

                // The negative status codes are handled by the first three cases; any other value
                // is an index into outputBuffers.
                outIndex = mDecoder.dequeueOutputBuffer(info, TIMEOUT_US);
                switch (outIndex) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: {
                        outputBuffers = mDecoder.getOutputBuffers();
                        break;
                    }
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = mDecoder.getOutputFormat();
                        if (mAudioTrack != null) {
                            // Only the playback rate follows the new output format; the track's
                            // channel layout and mSampleRate stay as they were.
                            mAudioTrack.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                        }
                        break;
                    }
                    case MediaCodec.INFO_TRY_AGAIN_LATER:{
                        break;
                    }
                    default: {
                        // Copies info.size bytes from the buffer's position, then clears the
                        // buffer before it is handed back to the decoder.
                        ByteBuffer outbuffer = outputBuffers[outIndex];
                        final byte[] bytes = new byte[info.size];
                        outbuffer.get(bytes);
                        ((Buffer) outbuffer).clear();
                        int size = info.size;
                        byte[] audioEffectData = bytes;
                        if (mAudioPlayDataCallBack != null && mAudioPlayDataCallBack.get() != null) {
                            audioEffectData = mAudioPlayDataCallBack.get().onAudioPlayEffect(bytes, info.size, mSampleRate, mBitsPerSample, mChannel);
                            // With a data callback the byte count is divided by the channel count.
                            // For example, 4096 bytes of stereo becomes 2048, which matches the
                            // mono track that start creates in that case.
                            size = size / mChannel;
                        }
                        if (mAudioTrack != null) {
                            // In streaming mode write blocks until the track accepts the data,
                            // which paces this loop to playback speed.
                            mAudioTrack.write(audioEffectData, info.offset, info.offset + size);
                        }
                        // Progress is reported after each write, using the chunk's presentation
                        // time.
                        progress(info.presentationTimeUs);
                        if (mAudioPlayDataCallBack != null && mAudioPlayDataCallBack.get() != null) {
                            mAudioPlayDataCallBack.get().onAudioPlayDataCallBack(audioEffectData, size, mSampleRate, mBitsPerSample, mChannel);
                        }
                        // Hands the buffer back for reuse; render is false because no surface was
                        // configured.
                        mDecoder.releaseOutputBuffer(outIndex, false);
                        break;
                    }
                }
                // The EOS flag queued on input comes back here on output. The loop then reports
                // completion and breaks out to release().
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (mAudioPlayScheduleCallBack != null && mAudioPlayScheduleCallBack.get() != null) {
                        mAudioPlayScheduleCallBack.get().completed();
                    }
                    break;
                }
                // A pause takes effect only at the end of the current pass, after that pass's
                // chunk has been written.
                if (isPause) {
                    try {
                        synchronized (this) {
                            while (isPause) {
                                // The while loop rechecks isPause after every wakeup, so the
                                // thread resumes only once the flag is false.
                                wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on end of stream or once isRun turns false, so the play thread frees the
            // codec, extractor and track itself.
            release();
        } catch (Exception e) {
            e.printStackTrace();
            // An error ends playback too: completion is reported and the resources are freed.
            if (mAudioPlayScheduleCallBack != null && mAudioPlayScheduleCallBack.get() != null) {
                mAudioPlayScheduleCallBack.get().completed();
            }
            try {
                release();
            } catch (Exception releaseError) {
                releaseError.printStackTrace();
            }
        } finally {
            // Runs on every exit path, so afterwards isPlaying() returns false and a later start
            // does not call stop().
            isRun = false;
        }
    }

    /**
     * Stores the time in milliseconds (1 500 000 µs becomes 1500 ms) and passes it to the callback
     * along with the duration.
     */
    private void progress(long presentationTimeUs) {
        mCurrTime = presentationTimeUs / 1000;
        if (mAudioPlayScheduleCallBack != null && mAudioPlayScheduleCallBack.get() != null) {
            mAudioPlayScheduleCallBack.get().progress(mCurrTime, mDuration);
        }
    }
    /**
     * 播放本地数据
     *
     * @param file 文件名称
     * @throws IOException IO操作异常
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start(String file) throws IOException {
        // Starts from the beginning, not paused.
        start(file, 0, false);
    }
    /**
     * 播放本地数据
     *
     * @param file 文件描述符
     * @throws IOException IO操作异常
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start(AssetFileDescriptor file) throws IOException {
        // Starts from the beginning, not paused.
        start(file, 0, false);
    }
    /**
     * 播放本地数据
     *
     * @param file 文件名称
     * @param sd   seek值
     * @throws IOException IO操作异常
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start(String file, long sd) throws IOException {
        // Starts at sd milliseconds, not paused.
        start(file, sd, false);
    }
    /**
     * 播放本地数据
     *
     * @param file 文件描述符
     * @throws IOException IO操作异常
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start(AssetFileDescriptor file, long sd, boolean isPause) throws IOException {
        // A running or paused player is stopped here, so the old play thread ends before new
        // resources are created.
        if (isRun) {
            stop();
        }
        // When isPause is true, the thread starts the track, seeks and completes one pass, then
        // blocks until star() is called.
        this.isPause = isPause;
        mSeekVolue = sd;
        // Set before the thread is launched, so the loop condition already holds when playTask
        // begins.
        isRun = true;

        mExtractor = new MediaExtractor();
        mExtractor.setDataSource(file);
        // Only track 0 is examined. If it is not audio/, the previous or default rate, channel and
        // duration values remain.
        MediaFormat mMediaFormat = mExtractor.getTrackFormat(0);
        if (mMediaFormat == null) {
            return;
        }
        String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime.startsWith("audio/")) {
            mExtractor.selectTrack(0);
            mSampleRate = mMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            mChannel = mMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // KEY_DURATION is in microseconds, so 180 000 000 becomes 180 000 ms.
            mDuration = mMediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
        }
        // createDecoderByType throws IOException when no decoder supports the MIME type.
        mDecoder = MediaCodec.createDecoderByType(mime);
        if (mDecoder == null) {
            return;
        }
        // With no surface and no crypto, decoded output arrives as raw PCM in byte buffers.
        mDecoder.configure(mMediaFormat, null, null, 0);
        // A mono track is chosen when a data callback is set, matching the halved byte count that
        // playTask writes; otherwise the track is stereo. Both use 16-bit PCM at the track's
        // sample rate.
        if (mAudioPlayDataCallBack != null) {
            mBffsize = AudioTrack.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    mBffsize, AudioTrack.MODE_STREAM);
        } else {
            mBffsize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, mBffsize,
                    AudioTrack.MODE_STREAM);
        }

        // The decoder must be started before the play thread dequeues buffers from it.
        mDecoder.start();
        // Each start creates a new thread, and mPlayThread keeps the latest one for stop() to
        // join.
        mPlayThread = new Thread(PlayRunnable);
        mPlayThread.start();
    }
    /**
     * 播放本地数据
     *
     * @param file 文件名称
     * @param sd   seek值
     * @throws IOException IO操作异常
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start(String file, long sd, boolean isPause) throws IOException {
        // Follows the same sequence as the AssetFileDescriptor overload, except that the extractor
        // reads from a path.
        if (isRun) {
            stop();
        }
        this.isPause = isPause;
        mSeekVolue = sd;
        isRun = true;

        mExtractor = new MediaExtractor();
        mExtractor.setDataSource(file);
        MediaFormat mMediaFormat = mExtractor.getTrackFormat(0);
        if (mMediaFormat == null) {
            return;
        }
        String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime.startsWith("audio/")) {
            mExtractor.selectTrack(0);
            mSampleRate = mMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            mChannel = mMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            mDuration = mMediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
        }
        mDecoder = MediaCodec.createDecoderByType(mime);
        if (mDecoder == null) {
            return;
        }
        mDecoder.configure(mMediaFormat, null, null, 0);
        if (mAudioPlayDataCallBack != null) {
            mBffsize = AudioTrack.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    mBffsize, AudioTrack.MODE_STREAM);
        } else {
            mBffsize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, mBffsize,
                    AudioTrack.MODE_STREAM);
        }

        mDecoder.start();
        mPlayThread = new Thread(PlayRunnable);
        mPlayThread.start();
    }

    /**
     * 释放
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void release() {
        // Each resource is stopped, released and set to null, so a repeated call skips it, and the
        // play loop's null checks see it as gone.
        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        if (mAudioTrack != null) {
            // In streaming mode stop() lets data already written finish playing before the track
            // halts.
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Set this before start to get the mono track. The reference is weak, so the caller must keep
     * the callback alive.
     */
    public void setAudioPlayDataCallBack(IAudioPlayDataCallBack callBack) {
        mAudioPlayDataCallBack = new WeakReference<>(callBack);
    }

    /**
     * 设置CallBack
     *
     * @param mCallBack CallBack
     */
    public void setAudioPlayScheduleCallBack(IAudioPlayScheduleCallBack mCallBack) {
        // Also held weakly; the play thread calls its start, progress and completion methods.
        mAudioPlayScheduleCallBack = new WeakReference<>(mCallBack);
    }

    /**
     * 获取持续时间
     */
    public long getDuration() {
        // In milliseconds, and meaningful only after start has read an audio track.
        return mDuration;
    }


    /**
     * 获取当前进度
     */
    public long getCurrentPosition() {
        // Milliseconds of the last written chunk, updated from the play thread.
        return mCurrTime;
    }
    /**
     * 继续播放
     */
    public void star() {
        // Has no effect unless paused. The flag is cleared before notify so the woken thread's
        // while loop exits.
        if (isPause) {
            isPause = false;
            synchronized (this) {
                notify();
            }
        }
    }
    /**
     * 暂停播放
     */
    public void pause() {
        // Only sets the flag; the play thread blocks when it next reaches its pause check.
        isPause = true;
    }

    /**
     * 是否暂停
     */
    public boolean isPause() {
        return isPause;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // False before start, after stop or end of stream, and while paused.
        return !isPause && isRun;
    }

    /**
     * 停止
     */
    public void stop() {
        // A running loop sees isRun and releases resources itself. A paused thread is woken so it
        // can see the flag, and stop() waits for the play thread to finish unless called from it.
        isRun = false;
        if (isPause) {
            isPause = false;
            synchronized (this) {
                notify();
            }
        }
        // Copied to a local so the check and the join use the same thread object.
        Thread playThread = mPlayThread;
        // Skipped on the play thread itself, where joining would wait forever, for example when a
        // callback calls stop().
        if (playThread != null && playThread != Thread.currentThread()) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
