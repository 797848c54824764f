package com.evtedex.camera;

/**
 * Signalling socket events: open asks for the local peer connection, each text message is passed on.
 */
public interface WebSocketClientCallBack {
    void createLocalPeerConnection();

    void parseSignalMsgData(String message);
}
