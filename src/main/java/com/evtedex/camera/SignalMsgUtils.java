/*
 * Builds and parses the JSON text exchanged with the signaling server. Outgoing messages are a
 * SignalSendMsg envelope holding type 30001, a code (1 for SDP, 2 for ICE candidate), the given
 * servermsg, and a data field that is itself a JSON string. For SDP, that inner object's sdp field
 * is yet another JSON string holding type "offer" and the description. Incoming text is parsed
 * into SignalRecvMsg, whose getters read the nested data object and unwrap the inner strings.
 * Every step builds its own Gson with HTML escaping disabled.
 */
package com.evtedex.camera;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignalMsgUtils {
    //webrtc接口区分码
    public static final int WebrtcType = 30001;
    public static final int SdpCode = 1;
    public static final int IceCandidateCode = 2;


    public String getCandidateSignalData(IceCandidate iceCandidate, String servermsg) {
        Gson signalGson = new GsonBuilder().disableHtmlEscaping().create();
        return signalGson.toJson(new SignalSendMsg(WebrtcType, IceCandidateCode, signalGson.toJson(new SignalSendIceCandidateData(iceCandidate.sdpMid, iceCandidate.sdp, iceCandidate.sdpMLineIndex)), servermsg));
    }

    public String getSdpSignalData(String sessionDescription, String servermsg) {
        Gson signalGson = new GsonBuilder().disableHtmlEscaping().create();
        // Example: description "v=0" becomes data {"sdp":"{\"type\":\"offer\",\"sdp\":\"v=0\"}"},
        // which the envelope then escapes once more.
        return signalGson.toJson(new SignalSendMsg(WebrtcType, SdpCode, signalGson.toJson(new SignalSendSdpData("offer", sessionDescription)), servermsg));
    }

    public SignalRecvMsg parseSignalMsgData(String message){
        return new GsonBuilder().disableHtmlEscaping().create().fromJson(message, SignalMsgUtils.SignalRecvMsg.class);
    }

    /**
     * 交换信令发送信息：
     * type 30001 webrtc信令
     * code：1 sdp 或 code：2 ice candidate
     * data 具体数据
     * servermsg 交换信令服务器消息
     */
    public class SignalSendMsg {
        private int type;
        private int code;
        private String data;
        private String servermsg;

        public SignalSendMsg(int type, int code, String data, String servermsg) {
            this.type = type;
            this.code = code;
            this.data = data;
            this.servermsg = servermsg;
        }
    }

    /**
     * 组合成具体的code2发送信息 ice candidate
     */
    public class SignalSendIceCandidateData {
        /**
         * Serializes as {"candidate":{"sdpMid":…,"candidate":…,"sdpMLineIndex":…}}, and the
         * received form reuses IceCandidateTemp for the same shape.
         */
        private IceCandidateTemp candidate;

        public SignalSendIceCandidateData(String sdpMid, String sdp, int sdpMLineIndex) {
            this.candidate = new IceCandidateTemp(sdpMid, sdp, sdpMLineIndex);
        }

        public class IceCandidateTemp {
            private String sdpMid;
            private String candidate;
            private int sdpMLineIndex;

            public IceCandidateTemp(String sdpMid, String candidate, int sdpMLineIndex) {
                this.sdpMid = sdpMid;
                this.candidate = candidate;
                this.sdpMLineIndex = sdpMLineIndex;
            }
        }
    }

    /**
     * 组合成具体的code1发送信息 sdp
     */
    public class SignalSendSdpData {
        private String sdp;

        public SignalSendSdpData(String type, String sdp) {
            this.sdp = new GsonBuilder().disableHtmlEscaping().create().toJson(new Sdp(type, sdp));
        }

        public class Sdp {
            public String type;
            public String sdp;

            public Sdp(String type, String sdp) {
                this.type = type;
                this.sdp = sdp;
            }
        }
    }

    /**
     * 反序列化号收到的json String
     */
    public class SignalRecvMsg {
        /**
         * The outer code is parsed, but getCode reads the nested data.code instead.
         */
        private SignalRecvMsgData data;
        private int code;

        public class SignalRecvMsgData {
            private String command;
            private SignalRecvMsgDataTemp data;
            private int code;

            private SignalRecvMsgData() {
            }

            public class SignalRecvMsgDataTemp {
                public SignalSendIceCandidateData.IceCandidateTemp candidate;
                public String sdp;

                private SignalRecvMsgDataTemp() {
                }
            }
        }

        public int getCode() {
            return data.code;
        }

        public IceCandidate getIceCandidate() {
            // org.webrtc's IceCandidate takes (sdpMid, sdpMLineIndex, sdp), an order that differs
            // from IceCandidateTemp's constructor.
            return new IceCandidate(data.data.candidate.sdpMid, data.data.candidate.sdpMLineIndex, data.data.candidate.candidate);
        }

        public SessionDescription getSdp() {
            Gson signalGson = new GsonBuilder().disableHtmlEscaping().create();
            // The received sdp field is a JSON string parsed as SignalSendSdpData, and that
            // object's own sdp string is used unchanged as the description text. The type is fixed
            // to ANSWER whatever the message says.
            SignalSendSdpData sdp = signalGson.fromJson(data.data.sdp, SignalSendSdpData.class);
            return new SessionDescription(SessionDescription.Type.ANSWER, sdp.sdp);
        }
    }
}
