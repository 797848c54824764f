/*
 * Wraps a native player instance, held as a long handle, behind instance methods and relays the
 * native library's callbacks to a Java listener. Create stores the listener and obtains the
 * handle, and every later call forwards that handle to a matching private native method. Destroy
 * releases the instance and resets the handle to 0. Each callback from the native side is
 * forwarded to playerCallback, with this object added as the player argument for all but
 * onPlayerLocalMessage.
 */
package com.dalberen.player;

import android.os.Build;
import android.view.Surface;

public class DRPlayerJni implements IDRPlayerCallbackJni {
    public IDRPlayerCallback playerCallback = null;

    /**
     * A handle of 0 means no native instance exists: Create failed or Destroy has already run.
     */
    private static long INVALID_CLIENT = 0;
    private long client = INVALID_CLIENT;

    static {
        // Runs once when the class is first initialized, so the native methods below are bound
        // before any instance can call them.
        System.loadLibrary("DeerRtcKit");
        System.loadLibrary("opus");
        System.loadLibrary("yjrtc");
        System.loadLibrary("rtccommon");
    }

    private static native void SetLogLevel(int level);

    /**
     * Like the other setting wrappers, this passes the handle without checking it, unlike Play and
     * Stop.
     */
    public void ChangeBitrate(int bitrate) {
        ChangeBitrate(client, bitrate);
    }

    private native void ChangeBitrate(long client, int bitrate);

    public boolean Create(IDRPlayerCallback playerCallback,
                          boolean useHardDecoder,
                          IDRVideoRendererJni videoRenderer,
                          IDRAudioRendererJni audioRenderer,
                          IDRVideoHardDecoderJni videoHardDecoder,
                          IDRVideoHardRendererJni videoHardRenderer) {
        // Set before the native call, so a callback arriving while the native player is being
        // created already finds the listener.
        this.playerCallback = playerCallback;
        // Passes this object, not the caller's listener, as the native callback target, so every
        // event goes through the forwarding methods at the end of this class.
        client = Create(this, useHardDecoder, videoRenderer, audioRenderer, videoHardDecoder, videoHardRenderer);
        return client != INVALID_CLIENT;
    }

    private native long Create(IDRPlayerCallbackJni playerCallback,
                               boolean useHardDecoder,
                               IDRVideoRendererJni videoRenderer,
                               IDRAudioRendererJni audioRenderer,
                               IDRVideoHardDecoderJni videoHardDecoder,
                               IDRVideoHardRendererJni videoHardRenderer);

    private native long CreateV2(IDRPlayerCallbackJni playerCallback,
                               boolean useHardDecoder,
                               IDRVideoRendererJni videoRenderer,
                               IDRAudioRendererJni audioRenderer,
                               IDRVideoHardDecoderJni videoHardDecoder,
                               IDRVideoHardRendererJni videoHardRenderer,
                               Surface surface);

    public void Destroy() {
        // The guard makes a repeated Destroy a no-op, and the reset afterwards makes Play return
        // false until Create succeeds again.
        if (client != INVALID_CLIENT) {
            Destroy(client);
            client = INVALID_CLIENT;
        }
    }

    private native void Destroy(long client);

    public boolean Play() {
        // Returns false without touching native code when there is no instance.
        return client != INVALID_CLIENT ? Play(client) : false;
    }

    private native boolean Play(long client);

    public void SetCacheStrategyType(int type) {
        SetCacheStrategyTypeInDumper(client, type);
    }

    private native void SetCacheStrategyTypeInDumper(long client, int type);

    public void SetIsWaitForCacheBeforeBeforePlay(boolean isWaitForCacheBeforeBeforePlay) {
        SetIsWaitForCacheBeforeAtPlayer(client, isWaitForCacheBeforeBeforePlay);
    }

    private native void SetIsWaitForCacheBeforeAtPlayer(long client, boolean isWaitForCacheBeforeAtPlayer);

    public void SetOpenCacheFrameBeforePlay(boolean openCacheFrameBeforePlay) {
        SetOpenCacheFrameAtPlayer(client, openCacheFrameBeforePlay);
    }

    private native void SetOpenCacheFrameAtPlayer(long client, boolean openCacheFrameAtPlayer);

    public void SetRecordSourceVideoInDumper(String path) {
        SetRecordSourceVideoInDumper(client, path);
    }

    private native void SetRecordSourceVideoInDumper(long client, String path);

    public void SetRtcPlayerSettings(String settings) {
        SetRtcInputParameters(client, settings);
    }

    private native void SetRtcInputParameters(long client, String settings);

    public void SetSyncFrameBeforePlay(boolean syncFrameBeforePlay) {
        SetSyncFrameAtPlayer(client, syncFrameBeforePlay);
    }

    private native void SetSyncFrameAtPlayer(long client, boolean syncFrameAtPlayer);

    public void Stop(boolean st) {
        if (client != INVALID_CLIENT)
            Stop(client, st);
    }

    private native void Stop(long client, boolean st);

    public void VideoStreamerSettings(String settings) {
        VideoStreamerSettings(client, settings);
    }

    private native void VideoStreamerSettings(long client, String settings);

    public void consolePlayerInfo(boolean isShow) {
        // The device's API level goes along with the flag, so the native side receives the SDK
        // version with each call.
        ConsolePlayerInfoAtDecoding(client, isShow, Build.VERSION.SDK_INT);
    }

    private native void ConsolePlayerInfoAtDecoding(long client, boolean isShow, int sdk);

    @Override
    public void onConnect() {
        if (playerCallback != null) {
            playerCallback.onConnect(this);
        }
    }

    @Override
    public void onDisconnect() {
        if (playerCallback != null) {
            playerCallback.onDisconnect(this);
        }
    }

    @Override
    public void onInit() {
        if (playerCallback != null) {
            playerCallback.onInit(this);
        }
    }

    @Override
    public void onPlayerLocalMessage(int type, int value, float data) {
        if (playerCallback != null) {
            playerCallback.onPlayerLocalMessage(type, value, data);
        }
    }

    @Override
    public void onPlayerRemoteMessage(String message) {
        if (playerCallback != null) {
            playerCallback.onPlayerRemoteMessage(this, message);
        }
    }

    @Override
    public void onReceiveFirstFrame(long time) {
        if (playerCallback != null) {
            playerCallback.onPlayerReceiveFirstVideoFrame(this, time);
        }
    }
}
