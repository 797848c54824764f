// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

public class SurfaceTextureHelper {
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void setFrameRotation(int rotation) {
    }
}
