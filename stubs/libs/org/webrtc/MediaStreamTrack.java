// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
