package com.dalberen.player;

/**
 * Player events as DRPlayerJni passes them on.
 */
public interface IDRPlayerCallback {
    void onInit(DRPlayerJni player);

    void onConnect(DRPlayerJni player);

    void onDisconnect(DRPlayerJni player);

    void onPlayerLocalMessage(int type, int value, float data);

    void onPlayerReceiveFirstVideoFrame(DRPlayerJni player, long time);

    void onPlayerRemoteMessage(DRPlayerJni player, String message);
}
