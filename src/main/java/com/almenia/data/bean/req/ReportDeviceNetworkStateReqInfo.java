/*
 * Report of network measurements for one device order, added after the BaseUserReqInfo fields. It
 * holds ping delays, loss rate, port reachability, two addresses, an extension string and a
 * placement code. The parcel carries the base fields, then the long device ID, five ints, three
 * strings and a final int, in exactly the order writeToParcel emits them. readFromParcel and the
 * Parcel constructor repeat the same sequence, so a new field has to go into the same position in
 * all three.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class ReportDeviceNetworkStateReqInfo extends BaseUserReqInfo {

    /**
     * 设备ID
     */
    public long DeviceOrderID;

    /**
     * ping最大网络延时
     */
    public int PingMaxDelay;

    /**
     * ping最小网络延时
     */
    public int PingMinDelay;

    /**
     * ping平均网络延时
     */
    public int PingAvgDelay;

    /**
     * ping丢包率
     */
    public int PacketLossRate;

    /**
     * telnet端口连通性 0(不通)，1（连通）
     */
    public int TelnetPort;

    /**
     * 扩展字段
     */
    public String ExtendJson;
    public String PingIp;
    public String ClientIp;
    public int ReportPlace;//上报模块位置，1投屏；2游戏模式

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Five ints follow the ID. Because they share one type, reordering them in one method goes
        // unnoticed at runtime and moves values between the delay, loss and port fields.
        this.DeviceOrderID = in.readLong();
        this.PingMaxDelay = in.readInt();
        this.PingMinDelay = in.readInt();
        this.PingAvgDelay = in.readInt();
        this.PacketLossRate = in.readInt();
        this.TelnetPort = in.readInt();
        // ExtendJson is handled as an opaque string with no parsing here, and null round-trips as
        // null.
        this.ExtendJson = in.readString();
        this.PingIp = in.readString();
        this.ClientIp = in.readString();
        this.ReportPlace = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.DeviceOrderID);
        dest.writeInt(this.PingMaxDelay);
        dest.writeInt(this.PingMinDelay);
        dest.writeInt(this.PingAvgDelay);
        dest.writeInt(this.PacketLossRate);
        dest.writeInt(this.TelnetPort);
        dest.writeString(this.ExtendJson);
        dest.writeString(this.PingIp);
        dest.writeString(this.ClientIp);
        dest.writeInt(this.ReportPlace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportDeviceNetworkStateReqInfo() {
    }

    public ReportDeviceNetworkStateReqInfo(Parcel in) {
        // super(in) reads the base user fields first, matching the super call at the start of
        // writeToParcel.
        super(in);
        this.DeviceOrderID = in.readLong();
        this.PingMaxDelay = in.readInt();
        this.PingMinDelay = in.readInt();
        this.PingAvgDelay = in.readInt();
        this.PacketLossRate = in.readInt();
        this.TelnetPort = in.readInt();
        this.ExtendJson = in.readString();
        this.PingIp = in.readString();
        this.ClientIp = in.readString();
        this.ReportPlace = in.readInt();
    }

    public static final Parcelable.Creator<ReportDeviceNetworkStateReqInfo> CREATOR = new Parcelable.Creator<ReportDeviceNetworkStateReqInfo>() {
        @Override
        public ReportDeviceNetworkStateReqInfo createFromParcel(Parcel source) {
            return new ReportDeviceNetworkStateReqInfo(source);
        }

        @Override
        public ReportDeviceNetworkStateReqInfo[] newArray(int size) {
            return new ReportDeviceNetworkStateReqInfo[size];
        }
    };
}
