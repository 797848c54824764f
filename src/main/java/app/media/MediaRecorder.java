package app.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import app.camera.CameraConfig;

/**
 * Captures the local camera (preview frames as JPEG) and microphone (PCM frames) for the cloud
 * phone and hands each frame to the MediaListener.
 */
public class MediaRecorder {
    private MediaListener listener;
    private Camera camera;
    private AudioRecord audioRecord;
    private volatile boolean audioRunning;
    private Thread audioThread;

    public void init(Context context, MediaListener listener) {
        this.listener = listener;
    }

    public void startVideo(final CameraConfig config) {
        stopVideo();
        int facing = config.isFace ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    listener.onVideoError(e.getMessage());
                    return;
                }
            }
        }
        if (camera == null) {
            listener.onVideoError("no camera");
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (size.width == config.width && size.height == config.height) {
                    parameters.setPreviewSize(size.width, size.height);
                }
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                            .compressToJpeg(new Rect(0, 0, size.width, size.height), config.quality, out);
                    if (listener != null) {
                        listener.onVideoDataCallBack(out.toByteArray(), config);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            stopVideo();
            listener.onVideoError(e.getMessage());
        }
    }

    public void stopVideo() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startAudio(final AudioConfig config) {
        stopAudio();
        int channelMask = config.channel == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int encoding = config.bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, channelMask, encoding), config.frameBytes() * 2);
        try {
            audioRecord = new AudioRecord(AudioSource.MIC, config.sampleRate, channelMask, encoding, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            stopAudio();
            listener.onAudioError(e.getMessage());
            return;
        }
        final AudioRecord record = audioRecord;
        audioRunning = true;
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[config.frameBytes()];
                while (audioRunning) {
                    int read = record.read(frame, 0, frame.length);
                    if (read < 0) {
                        audioRunning = false;
                        if (listener != null) listener.onAudioError("AudioRecord read " + read);
                    } else if (read > 0 && listener != null) {
                        listener.onAudioDataCallBack(Arrays.copyOf(frame, read), config);
                    }
                }
                record.stop();
                record.release();
            }
        }, "MediaRecorder-audio");
        audioThread.start();
    }

    /** Returns once the read loop has stopped and released its recorder, so the microphone is free. */
    public void stopAudio() {
        audioRunning = false;
        audioRecord = null;
        if (audioThread != null && audioThread != Thread.currentThread()) {
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        audioThread = null;
    }

    public boolean isRecording() {
        return camera != null || audioRecord != null;
    }

    public void release() {
        stopVideo();
        stopAudio();
        listener = null;
    }
}
