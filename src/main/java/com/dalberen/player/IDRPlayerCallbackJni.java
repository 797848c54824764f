package com.dalberen.player;

/**
 * Events the native player raises on DRPlayerJni.
 */
public interface IDRPlayerCallbackJni {
    void onInit();

    void onConnect();

    void onDisconnect();

    void onPlayerLocalMessage(int type, int value, float data);

    void onPlayerRemoteMessage(String message);

    void onReceiveFirstFrame(long time);
}
