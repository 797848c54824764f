// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
