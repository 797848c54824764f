/*
 * Runs one camera streaming session at a time by pairing a WebRtcClient with a WebSocket signaling
 * connection, both held in a lazily created shared instance. start() tears down any previous
 * session, builds and configures the client, then connects to the signaling server. Local ICE
 * candidates and SDP reported by the client are wrapped by SignalMsgUtils with the serverMsg given
 * to start and sent on the socket. Socket messages are parsed and applied back to the client.
 * stop() releases both, and change() needs a started session.
 */
package com.evtedex.camera;

import android.content.Context;
import android.util.Log;

import com.evtedex.utils.log.MLog;

import java.net.URI;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class CameraWebrtcHelper {
    public static final String TAG = "CameraWebrtcHelper";
    private static CameraWebrtcHelper helper;

    private WebSocketClient mWebSocketClient;

    public static CameraWebrtcHelper getInstance() {
        if (helper == null) {
            helper = new CameraWebrtcHelper();
        }
        return helper;
    }

    private SignalMsgUtils signalMsgUtils = new SignalMsgUtils();

    private WebRtcClient rtcClient = null;
    private WebRtcClientCallBack mWebRtcClientCallBack = new WebRtcClientCallBack() {
        @Override
        public void ice(IceCandidate iceCandidate) {
            // Outgoing messages carry mServerMsg from the latest start() and are sent on the
            // socket that startSocket assigns.
            String IceCandidateInfo = signalMsgUtils.getCandidateSignalData(iceCandidate, mServerMsg);
            MLog.d(TAG, "setData" + IceCandidateInfo);
            mWebSocketClient.send(IceCandidateInfo);
        }

        @Override
        public void sdp(String sessionDescription) {
            String sdpString = signalMsgUtils.getSdpSignalData(sessionDescription, mServerMsg);
            mWebSocketClient.send(sdpString);
        }
    };

    private void startSocket(String signalingServerAddr) {
        mWebSocketClient = new WebSocketClient(URI.create(signalingServerAddr), mCallBack);
        mWebSocketClient.connect();
    }

    /**
     * Socket events act on rtcClient, so they rely on start() having created the client before
     * startSocket connects.
     */
    private WebSocketClientCallBack mCallBack = new WebSocketClientCallBack() {
        @Override
        public void createLocalPeerConnection() {
            rtcClient.createLocalPeerConnection();
        }

        @Override
        public void parseSignalMsgData(String message) {
            SignalMsgUtils.SignalRecvMsg signalRecvMsg = signalMsgUtils.parseSignalMsgData(message);
            int msgCode = signalRecvMsg.getCode();
            switch (msgCode) {
                // Remote SDP text is passed through setStartBitrate before being applied, and
                // getSdp always labels it an ANSWER, matching the offer this side sends.
                case SignalMsgUtils.SdpCode:
                    //设置对方网络地址
                    String descriptionString = rtcClient.setStartBitrate(signalRecvMsg.getSdp().description);
                    SessionDescription sessionDescription = new SessionDescription(signalRecvMsg.getSdp().type, descriptionString);
                    rtcClient.setRemoteDescription(sessionDescription);
                    break;
                case SignalMsgUtils.IceCandidateCode:
                    rtcClient.addIceCandidate(signalRecvMsg.getIceCandidate());
                    break;
                default:
                    break;
            }
        }
    };

    public void change(boolean isFace) {
        rtcClient.change(isFace);
    }

    public boolean isOpen() {
        if (mWebSocketClient != null) {
            return mWebSocketClient.isOpen();
        }
        return false;
    }

    private String mServerMsg;

    /**
     * 推流初始化
     */
    public void start(Context context, int mWidth, int mHeight, boolean isFace, int orientation, String stunServerAddr, String signalServerAddr,
                      final String serverMsg) {
        try {
            mServerMsg = serverMsg;

            // An earlier session is closed before the new one is built, so only one socket and one
            // client are live at a time.
            if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
                mWebSocketClient.close();
            }
            if (rtcClient != null) {
                stop();
            }
            rtcClient = new WebRtcClient(context.getApplicationContext(), stunServerAddr);
            rtcClient.setCallBack(mWebRtcClientCallBack);
            rtcClient.initSurfaceview();
            rtcClient.createSignalConnection(mWidth, mHeight, isFace, orientation, true);
            // The socket is opened last, after rtcClient exists and its callback is set, so
            // incoming signaling finds a client to act on.
            startSocket(signalServerAddr);

        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
            stop();
        }
    }

    public void stop() {
        if (rtcClient == null) {
            return;
        }
        rtcClient.destroySignalConnection();
        rtcClient = null;
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
    }
}
