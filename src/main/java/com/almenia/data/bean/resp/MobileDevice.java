/*
 * Describes one device instance as a flat Parcelable. It holds identity and order IDs, state
 * codes, network addresses and ports, an image byte array, WebRTC settings, screen size, display
 * mode and two lists of agent address entries. writeToParcel writes all 38 fields in a fixed
 * sequence, and the Parcel constructor reads them back in exactly that sequence. There is no
 * readFromParcel, so the constructor is the only decoder. Booleans travel as single bytes, and the
 * lists as typed lists decoded by AgentWebInfo.CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MobileDevice implements Parcelable {
    /**
     * The constructor is only called when a parcel is decoded, so declaring CREATOR before the
     * fields has no effect on their values.
     */
    public static final Parcelable.Creator<MobileDevice> CREATOR = new Parcelable.Creator<MobileDevice>() {
        @Override
        public MobileDevice createFromParcel(Parcel in) {
            return new MobileDevice(in);
        }

        @Override
        public MobileDevice[] newArray(int size) {
            return new MobileDevice[size];
        }
    };
    /**
     * 设备id
     */
    public long MobileDeviceID;
    /**
     * 订单id 也是实例id
     */
    public long DeviceOrderID;
    public String PhoneGUID;
    /**
     * 流体机名称
     */
    public String MobileName;
    /**
     * 0：模拟  1物理机
     */
    public int PhysicalProperty;
    /**
     * 所在宿主机器ID
     */
    public long HostComputerID;
    /**
     * 使用状态 0 使用中 1 待打包 2 打包中 3 等待重置 4 重置中 5发生故障
     */
    public int UseState;

    /**
     * 创建时间
     */
    public long CreateTime;
    public long LastUpdateTime;


    /**
     * 流体机健康状态 0 健康2 发生故障
     */
    public int HealthState;
    /**
     * 任务状态
     * 0 正常
     * 1更换系统中
     * 2换IP中
     * 3 备份流体机中
     * 4还原流体机中
     * 5提交修改中
     * 6升级系统中
     */
    public int JobState;

    /**
     * Kept as a String and written with writeString, so a null value is kept across the parcel.
     */
    public String vgpus;

    /**
     * 运行内存
     */
    public String RunMemory;
    public String IP;
    /**
     * webrtc服务监听端口
     */
    public int IPPort;
    public String LocalIP;
    public int LocalPort;
    /**
     * (TCP)：内网Paas ADB暴露端口 控制Paas连接参数
     */
    public int ControlPort;
    /**
     * (UDP)：内网Paas AV暴露端口 返回视频流，连接参数
     */
    public int AVPort;
    /**
     * (TCP)：内网Paas 声音暴露端口 返回声音流
     */
    public int VoicePort;
    public int AdbPort;

    /**
     * 头像
     */
    public byte[] imageData;
    public String xb;

    /**
     * 是否支持rtc
     */
    public boolean UseWebRTC;


    /**
     * webrct服务地址 可以是公网IP
     */
    public String WebRTCIP;
    /**
     * This port is a String, unlike IPPort and the other int ports, so it is written with
     * writeString in its slot.
     */
    public String WebRTCPort;
    public int width;
    public int height;


    /**
     * These three strings and WebRTCControlAgentPort are written after MessagePort, near the end
     * of the layout.
     */
    public String WebRTCAgentIPs;
    public String WebRTCControlAgentIps;
    public String ExtendJson;
    public int WebRTCControlAgentPort;
    /**
     * Both lists share an element type and are told apart only by their order at the very end of
     * the parcel.
     */
    public List<AgentWebInfo> IpList;
    public List<AgentWebInfo> WebRtcIpList;

    public boolean IsRoot;
    /**
     * 0 单页模式 1平支持双n面 2竖屏双面
     */
    public int MultiMode;
    /**
     * 1 Android  2 IOS
     */
    public int DeviceSource;
    public int MessagePort;

    public MobileDevice() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.MobileDeviceID);
        dest.writeLong(this.DeviceOrderID);
        dest.writeString(this.PhoneGUID);
        dest.writeString(this.MobileName);
        dest.writeInt(this.PhysicalProperty);
        dest.writeLong(this.HostComputerID);
        dest.writeInt(this.UseState);
        dest.writeLong(this.CreateTime);
        dest.writeLong(this.LastUpdateTime);
        dest.writeInt(this.HealthState);
        dest.writeInt(this.JobState);
        dest.writeString(this.vgpus);
        dest.writeString(this.RunMemory);
        dest.writeString(this.IP);
        dest.writeInt(this.IPPort);
        dest.writeString(this.LocalIP);
        dest.writeInt(this.LocalPort);
        dest.writeInt(this.ControlPort);
        dest.writeInt(this.AVPort);
        dest.writeInt(this.VoicePort);
        dest.writeInt(this.AdbPort);
        // writeByteArray records a length and then the bytes. A null array is recorded as -1, and
        // createByteArray returns null for it.
        dest.writeByteArray(this.imageData);
        dest.writeString(this.xb);
        dest.writeString(this.WebRTCIP);
        dest.writeString(this.WebRTCPort);
        // UseWebRTC and IsRoot are written as adjacent bytes after WebRTCPort, though they are
        // declared far apart. The reader follows this write order, not the declaration order.
        dest.writeByte((byte) (this.UseWebRTC ? 1 : 0));
        dest.writeByte((byte) (this.IsRoot ? 1 : 0));
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.MultiMode);
        dest.writeInt(this.DeviceSource);
        dest.writeInt(this.MessagePort);
        dest.writeString(WebRTCAgentIPs);
        dest.writeString(WebRTCControlAgentIps);
        dest.writeString(ExtendJson);
        dest.writeInt(WebRTCControlAgentPort);
        dest.writeTypedList(IpList);
        dest.writeTypedList(WebRtcIpList);
    }

    /**
     * Reads in exactly the writeToParcel sequence. A new field needs its write and its read at the
     * same position in both, or each later value shifts. For example, leaving out the readString
     * for xb would make WebRTCIP get the xb string.
     */
    public MobileDevice(Parcel in) {
        this.MobileDeviceID = in.readLong();
        this.DeviceOrderID = in.readLong();
        this.PhoneGUID = in.readString();
        this.MobileName = in.readString();
        this.PhysicalProperty = in.readInt();
        this.HostComputerID = in.readLong();
        this.UseState = in.readInt();
        this.CreateTime = in.readLong();
        this.LastUpdateTime = in.readLong();
        this.HealthState = in.readInt();
        this.JobState = in.readInt();
        this.vgpus = in.readString();
        this.RunMemory = in.readString();
        this.IP = in.readString();
        this.IPPort = in.readInt();
        this.LocalIP = in.readString();
        this.LocalPort = in.readInt();
        this.ControlPort = in.readInt();
        this.AVPort = in.readInt();
        this.VoicePort = in.readInt();
        this.AdbPort = in.readInt();
        this.imageData = in.createByteArray();
        this.xb = in.readString();
        this.WebRTCIP = in.readString();
        this.WebRTCPort = in.readString();
        // Each flag is rebuilt from one byte, and any nonzero byte counts as true.
        this.UseWebRTC = in.readByte() != 0;
        this.IsRoot = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
        this.MultiMode = in.readInt();
        this.DeviceSource = in.readInt();
        this.MessagePort = in.readInt();
        WebRTCAgentIPs = in.readString();
        WebRTCControlAgentIps = in.readString();
        ExtendJson = in.readString();
        WebRTCControlAgentPort = in.readInt();
        // The two lists are read last, in the same order they were written; a list written as null
        // comes back as null.
        IpList = in.createTypedArrayList(AgentWebInfo.CREATOR);
        WebRtcIpList = in.createTypedArrayList(AgentWebInfo.CREATOR);
    }
}
