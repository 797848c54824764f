/*
 * Request for device expiry reminders for one order, holding a single DeviceOrderID that is
 * parceled as a long after BaseUserReqInfo's fields.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 * 获取设备到期提醒
 */
public class DeviceExpireTipReqInfo extends BaseUserReqInfo {

    /**
     *设备id
     */
    public long DeviceOrderID;

    public DeviceExpireTipReqInfo() {
    }

    /**
     * Refills an existing object. The base fields must be consumed first so that the long read
     * next lines up with what writeToParcel wrote.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.DeviceOrderID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.DeviceOrderID);
    }

    /**
     * Reads in the same order as readFromParcel; this is the path CREATOR calls.
     */
    public DeviceExpireTipReqInfo(Parcel in) {
        super(in);
        this.DeviceOrderID = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeviceExpireTipReqInfo> CREATOR = new Parcelable.Creator<DeviceExpireTipReqInfo>() {
        @Override
        public DeviceExpireTipReqInfo createFromParcel(Parcel source) {
            return new DeviceExpireTipReqInfo(source);
        }

        @Override
        public DeviceExpireTipReqInfo[] newArray(int size) {
            return new DeviceExpireTipReqInfo[size];
        }
    };
}
