package com.dalberen.player;

/**
 * Player events as DRRtcPlayer passes them to the app.
 */
public interface IDRPlayerStatusCallback {
    void onInit(DRRtcPlayer player);

    void onConnect(DRRtcPlayer player);

    void onDisconnect(DRRtcPlayer player);

    void onLocalMessage(DRRtcPlayer player, int type, int value, float data);

    void onReceiveFirstVideoFrame(DRRtcPlayer player, long firstFrameCost);

    void onRemoteMessage(DRRtcPlayer player, String jsonMsg);
}
