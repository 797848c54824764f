// Stand-in for WebRTC (org.webrtc; its native core cannot run on the JVM): only the members this app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Negotiates in memory only: the offer lists the media the tracks and constraints ask for, and no
 * ICE candidates are gathered, so no media ever flows.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class IceServer {
        public final List<String> urls;

        private IceServer(List<String> urls) {
            this.urls = urls;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;

            private Builder(String url) {
                this.url = url;
            }

            public IceServer createIceServer() {
                return new IceServer(Collections.singletonList(url));
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final Observer observer;
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState state = SignalingState.STABLE;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        tracks.add(track);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (state == SignalingState.CLOSED) {
            sdpObserver.onCreateFailure("PeerConnection is closed");
            return;
        }
        boolean sendAudio = false, sendVideo = false, recvAudio = false, recvVideo = false;
        for (MediaStreamTrack track : tracks) {
            sendAudio |= track instanceof AudioTrack;
            sendVideo |= track instanceof VideoTrack;
        }
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            recvAudio |= pair.getKey().equals("OfferToReceiveAudio") && pair.getValue().equals("true");
            recvVideo |= pair.getKey().equals("OfferToReceiveVideo") && pair.getValue().equals("true");
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        if (sendAudio || recvAudio) {
            sdp.append(media(mid++, "audio 9 UDP/TLS/RTP/SAVPF 111", sendAudio, recvAudio)).append("a=rtpmap:111 opus/48000/2\r\n");
        }
        if (sendVideo || recvVideo) {
            sdp.append(media(mid, "video 9 UDP/TLS/RTP/SAVPF 96", sendVideo, recvVideo)).append("a=rtpmap:96 VP8/90000\r\n");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    private static String media(int mid, String line, boolean send, boolean recv) {
        String direction = send ? (recv ? "sendrecv" : "sendonly") : "recvonly";
        return "m=" + line + "\r\nc=IN IP4 0.0.0.0\r\na=mid:" + mid + "\r\na=" + direction + "\r\n";
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (state == SignalingState.CLOSED) {
            sdpObserver.onSetFailure("PeerConnection is closed");
            return;
        }
        localDescription = sdp;
        setState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (state == SignalingState.CLOSED || (sdp.type == SessionDescription.Type.ANSWER && state != SignalingState.HAVE_LOCAL_OFFER)) {
            sdpObserver.onSetFailure("Called in wrong state: " + state);
            return;
        }
        remoteDescription = sdp;
        setState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null && state != SignalingState.CLOSED && remoteCandidates.add(candidate);
    }

    public void close() {
        if (state == SignalingState.CLOSED) {
            return;
        }
        setState(SignalingState.CLOSED);
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    private void setState(SignalingState newState) {
        state = newState;
        observer.onSignalingChange(newState);
    }
}
