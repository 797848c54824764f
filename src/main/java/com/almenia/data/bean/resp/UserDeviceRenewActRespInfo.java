/*
 * Wraps one list of per-device records for a renewal response and parcels it as a single typed
 * list, so the writer and both readers each touch only that one value.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserDeviceRenewActRespInfo implements Parcelable {
    /**
     * Devices : [{"AfterExpireTime":1620175905000,"BeforeExpireTime":1620175905000,"IsCanUserd":true,"DevicesIdenty":"c001","DeviceName":"","IsBuy":true,"IsHaveOrder":true},{"AfterExpireTime":1620175905000,"BeforeExpireTime":1620175905000,"IsCanUserd":true,"DevicesIdenty":"c003","DeviceName":"","IsBuy":true,"IsHaveOrder":true}]
     */

    public List<ActDeviceSurplusTimeData> Devices;

    public UserDeviceRenewActRespInfo() {
    }

    public void readFromParcel(Parcel source) {
        // createTypedArrayList first reads the element count written by writeTypedList, then
        // builds each element with its CREATOR; a count of -1 yields a null list.
        this.Devices = source.createTypedArrayList(ActDeviceSurplusTimeData.CREATOR);
    }

    public static final Creator<UserDeviceRenewActRespInfo> CREATOR = new Creator<UserDeviceRenewActRespInfo>() {
        public UserDeviceRenewActRespInfo createFromParcel(Parcel source) {
            return new UserDeviceRenewActRespInfo(source);
        }

        public UserDeviceRenewActRespInfo[] newArray(int size) {
            return new UserDeviceRenewActRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Devices list is written as the -1 marker rather than failing.
        dest.writeTypedList(this.Devices);
    }

    public UserDeviceRenewActRespInfo(Parcel in) {
        this.Devices = in.createTypedArrayList(ActDeviceSurplusTimeData.CREATOR);
    }
}
