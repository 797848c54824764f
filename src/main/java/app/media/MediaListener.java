package app.media;

import app.camera.CameraConfig;

/**
 * Captured camera frames (JPEG) and microphone frames (PCM) from MediaRecorder.
 */
public interface MediaListener {
    void onVideoDataCallBack(byte[] data, CameraConfig cameraConfig);

    void onVideoError(String msg);

    void onAudioDataCallBack(byte[] data, AudioConfig audioConfig);

    void onAudioError(String msg);
}
