package com.evtedex.camera;

import org.webrtc.IceCandidate;

/**
 * Local SDP and ICE candidates that WebRtcClient hands out for signalling.
 */
public interface WebRtcClientCallBack {
    void ice(IceCandidate iceCandidate);

    void sdp(String sessionDescription);
}
