/*
 * Response to a device connection that bundles a MobileDevice, a model name and id, expiry values,
 * an extension string, a run mode and a nested DeviceSystemInfoBean. writeToParcel writes eight
 * fields in a fixed order, and both the Parcel constructor used by CREATOR and readFromParcel read
 * that same order back. The two nested objects go through writeParcelable, so their own classes
 * define their inner layout.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceConnectRespInfo implements Parcelable {
    /**
     * 设备信息
     */
    public MobileDevice MobileDeviceInfo;
    /**
     * 型号名称
     */
    public String ModelInfoName;
    /**
     * 到期倒计时
     */
    public long ExpireCountDown;
    /**
     * 到期时间
     */
    public long ExpireTime;
    public String Extendstring;
    /**
     * 型号ID
     */
    public int ModelInfoID;
    /**
     * 运行模式
     */
    public int MultiMode;
    public DeviceSystemInfoBean DeviceSystemInfo;

    public static final Parcelable.Creator<DeviceConnectRespInfo> CREATOR = new Parcelable.Creator<DeviceConnectRespInfo>() {
        public DeviceConnectRespInfo createFromParcel(Parcel source) {
            return new DeviceConnectRespInfo(source);
        }

        public DeviceConnectRespInfo[] newArray(int size) {
            return new DeviceConnectRespInfo[size];
        }
    };

    public DeviceConnectRespInfo() {
        super();
    }


    public void readFromParcel(Parcel source) {
        // Reading a nested Parcelable needs a class loader that can find its class; using
        // MobileDevice's own loader ties the lookup to where that class lives.
        this.MobileDeviceInfo = source.readParcelable(MobileDevice.class.getClassLoader());
        this.ModelInfoName = source.readString();
        this.ExpireCountDown = source.readLong();
        this.ExpireTime = source.readLong();
        this.Extendstring = source.readString();
        this.ModelInfoID = source.readInt();
        this.MultiMode = source.readInt();
        this.DeviceSystemInfo = source.readParcelable(DeviceSystemInfoBean.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name ahead of its data, and a null one is
        // stored as a null marker that reads back as null.
        dest.writeParcelable(this.MobileDeviceInfo, flags);
        dest.writeString(this.ModelInfoName);
        dest.writeLong(this.ExpireCountDown);
        dest.writeLong(this.ExpireTime);
        dest.writeString(this.Extendstring);
        dest.writeInt(this.ModelInfoID);
        dest.writeInt(this.MultiMode);
        dest.writeParcelable(this.DeviceSystemInfo, flags);
    }

    public DeviceConnectRespInfo(Parcel in) {
        this.MobileDeviceInfo = in.readParcelable(MobileDevice.class.getClassLoader());
        this.ModelInfoName = in.readString();
        this.ExpireCountDown = in.readLong();
        this.ExpireTime = in.readLong();
        this.Extendstring = in.readString();
        this.ModelInfoID = in.readInt();
        this.MultiMode = in.readInt();
        this.DeviceSystemInfo = in.readParcelable(DeviceSystemInfoBean.class.getClassLoader());
    }
}
