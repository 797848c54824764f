/*
 * Owns one DRRtcPlayer: init creates and configures it on a GLSurfaceView, later calls play, mute
 * or change bitrate, fps or orientation, and onDestory stops and releases it.
 */
package com.evtedex.media;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.dalberen.config.DRRtcConfig;
import com.dalberen.model.DRRtcInputParameters;
import com.dalberen.player.DRRtcPlayer;
import com.dalberen.player.IDRPlayerStatusCallback;

public class MediaRtcModel {
    private DRRtcPlayer mPlayer;
    /**
     * Starts true, so the first switchAudio unmutes.
     */
    private boolean isMute = true;

    /**
     * Orientation 0 maps to landscape, 1 to portrait, and anything else to auto.
     */
    public void init(View view, DRRtcInputParameters params, IDRPlayerStatusCallback mPlayerStatusCallback, int orientation, int DeviceSource) {
        DRRtcConfig.RenderOrientationMode mode = DRRtcConfig.RenderOrientationMode.RenderOrientationModeAuto;
        if (orientation == 0 /*SCREEN_LANDSCAPE*/) {
            mode = DRRtcConfig.RenderOrientationMode.RenderOrientationModeLandScape;
        } else if (orientation == 1) {
            mode = DRRtcConfig.RenderOrientationMode.RenderOrientationModePortrait;
        }
        // A second init only changes orientation; the new params, callback and view are ignored
        // until onDestory clears the player.
        if (mPlayer == null) {
            mPlayer = new DRRtcPlayer();
            mPlayer.init(mPlayerStatusCallback, params);
            // The view must be a GLSurfaceView or this cast throws ClassCastException; frames are
            // stretched to fill it.
            mPlayer.setRenderParameters((GLSurfaceView) view, DRRtcConfig.FillMode.FillModeStretch,
                    mode, DeviceSource);
            mPlayer.setCacheStrategyType(DRRtcConfig.CacheStrategyNoCache);
        } else {
            mPlayer.changeRenderOrientationMode(mode);
        }
    }

    public void play() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    public void mute(boolean isMute) {
        if (mPlayer == null) {
            return;
        }
        // With no player the method returned above, so the flag stays unchanged.
        mPlayer.setMute(isMute);
        this.isMute = isMute;
    }

    public void switchAudio() {
        if (mPlayer == null) {
            return;
        }
        // isMute starts true and mute() keeps it in step, so each toggle inverts the last
        // state set.
        this.isMute = !this.isMute;
        mPlayer.setMute(this.isMute);
    }

    /**
     * 更改码率
     */
    public void changeBitrate(int bitrate) {
        if (mPlayer != null) mPlayer.changeBitrate(bitrate);
    }

    public void changeFps(int bitrate) {
        if (mPlayer != null) mPlayer.changeFps(bitrate);
    }

    /**
     * Calls mPlayer directly, so init must have run and onDestory must not have; flag 0 is
     * landscape, 1 portrait, and other values do nothing.
     */
    public void autoRotateScreen(int flag, int DeviceSource){
        if(flag == 0/*LinearLayout.HORIZONTAL*/) {
            mPlayer.changeRenderOrientationMode(DRRtcConfig.RenderOrientationMode.RenderOrientationModeLandScape, DeviceSource);
        }else if(flag == 1/*LinearLayout.VERTICAL*/){
            mPlayer.changeRenderOrientationMode(DRRtcConfig.RenderOrientationMode.RenderOrientationModePortrait, DeviceSource);
        }
    }

    public void onDestory(boolean ex) {
        if (mPlayer != null) {
            mPlayer.stop(ex);
            // Nulling turns later play, mute and bitrate calls into no-ops and lets the next init
            // create a new player.
            mPlayer = null;
        }
    }
}
