/*
 * Drives one playback session by combining the native player wrapper with Java-side video, audio
 * and hardware-decoder components, and reports events to an IDRPlayerStatusCallback. init picks
 * the codec and the software or hardware decode path, creates the native player with this object
 * as its listener, applies the input parameters and installs the message handler. play sets
 * isRunning and queues a connect message; the handler then restarts the native player. stop clears
 * the flag, drops queued messages, tears down the native player and releases the components. Calls
 * must follow the order init, renderer setup, play, stop. After stop the component fields are
 * null, so the object cannot be used again.
 */
package com.dalberen.player;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;

import com.dalberen.config.DRRtcConfig;
import com.dalberen.model.DRRtcInputParameters;
import com.dalberen.model.DRRtcVideoConfig;
import com.dalberen.utils.DRSystemUtils;

public class DRRtcPlayer implements IDRPlayerCallback {
    private IDRPlayerStatusCallback statusCallback;

    private DRPlayerRendererBinder playerRendererBinder;

    private DRPlayerJni player = new DRPlayerJni();
    private DRVideoPlayer videoPlayer = new DRVideoPlayer();
    private DRAudioTrackPlayer audioPlayer = new DRAudioTrackPlayer();

    private DRVideoHardDecoder videoHardDecoder = new DRVideoHardDecoder();
    private DRVideoHardPlayer videoHardPlayer = new DRVideoHardPlayer();

    /**
     * Message codes for the handler built in init.
     */
    private final int MSG_CONNECT = 0;
    private final int MSG_DISCONNECT = 1;
    private final int MSG_STATUS = 2;

    /**
     * Guarded by this object's monitor: play, stop, the connect handler and the message callbacks
     * all lock it before reading or writing the flag.
     */
    private boolean isRunning = false;
    private boolean isDisconnecting = false;
    private boolean useHardDecoder = false;
    private boolean useHevcDecoder;

    /**
     * The no-argument constructor binds to the looper of the thread that constructs this object;
     * init replaces the handler with one that handles the codes above.
     */
    private Handler handler = new Handler();

    private DRRtcVideoConfig autoAdjustVideoConfig;
    private DRRtcVideoConfig changeVideoConfig;

    /**
     * Only sets command 5000 with param 1 or 0 on the stored config and sends nothing;
     * changeBitrate and changeFps send it, and they always pass false first.
     */
    public void autoAdjustCmd(boolean isAdjust) {
        if (autoAdjustVideoConfig == null) {
            autoAdjustVideoConfig = new DRRtcVideoConfig();
        }
        autoAdjustVideoConfig.setCmd(5000);
        if (isAdjust) {
            autoAdjustVideoConfig.setParam(1);
        } else {
            autoAdjustVideoConfig.setParam(0);
        }
    }

    private void checkVideoConfig() {
        if (autoAdjustVideoConfig == null) {
            autoAdjustVideoConfig = new DRRtcVideoConfig();
        }
        if (changeVideoConfig == null) {
            changeVideoConfig = new DRRtcVideoConfig();
        }
    }

    /**
     * Sends two settings strings in order: command 5000 with param 0, then command 5001 with the
     * bitrate. For example, changeBitrate(800) sends the auto-adjust config and then a config with
     * cmd 5001 and param 800.
     */
    public void changeBitrate(int bitrate) {

        checkVideoConfig();
        if (player != null) {
            autoAdjustCmd(false);
            player.VideoStreamerSettings(autoAdjustVideoConfig.toString());
            changeVideoConfig.setCmd(5001);
            changeVideoConfig.setParam(bitrate);
            player.VideoStreamerSettings(changeVideoConfig.toString());
        }
    }

    /**
     * Same two-step sequence as changeBitrate, using command 5002 and the frame rate.
     */
    public void changeFps(int fps) {

        checkVideoConfig();
        if (player != null) {
            autoAdjustCmd(false);
            player.VideoStreamerSettings(autoAdjustVideoConfig.toString());
            changeVideoConfig.setCmd(5002);
            changeVideoConfig.setParam(fps);
            player.VideoStreamerSettings(changeVideoConfig.toString());
        }
    }

    @Deprecated
    public void changeRenderOrientationMode(DRRtcConfig.RenderOrientationMode renderOrientationMode) {
        if (playerRendererBinder != null)
            playerRendererBinder.changeRenderOrientationMode(renderOrientationMode);
    }

    public void changeRenderOrientationMode(DRRtcConfig.RenderOrientationMode renderOrientationMode, int baseAngle) {
        if (playerRendererBinder != null)
            playerRendererBinder.changeRenderOrientationMode(renderOrientationMode, baseAngle);
    }

    public void consolePlayerInfo(boolean isShow) {
        if (player != null) {
            player.consolePlayerInfo(isShow);
        }
    }

    private void destroy() {
        player.Destroy();
    }

    /**
     * Delegates to the audio player, so it must not be called after stop, which sets audioPlayer
     * to null.
     */
    public boolean getMute() {
        return audioPlayer.getMute();
    }

    public boolean init(IDRPlayerStatusCallback statusCallback, DRRtcInputParameters parameters) {
        boolean isSupportHevc = DRSystemUtils.isH265HWDecoderSupport();
        boolean isUseHevcCodeC = false;
        // video type 1 is HEVC; fall back to type 0 (H.264) when it cannot be hardware decoded
        if (isSupportHevc && parameters.getVideotype() == 1) {
            isUseHevcCodeC = true;
        } else {
            parameters.setVideotype(0);
            // Both forms of the parameters are kept consistent: any escaped datatype 2 in the
            // param string becomes datatype 1 when the video type is forced to 0.
            parameters.setParam(parameters.getParam().replace("\\\"datatype\\\":2", "\\\"datatype\\\":1"));
        }
        setUseHevcDecoder(isUseHevcCodeC);
        this.statusCallback = statusCallback;

        // In auto mode the hardware path is used only if the device supports it for the chosen
        // codec, while hard mode forces it without checking. Any other mode leaves the field's
        // earlier value.
        if (DRRtcConfig.decodeMode == DRRtcConfig.DecodeMode.DecodeModeAuto) {
            if (DRVideoHardDecoder.supportHardDecoder(isUseHevcCodeC)) {
                useHardDecoder = true;
            }
        } else if ((DRRtcConfig.decodeMode == DRRtcConfig.DecodeMode.DecodeModeHard)) {
            useHardDecoder = true;
        }

        // The stream size goes to the hardware decoder before Create hands it to the native
        // player.
        videoHardDecoder.setVideoWidth(parameters.getWidth());
        videoHardDecoder.setVideoHeight(parameters.getHeight());

        boolean isSuccess = player.Create(this, useHardDecoder, videoPlayer, audioPlayer, videoHardDecoder, videoHardPlayer);

        // Runs after Create because it needs the native handle; before Create the handle is 0.
        setRtcPlayerSettings(parameters.toString());

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONNECT: {
                        // msg.obj is this player, so the check and the restart run under the same
                        // lock that stop takes to clear isRunning. A stop arriving between play
                        // and this message therefore prevents the start.
                        synchronized (msg.obj) {
                            if (isRunning) {
                                // Any previous native session is stopped synchronously before a
                                // new one starts.
                                player.Stop(false);
                                start();
                            }
                        }
                    }
                    break;
                    case MSG_DISCONNECT: {
                        player.Stop(false);
                        isDisconnecting = false;
                    }
                    break;
                    case MSG_STATUS: {
                        // re-sends the status message every 3 seconds
                        final Message message = Message.obtain(msg);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendMessage(message);
                            }
                        }, 3000);
                    }
                    default:
                        break;
                }
            }
        };
        return isSuccess;

    }

    public boolean isUseHevcDecoder() {
        return useHevcDecoder;
    }


    @Override
    public void onConnect(DRPlayerJni player) {
        if (statusCallback != null) {
            statusCallback.onConnect(this);
        }
    }

    @Override
    public void onDisconnect(DRPlayerJni player) {
        if (statusCallback != null) {
            statusCallback.onDisconnect(this);
        }
    }

    @Override
    public void onInit(DRPlayerJni player) {
        if (statusCallback != null) {
            statusCallback.onInit(this);
        }
    }

    @Override
    public void onPlayerLocalMessage(int type, int value, float data) {
        synchronized (this) {
            // Events that arrive before play or during teardown are dropped under the lock.
            if (!isRunning || isDisconnecting) return;
            if (statusCallback != null) {
                statusCallback.onLocalMessage(this, type, value, data);
            }
        }
    }

    @Override
    public void onPlayerReceiveFirstVideoFrame(DRPlayerJni player, long time) {
        synchronized (this) {
            if (!isRunning || isDisconnecting) return;
            if (statusCallback != null) {
                statusCallback.onReceiveFirstVideoFrame(this, time);
            }
        }
    }

    @Override
    public void onPlayerRemoteMessage(DRPlayerJni player, String message) {
        synchronized (this) {
            if (!isRunning || isDisconnecting) return;
            if (statusCallback != null) {
                statusCallback.onRemoteMessage(this, message);
            }
        }
    }

    /**
     * Returns true only on the transition from stopped to running, so a second call before stop
     * returns false and queues nothing. The connect itself happens later on the handler's thread,
     * after a posted Runnable sends MSG_CONNECT.
     */
    public boolean play() {
        synchronized (this) {
            boolean ret = false;
            if (!isRunning) {
                ret = true;
                isRunning = true;
                final Object player = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = MSG_CONNECT;
                        message.obj = player;
                        handler.sendMessage(message);
                    }
                });
            }
            return ret;
        }
    }

    @Deprecated
    public void setCacheFrameBeforePlay(boolean isCacheFrameBeforePlay) {
        if (player != null) {
            player.SetOpenCacheFrameBeforePlay(isCacheFrameBeforePlay);
        }
    }

    public void setCacheStrategyType(int type) {
        if (player != null) {
            player.SetCacheStrategyType(type);
        }
    }

    @Deprecated
    public void setIsWaitForCacheBeforeBeforePlay(boolean isWaitForCacheBeforeBeforePlay) {
        if (player != null) {
            player.SetIsWaitForCacheBeforeBeforePlay(isWaitForCacheBeforeBeforePlay);
        }
    }

    public void setMute(boolean mute) {
        audioPlayer.setMute(mute);
    }

    public void setRecordSourceVideoInDumper(String filePath) {
        if (player != null) {
            player.SetRecordSourceVideoInDumper(filePath);
        }
    }


    /**
     * The binder goes only to the renderer for the chosen decode path. useHardDecoder is fixed by
     * init, so calling this earlier hands the binder to the software renderer.
     */
    public void setRendererBinder(DRPlayerRendererBinder playerRendererBinder) {
        this.playerRendererBinder = playerRendererBinder;
        if (useHardDecoder) {
            videoHardPlayer.setRendererBinder(playerRendererBinder);
        } else {
            videoPlayer.setRendererBinder(playerRendererBinder);
        }
    }

    @Deprecated
    public void setRenderParameters(GLSurfaceView glSurfaceView
            , DRRtcConfig.FillMode FillMode, DRRtcConfig.RenderOrientationMode orientationMode) {
        // The binder is built with the HEVC flag that init set, so this method should follow init.
        playerRendererBinder = new DRPlayerRendererBinder(glSurfaceView, FillMode, useHevcDecoder);
        if (useHardDecoder) {
            videoHardPlayer.setRendererBinder(playerRendererBinder);
        } else {
            videoPlayer.setRendererBinder(playerRendererBinder);
        }
        playerRendererBinder.setRenderOrientationMode(orientationMode);
    }

    public void setRenderParameters(GLSurfaceView glSurfaceView
            , DRRtcConfig.FillMode FillMode
            , DRRtcConfig.RenderOrientationMode orientationMode
            , int baseAngle) {
        playerRendererBinder = new DRPlayerRendererBinder(glSurfaceView, FillMode, useHevcDecoder);
        if (useHardDecoder) {
            videoHardPlayer.setRendererBinder(playerRendererBinder);
        } else {
            videoPlayer.setRendererBinder(playerRendererBinder);
        }
        playerRendererBinder.setRenderOrientationMode(orientationMode, baseAngle);
    }

    @Deprecated
    public void setSyncFrameBeforePlay(boolean syncFrameBeforePlay) {
        if (player != null) {
            player.SetSyncFrameBeforePlay(syncFrameBeforePlay);
        }
    }

    /**
     * The hardware decoder is updated as well as the field, so its codec matches the renderer
     * flag.
     */
    public void setUseHevcDecoder(boolean useHevcDecoder) {
        this.videoHardDecoder.SetUseHevcCodec(useHevcDecoder);
        this.useHevcDecoder = useHevcDecoder;
    }

    private void setRtcPlayerSettings(String settings) {
        player.SetRtcPlayerSettings(settings);
    }

    /**
     * A failed native Play is followed by a synchronous Stop, so a half-started session is torn
     * down before the result is returned.
     */
    private boolean start() {
        boolean retVal = this.player.Play();
        if (!retVal) {
            this.player.Stop(false);
        }
        return retVal;
    }

    /**
     * The flag is cleared first, under the lock, so that callbacks and a pending connect arriving
     * during teardown are ignored. Queued connect and status messages are then removed before the
     * native player is stopped and destroyed.
     */
    public void stop(boolean asyncStop) {
        synchronized (this) {
            isRunning = false;
        }
        handler.removeMessages(MSG_CONNECT);
        handler.removeMessages(MSG_STATUS);

        player.Stop(asyncStop);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // Destroy releases the native instance, so any native call made through player afterwards
        // sees no instance.
        destroy();

        if (playerRendererBinder != null) {
            playerRendererBinder = null;
        }
        // The components are released only after the native player that references them has been
        // destroyed.
        videoPlayer = null;
        if (videoHardPlayer != null) {
            videoHardPlayer = null;
        }
        if (videoHardDecoder != null) {
            videoHardDecoder = null;
        }
        if (audioPlayer != null) {
            audioPlayer = null;
        }
    }
}
