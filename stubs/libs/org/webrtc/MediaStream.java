// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=0]";
    }
}
