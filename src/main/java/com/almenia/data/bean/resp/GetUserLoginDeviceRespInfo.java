/*
 * Holds one page of login device entries and the page info. It is parcelled as a typed list
 * followed by a nested Pages parcelable.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetUserLoginDeviceRespInfo implements Parcelable {

    public List<UserLoginDevice> UseDevices;
    public Pages Page;

    /**
     * Must stay in step with writeToParcel: the device list first, then Page, read with the Pages
     * class loader.
     */
    public void readFromParcel(Parcel source) {
        this.UseDevices = source.createTypedArrayList(UserLoginDevice.CREATOR);
        this.Page = source.readParcelable(Pages.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to the nested Page so it is written under the same options as this
     * object.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.UseDevices);
        dest.writeParcelable(this.Page, flags);
    }

    public GetUserLoginDeviceRespInfo() {
    }

    public GetUserLoginDeviceRespInfo(Parcel in) {
        this.UseDevices = in.createTypedArrayList(UserLoginDevice.CREATOR);
        this.Page = in.readParcelable(Pages.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetUserLoginDeviceRespInfo> CREATOR = new Parcelable.Creator<GetUserLoginDeviceRespInfo>() {
        @Override
        public GetUserLoginDeviceRespInfo createFromParcel(Parcel source) {
            return new GetUserLoginDeviceRespInfo(source);
        }

        @Override
        public GetUserLoginDeviceRespInfo[] newArray(int size) {
            return new GetUserLoginDeviceRespInfo[size];
        }
    };
}
