// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

public class VideoSource {
    private VideoProcessor processor;

    public void setVideoProcessor(VideoProcessor processor) {
        this.processor = processor;
    }

    /** Frames from a capturer go through the processor when one is set, as in WebRTC. */
    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                if (processor != null) processor.onCapturerStarted(success);
            }

            @Override
            public void onCapturerStopped() {
                if (processor != null) processor.onCapturerStopped();
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                if (processor != null) processor.onFrameCaptured(frame);
            }
        };
    }
}
