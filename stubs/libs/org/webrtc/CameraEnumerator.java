// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

/** The stand-in has no camera capture: createCapturer answers null, as on a device without cameras. */
public interface CameraEnumerator {
    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
