/*
 * Extends the base agent record with endpoints for messages, control and WebRTC, and picks between
 * two addressing modes. When isProxy is true, the host comes from the inherited Ip; this is the
 * default and is kept by the no-arg, copy and AgentWebInfo constructors. The four-argument
 * constructor clears the flag, so ConnectIP is used instead. For Parcel transfer, the base fields
 * go first via super.writeToParcel and are read back through AgentWebInfo.CREATOR, followed by
 * this class's own fields in a fixed order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AgentInfo extends AgentWebInfo implements Parcelable {

    public float Ping;
    public String ConnectIP;//API返回的链接Ip
    public String ConnectLocalIP;//API返回的链接Ip
    public int MessagePort;//消息端口

    public int ControlPort; //控制端口
    //WEBRTC
    public String WebRtcIP;
    public String WebRtcPort;


    /**
     * Chooses the host for each accessor that branches on it: true means the inherited Ip, false
     * means ConnectIP.
     */
    private boolean isProxy = true;

    public AgentInfo() {
    }

    /**
     * Builds a proxy-mode instance that carries only the six inherited fields. Ping, ConnectIP,
     * ConnectLocalIP, both ports and the WebRTC fields stay at 0 or null, and isProxy is set to
     * true whatever this instance holds.
     */
    public AgentInfo copy(){
        AgentInfo info = new AgentInfo();
        info.RoomID=RoomID;
        info.Type=Type;
        info.Ip=Ip;
        info.AgentPort=AgentPort;
        info.LocalIp=LocalIp;
        info.AgentLocalPort=AgentLocalPort;
        info.isProxy=true;
        return info;
    }

    /**
     * 设置本地Ip
     * @param IP 代理IP
     * @param LocalIP 代理本地IP
     */
    public void setLocalInfo(String IP,String LocalIP,int messagePort,int controlPort){
        ConnectIP = IP;
        ConnectLocalIP = LocalIP;
        ControlPort = controlPort;
        MessagePort = messagePort;
        // Trimming runs after all four assignments, so the new ConnectIP and ConnectLocalIP are
        // cleaned. It also re-trims the inherited Ip and any stored WebRtcIP.
        trim();
    }

    public void setWebRtcInfo(String webRtcIP,String webRtcPort){
        this.WebRtcIP = webRtcIP;
        this.WebRtcPort = webRtcPort;
        trim();
    }

    /**
     * Only ConnectIP, Ip, WebRtcIP and ConnectLocalIP are trimmed. Null or empty values are
     * skipped because TextUtils.isEmpty is true for both, and LocalIp and WebRtcPort are left as
     * they are.
     */
    private void trim(){
        if(!TextUtils.isEmpty(ConnectIP)){
            ConnectIP = ConnectIP.trim();
        }
        if(!TextUtils.isEmpty(Ip)){
            Ip = Ip.trim();
        }
        if (!TextUtils.isEmpty(WebRtcIP)){
            WebRtcIP = WebRtcIP.trim();
        }
        if (!TextUtils.isEmpty(ConnectLocalIP)){
            ConnectLocalIP = ConnectLocalIP.trim();
        }
    }




    /**
     * Direct mode: isProxy becomes false, so the accessors use ConnectIP and the inherited Ip
     * stays null. Strings are stored as passed, without the trim that setLocalInfo applies.
     */
    public  AgentInfo(String IP,String LocalIP,int messagePort,int controlPort){
        ConnectIP = IP;
        ConnectLocalIP = LocalIP;
        MessagePort = messagePort;
        ControlPort = controlPort;
        this.isProxy = false;

    }

    /**
     * Copies the six base fields from an AgentWebInfo. isProxy keeps its default of true, so the
     * accessors route through the copied Ip.
     */
    public AgentInfo(AgentWebInfo info){
        Ip = info.Ip;
        RoomID = info.RoomID;
        Type = info.Type;
        AgentPort = info.AgentPort;
        LocalIp = info.LocalIp;
        AgentLocalPort = info.AgentLocalPort;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public int getMsgPort() {
        return MessagePort;
    }

    /**
     * Example: with isProxy true and Ip "host" it returns "host"; with isProxy false it returns
     * ConnectIP. getConnectIP and getMsgIP follow the same rule.
     */
    public String getControlIP() {
        return isProxy ? Ip :ConnectIP;
    }

    /**
     * Plain concatenation, so a null ConnectLocalIP with ControlPort 7000 gives the text
     * "null:7000".
     */
    public String getLocalControlUrl(){
        return ConnectLocalIP+":" +ControlPort;
    }

    /**
     * Uses the inherited Ip whatever isProxy holds; getControlUrl reaches it only in proxy mode.
     */
    public String getControlAgentUrl() {
        return Ip+":"+ControlPort;
    }

    public String getMessageAgentUrl() {
        return Ip+":"+MessagePort;
    }

    public String getLocalMsgUrl() {
        return ConnectLocalIP+":"+MessagePort;
    }

    public int getControlPort() {
        return ControlPort;
    }

    /**
     * Example: with isProxy false, ConnectIP "host" and ControlPort 9000, the result is
     * "host:9000". With isProxy true it is Ip plus ":9000", built by getControlAgentUrl.
     */
    public String getControlUrl() {
        return isProxy? getControlAgentUrl(): ConnectIP+":"+ControlPort;
    }



    public String getConnectIP() {
        return  isProxy?Ip:ConnectIP;
    }

    /**
     * 消息链接IP
     */
    public String getMsgIP() {
        return  isProxy?Ip:ConnectIP;
    }

    /**
     * 消息链接地址
     */

    public String getMsgUrl() {
        // Same choice as getControlUrl, but it pairs the host with MessagePort.
        return isProxy? getMessageAgentUrl(): ConnectIP+":"+MessagePort;
    }

    public String getWebRTCIP() {
        return WebRtcIP;
    }

    public String getWebRTCPort(){
        return WebRtcPort;
    }

    /**
     * Private and reached only through CREATOR. AgentWebInfo.CREATOR consumes the base fields
     * first and its result feeds the copying constructor. The remaining reads must then follow the
     * order writeToParcel uses after super.writeToParcel.
     */
    private AgentInfo(Parcel in) {
        // This read must come first because the base writer runs first; reading subclass fields
        // before it would misread the RoomID long and everything after it.
        this((AgentWebInfo) AgentWebInfo.CREATOR.createFromParcel(in));
        Ping = in.readFloat();
        ConnectIP = in.readString();
        ConnectLocalIP = in.readString();
        MessagePort = in.readInt();
        ControlPort = in.readInt();
        WebRtcIP = in.readString();
        WebRtcPort = in.readString();
        // isProxy travels explicitly, so a direct-mode instance stays direct after crossing a
        // Parcel instead of reverting to the constructor's default of true.
        isProxy = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes RoomID through AgentLocalPort first; the private Parcel constructor reads them
        // back through AgentWebInfo.CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeFloat(Ping);
        dest.writeString(ConnectIP);
        dest.writeString(ConnectLocalIP);
        dest.writeInt(MessagePort);
        dest.writeInt(ControlPort);
        dest.writeString(WebRtcIP);
        dest.writeString(WebRtcPort);
        dest.writeByte((byte) (isProxy ? 1 : 0));
    }

    public static final Parcelable.Creator<AgentInfo> CREATOR = new Parcelable.Creator<AgentInfo>() {
        @Override
        public AgentInfo createFromParcel(Parcel in) {
            return new AgentInfo(in);
        }

        @Override
        public AgentInfo[] newArray(int size) {
            return new AgentInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AgentInfo{" +
                "Ping=" + Ping +
                ", ConnectIP='" + ConnectIP + '\'' +
                ", LocalIP='" + ConnectLocalIP + '\'' +
                ", MessagePort=" + MessagePort +
                ", ControlPort=" + ControlPort +
                ", WebRtcIP='" + WebRtcIP + '\'' +
                ", WebRtcPort='" + WebRtcPort + '\'' +
                ", isProxy=" + isProxy +
                ", RoomID=" + RoomID +
                ", Type=" + Type +
                ", Ip='" + Ip + '\'' +
                ", AgentPort=" + AgentPort +
                ", LocalIp='" + LocalIp + '\'' +
                ", AgentLocalPort=" + AgentLocalPort +
                '}';
    }
}
