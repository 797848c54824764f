package com.evtedex.camera;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evtedex.utils.log.MLog;
import com.almenia.data.cfg.FileCfg;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Sends local camera video, or microphone audio, over a WebRTC offer. The SDP and ICE candidates
 * go out through WebRtcClientCallBack.
 */
public class WebRtcClient {

    /**
     * 每秒码率数
     */
    public static final int BPS = 1500;
    /**
     * 最大码率
     */
    private static final int MAX = 2000;
    /**
     * 最小码率
     */
    private static final int MIN = 1000;
    public static final String TAG = "WebRtcClient";
    private Context context;
    private String stunServerAddr;
    private PeerConnection peerConnection;
    private PeerConnectionFactory peerConnectionFactory;
    private CameraVideoCapturer videoCapturer;
    private CameraEnumerator enumerator;
    private MediaStream mediaStream;
    private int mHeight = 720;
    private int mWidth = 1280;
    private int mOrientation;
    private boolean mOpenVideo = true;
    private boolean isFace = true;
    private EglBase eglBase;
    private WebRtcClientCallBack mCallBack;
    private VideoSink mVideoSink;
    private long time;
    private int count;
    /**
     * The video start bitrate parameter. MAX and MIN are used only when a new fmtp line is
     * inserted.
     */
    private static final String VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate";
    private static final String AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate";
    //视频帧率
    private static int VIDEO_FPS = 15;

    private PeerConnection.Observer mObserver = new PeerConnection.Observer() {
        @Override
        public void onAddStream(MediaStream mediaStream) {
            MLog.d(TAG, "onAddStream : " + mediaStream.toString());
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
            MLog.d(TAG, "onAddTrack");
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            MLog.d(TAG, "onDataChannel");
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            MLog.d(TAG, "onIceCandidate");
            if (mCallBack != null) {
                mCallBack.ice(iceCandidate);
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            MLog.d(TAG, "onIceCandidatesRemoved");
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            MLog.d(TAG, "onIceConnectionChange");
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            MLog.d(TAG, "onIceConnectionReceivingChange");
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            MLog.d(TAG, "onIceGatheringChange");
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            MLog.d(TAG, "onRemoveStream");
        }

        @Override
        public void onRenegotiationNeeded() {
            MLog.d(TAG, "onRenegotiationNeeded");
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            MLog.d(TAG, "onSignalingChange= " + signalingState);
        }
    };

    /**
     * Shared by createOffer, setLocalDescription and setRemoteDescription, so the set callbacks
     * fire for both local and remote descriptions.
     */
    private SdpObserver mSdpObserver = new SdpObserver() {
        @Override
        public void onCreateFailure(String s) {
            MLog.d(TAG, "onCreateFailure");
        }

        // Only createOffer reaches here. The offer is rewritten with the VP8 start bitrate before
        // it becomes the local description, and the callback gets the description read back from
        // peerConnection.
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            MLog.d(TAG, "onCreateSuccess= " + sessionDescription.description);
            //设置码率后作为本地描述
            String sdp = setStartBitrate("VP8", true, sessionDescription.description, BPS);
            SessionDescription description = new SessionDescription(sessionDescription.type, sdp);
            peerConnection.setLocalDescription(this, description);
            SessionDescription localDescription = peerConnection.getLocalDescription();
            if (mCallBack != null) {
                mCallBack.sdp(localDescription.description);
            }
        }

        @Override
        public void onSetFailure(String s) {
            MLog.d(TAG, "onSetFailure");
        }

        @Override
        public void onSetSuccess() {
            MLog.d(TAG, "onSetSuccess");
        }
    };

    public WebRtcClient(Context context, String stunServerAddr) {
        this.context = context;
        this.stunServerAddr = stunServerAddr;
    }

    //创建Camera获取源和一个VideoCapturer
    private CameraVideoCapturer createVideoCapture(Context context, boolean isFace) {
        // Camera2 is preferred when the device supports it.
        if (Camera2Enumerator.isSupported(context)) {
            enumerator = new Camera2Enumerator(context);
        } else {
            enumerator = new Camera1Enumerator(true);
        }
        // An existing capturer is reused, so isFace only picks the camera when none has been
        // created yet. destroySignalConnection stops the capturer but keeps it.
        CameraVideoCapturer cameraVideoCapturer = videoCapturer != null ? videoCapturer : enumerator.createCapturer(isFace ? "1" : "0", null);
        return cameraVideoCapturer;
    }


    private VideoProcessor createVideoProcessor() {
        // Resets the one-second window that onFrameCaptured uses for counting frames.
        time = System.currentTimeMillis();
        FileUtils.delete(FileCfg.SCREENCAP_PATH_TEMP);
        FileUtils.createOrExistsDir(FileCfg.SCREENCAP_PATH_TEMP);
        return new VideoProcessor() {


            @Override
            public void onCapturerStarted(boolean b) {

            }

            @Override
            public void onCapturerStopped() {

            }

            @Override
            public void onFrameCaptured(VideoFrame videoFrame) {
                long currentTime = System.currentTimeMillis();
                // The count is logged and reset once at least 1000 ms have passed, so the logged
                // number is roughly frames per second.
                if (currentTime - time >= 1000) {
                    MLog.d("rtc 帧数=" + count);
                    count = 0;
                    time = currentTime;

                }

                count = count + 1;

                MLog.d("rtc 宽" + videoFrame.getBuffer().getWidth());
                MLog.d("rtc 高" + videoFrame.getBuffer().getHeight());

                // Each frame is rewrapped with mOrientation as its rotation, which replaces the
                // capturer's rotation; the buffer and timestamp are kept. With no sink set, frames
                // are dropped.
                if (mVideoSink != null) {
                    mVideoSink.onFrame(new VideoFrame(videoFrame.getBuffer(), mOrientation, videoFrame.getTimestampNs()));
                }
            }

            @Override
            public void setSink(@Nullable VideoSink videoSink) {
                mVideoSink = videoSink;
            }

        };

    }


    private VideoSink createVideoSink() {
        return new VideoSink() {
            @Override
            public void onFrame(VideoFrame videoFrame) {
                try {
                    MLog.d("rtc 旋转角度" + videoFrame.getRotation());
                    MLog.d("rtc 宽" + videoFrame.getBuffer().getWidth());
                    MLog.d("rtc 高" + videoFrame.getBuffer().getHeight());
                    String path = FileCfg.SCREENCAP_PATH_TEMP + "111222";
                    FileUtils.delete(path);
                    VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
                    test(i420Buffer.getDataY(), path);
                    test(i420Buffer.getDataU(), path);
                    test(i420Buffer.getDataV(), path);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
    }

    /**
     * 开启音频流捕获
     */
    private void openAudio() {
        // Echo cancellation, gain control, high-pass filtering and noise suppression are all
        // mandatory constraints on the audio source.
        MediaConstraints audioConstraints = new MediaConstraints();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        AudioTrack localAudioTrack = peerConnectionFactory.createAudioTrack("audiotrack", audioSource);
        mediaStream.addTrack(localAudioTrack);

    }


    /**
     * 开启视频流捕获
     */
    private void openVideo() {
        // Any exception here is logged and swallowed, and createLocalPeerConnection still goes on
        // to create the offer.
        try {
            videoCapturer = createVideoCapture(context, isFace);
            if (videoCapturer == null) {
                MLog.d(TAG, "create video capture err");
                return;
            }
            //获取VideoSource
            VideoSource videoSource = peerConnectionFactory.createVideoSource(true);
            //获取VideoTrack
            VideoTrack localVideoTrack = peerConnectionFactory.createVideoTrack("videotrack", videoSource);
            // The processor is set before the capturer is initialized and started, so the first
            // frames already pass through it.
            videoSource.setVideoProcessor(createVideoProcessor());


            //创建采集用的SurfaceTextureHelper
            SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("WebrtcVideoCapturer", eglBase.getEglBaseContext());
            //初始化VideoCapturer
            videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            surfaceTextureHelper.setFrameRotation(mOrientation);
            videoCapturer.startCapture(mWidth, mHeight, VIDEO_FPS);
            //媒体流ID列表
            List<String> mediaStreamLabels = Collections.singletonList("ARDAMS");
            //添加视频轨道到本地对等连接
            peerConnection.addTrack(localVideoTrack, mediaStreamLabels);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads all remaining bytes, which moves the buffer position to its limit.
     */
    private void test(ByteBuffer byteBuffer, String path) {
        int bytes = byteBuffer.remaining();
        byte[] bytesY = new byte[bytes];
        MLog.d("bytes=" + bytes);
        byteBuffer.get(bytesY);
        FileIOUtils.writeFileFromBytesByStream(path, bytesY, true);

    }

    private void test2(ByteBuffer byteBuffer, String path) {
        // Copies only the first half of the remaining bytes, e.g. 100 remaining gives 50.
        int bytes = byteBuffer.remaining() / 2;
        byte[] bytesY = new byte[bytes];
        MLog.d("bytes=" + bytes);
        byteBuffer.get(bytesY);
        FileIOUtils.writeFileFromBytesByStream(path, bytesY, true);

    }


    /**
     * 设置ICE候选
     *
     * @param iceCandidate
     */
    public void addIceCandidate(IceCandidate iceCandidate) {
        // Valid only while peerConnection exists, that is, after createLocalPeerConnection and
        // before either close.
        peerConnection.addIceCandidate(iceCandidate);
    }

    public void change(final boolean isFaceCamera) {
        // A request for the camera already in use does nothing.
        if (isFace == isFaceCamera) {
            return;
        }
        videoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean b) {
                MLog.d(TAG, "switchCamera----->onCameraSwitchDone:" + b);
                // isFace is flipped only when the reported front-facing flag differs from the
                // recorded one. Otherwise change runs again and issues another switch.
                if (b == isFace) {
                    change(isFaceCamera);

                } else {
                    isFace = !isFace;

                }

            }

            @Override
            public void onCameraSwitchError(String s) {
                MLog.d(TAG, "switchCamera----->onCameraSwitchError:" + s);

            }
        });

    }

    /**
     * 创建本地对等连接
     */
    public void createLocalPeerConnection() {
        // Precondition: initSurfaceview has run, since the factories and the capture helper use
        // eglBase. Video and audio are exclusive: mOpenVideo picks one track and the matching
        // receive constraint.
        MLog.d(TAG, "createLocalPeerConnection");
        //初始化WebrtcsSDK设置
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).setEnableInternalTracer(true).setFieldTrials("WebRTC-H264HighProfile/Enabled/").createInitializationOptions());
        //创建对等连接工厂
        peerConnectionFactory = PeerConnectionFactory.builder().setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglBase.getEglBaseContext())).setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), false, false)).createPeerConnectionFactory();
        //创建一个MediaStream，其中包含通过对等连接发送到远程对等设备的视频和音频曲目。
        mediaStream = peerConnectionFactory.createLocalMediaStream("localstream");
        //ICE服务器列表
        List<PeerConnection.IceServer> iceServerS = new ArrayList<>();
        // Exactly one ICE server, built from stunServerAddr.
        PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(stunServerAddr).createIceServer();
        iceServerS.add(iceServer);
        //获取RTC配置
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(iceServerS);
        //建立一个新的PeerConnection
        peerConnection = peerConnectionFactory.createPeerConnection(rtcConfiguration, mObserver);
        if (mOpenVideo) {   //是否采用视频流
            openVideo();
        } else {   //采用音频流
            openAudio();
        }
        MediaConstraints mediaConstraints = new MediaConstraints();
        if (mOpenVideo) {  //是否采用视频流
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        } else {
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        }
        //创建本地Sdp
        peerConnection.createOffer(mSdpObserver, mediaConstraints);
    }


    /**
     * 创建远程连接信道
     *
     * @param width       视频宽
     * @param height      视频高
     * @param orientation 画面旋转角度
     */
    public void createSignalConnection(int width, int height, boolean isFace, int orientation, boolean openVideo) {
        // These values are stored for the next createLocalPeerConnection; nothing here starts
        // capture.
        this.mHeight = height;
        this.mWidth = width;
        this.mOrientation = orientation;
        this.mOpenVideo = openVideo;
        this.isFace = isFace;
        //若已有peerConnection则关闭并置为null
        if (peerConnection != null) {
            // Closes any old connection. The capturer keeps running until destroySignalConnection.
            peerConnection.close();
            peerConnection = null;
        }

    }

    /**
     * 关闭远程连接
     */
    public void destroySignalConnection() {
        if (videoCapturer != null) {
            try {
                // Capture is stopped before the connection closes. An interrupt is only logged.
                videoCapturer.stopCapture();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        MLog.d(TAG, "destroySignalConnection");
        //若peerConnection存在则关闭并置为null
        if (peerConnection != null) {
            MLog.d(TAG, "destroySignalConnection close");
            peerConnection.close();
            peerConnection = null;
        }


    }

    /**
     * 创建EglBase
     */
    public void initSurfaceview() {
        eglBase = EglBase.create();
    }

    public void setCallBack(WebRtcClientCallBack webbRtcClientCallBack) {
        this.mCallBack = webbRtcClientCallBack;
    }

    public void setRemoteDescription(SessionDescription sdpRemote) {
        // Same precondition as addIceCandidate. Results arrive in mSdpObserver.
        peerConnection.setRemoteDescription(mSdpObserver, sdpRemote);
    }

    /**
     * 设置码率
     */
    public String setStartBitrate(String sdpDescription) {
        return setStartBitrate("VP8", true, sdpDescription, BPS);

    }

    /**
     * 设置码率
     */
    private String setStartBitrate(String codec, boolean isVideoCodec, String sdpDescription, int bitrateKbps) {
        // SDP lines are split on CRLF and rejoined with CRLF, so the result always ends in "\r\n"
        // even when the input did not.
        String[] lines = sdpDescription.split("\r\n");
        int rtpmapLineIndex = -1;
        boolean sdpFormatUpdated = false;
        String codecRtpMap = null;
        // Only the first rtpmap line for the codec is used, and its payload type (group 1) keys
        // the fmtp lookup. For "a=rtpmap:96 VP8/90000" that is "96". The match is case-sensitive.
        String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecPattern = Pattern.compile(regex);
        int i = 0;
        while (true) {
            if (i >= lines.length) {
                break;
            }
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                codecRtpMap = codecMatcher.group(1);
                rtpmapLineIndex = i;
                break;
            }
            i++;
        }
        // With no rtpmap line for the codec, the input is returned as it was, without the CRLF
        // rejoin.
        if (codecRtpMap == null) {
            MLog.d(TAG, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        }
        MLog.d(TAG, "Found " + codec + " rtpmap " + codecRtpMap + " at " + lines[rtpmapLineIndex]);
        // An fmtp line counts as existing only if its first parameter is word characters, "=" and
        // digits. Any other fmtp line for the payload leads to a second, inserted fmtp line.
        String regex2 = "^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$";
        Pattern fmtpPattern = Pattern.compile(regex2);
        StringBuilder newSdpDescription = new StringBuilder();
        //已有fmtp行则在其后追加码率参数
        for (int j = 0; j < lines.length; j++) {
            if (fmtpPattern.matcher(lines[j]).matches()) {
                MLog.d(TAG, "Found " + codec + " " + lines[j]);
                if (isVideoCodec) {
                    // The video start bitrate is in kbps, e.g. "; x-google-start-bitrate=1500".
                    lines[j] = lines[j] + "; " + VIDEO_CODEC_PARAM_START_BITRATE + "=" + bitrateKbps;
                } else {
                    // Audio maxaveragebitrate is in bits per second, so 1500 kbps becomes 1500000.
                    lines[j] = lines[j] + "; " + AUDIO_CODEC_PARAM_BITRATE + "=" + (bitrateKbps * 1000);
                }
                MLog.d(TAG, "Update remote SDP line: " + lines[j]);
                sdpFormatUpdated = true;
                // Only the first matching fmtp line is extended.
                break;
            }
        }

        //没有fmtp行则在rtpmap行后插入一行
        for (int i5 = 0; i5 < lines.length; i5++) {
            newSdpDescription.append(lines[i5]).append("\r\n");
            // The new line goes directly after the rtpmap line, e.g. "a=fmtp:96
            // x-google-max-bitrate=2000;x-google-min-bitrate=1000;x-google-start-bitrate=1500".
            if (!sdpFormatUpdated && i5 == rtpmapLineIndex) {
                String fmtpLine;
                if (isVideoCodec) {
                    fmtpLine = "a=fmtp:" + codecRtpMap + " x-google-max-bitrate=" + MAX + ";x-google-min-bitrate=" + MIN + ";x-google-start-bitrate=" + bitrateKbps;
                } else {
                    fmtpLine = "a=fmtp:" + codecRtpMap + " " + AUDIO_CODEC_PARAM_BITRATE + "=" + (bitrateKbps * 1000);
                }
                MLog.d(TAG, "Add remote SDP line: " + fmtpLine);
                newSdpDescription.append(fmtpLine).append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }


}
