/*
 * Pairs a device order ID with a user VPN config ID, written as two longs in that order.
 * CommandInfo parcels lists of these through CREATOR.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceOrderVpnInfo implements Parcelable {

    /**
     * 设备id
     */
    public long DeviceOrderID;

    /**
     * vpnId
     */
    public long UserVpnConfigID;

    /**
     * Both IDs stay 0 until they are set.
     */
    public DeviceOrderVpnInfo() {

    }

    /**
     * There is no base class here, so the parcel holds only these two longs, and the constructor
     * below must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DeviceOrderID);
        dest.writeLong(this.UserVpnConfigID);
    }

    public DeviceOrderVpnInfo(Parcel in) {
        this.DeviceOrderID = in.readLong();
        this.UserVpnConfigID = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceOrderVpnInfo> CREATOR = new Creator<DeviceOrderVpnInfo>() {
        @Override
        public DeviceOrderVpnInfo createFromParcel(Parcel in) {
            return new DeviceOrderVpnInfo(in);
        }

        @Override
        public DeviceOrderVpnInfo[] newArray(int size) {
            return new DeviceOrderVpnInfo[size];
        }
    };
}
