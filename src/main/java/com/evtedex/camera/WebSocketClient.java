package com.evtedex.camera;

import com.evtedex.utils.log.MLog;

import java.lang.ref.WeakReference;
import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Signalling socket that passes open and message events to WebSocketClientCallBack.
 */
public class WebSocketClient extends org.java_websocket.client.WebSocketClient {
    private WeakReference<WebSocketClientCallBack> mCallBack;
    private static final String TAG = CameraWebrtcHelper.TAG;

    public WebSocketClient(URI serverUri, WebSocketClientCallBack clientCallBack) {
        super(serverUri);
        // Held weakly so the socket does not keep the callback alive. Once the callback is
        // collected, open and message events are dropped.
        this.mCallBack = new WeakReference<>(clientCallBack);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().createLocalPeerConnection();

        }
    }

    @Override
    public void onMessage(String message) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().parseSignalMsgData(message);
        }

    }


    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Any close, local or remote and whatever the code, stops the helper singleton.
        CameraWebrtcHelper.getInstance().stop();

    }

    @Override
    public void onError(Exception ex) {
        MLog.d(TAG, "websocket onError, err= " + ex);


    }
}
