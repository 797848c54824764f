/*
 * Records a relay agent for a room (its type, hosts and ports), with toString for logging and
 * Parcel support. updateAgent swaps in another agent's endpoints while keeping RoomID. AgentInfo
 * relies on the order written by writeToParcel when it reads its base part through CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WebRTC代理
 */
public class AgentWebInfo implements Parcelable {

    public long RoomID;
    public int Type;
    public String Ip;
    public int AgentPort;//代理端口
    public String LocalIp;
    public int AgentLocalPort;

    @Override
    public String toString() {
        return "AgentWebInfo{" +
                "RoomID=" + RoomID +
                ", Type=" + Type +
                ", Ip='" + Ip + '\'' +
                ", AgentPort=" + AgentPort +
                ", LocalIp='" + LocalIp + '\'' +
                ", AgentLocalPort=" + AgentLocalPort +
                '}';
    }

    /**
     * Copies every field except RoomID, so this record keeps its room while switching to the new
     * agent's hosts and ports. newAgent must be non-null, since its fields are read directly.
     */
    public void updateAgent(AgentWebInfo newAgent){
        this.Ip = newAgent.Ip;
        this.Type = newAgent.Type;
        this.AgentPort = newAgent.AgentPort;
        this.LocalIp = newAgent.LocalIp;
        this.AgentLocalPort = newAgent.AgentLocalPort;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order or to a field's type also changes what AgentInfo's Parcel
        // constructor receives for its base part.
        dest.writeLong(this.RoomID);
        dest.writeInt(this.Type);
        dest.writeString(this.Ip);
        dest.writeInt(this.AgentPort);
        dest.writeString(this.LocalIp);
        dest.writeInt(this.AgentLocalPort);
    }

    public AgentWebInfo() {
    }

    /**
     * Reads the six fields in writeToParcel's order. AgentInfo's Parcel constructor calls this
     * through CREATOR before reading its own fields, so both orders must agree.
     */
    public AgentWebInfo(Parcel in) {
        this.RoomID = in.readLong();
        this.Type = in.readInt();
        this.Ip = in.readString();
        this.AgentPort = in.readInt();
        this.LocalIp = in.readString();
        this.AgentLocalPort = in.readInt();
    }

    public static final Creator<AgentWebInfo> CREATOR = new Creator<AgentWebInfo>() {
        @Override
        public AgentWebInfo createFromParcel(Parcel in) {
            return new AgentWebInfo(in);
        }

        @Override
        public AgentWebInfo[] newArray(int size) {
            return new AgentWebInfo[size];
        }
    };
}
