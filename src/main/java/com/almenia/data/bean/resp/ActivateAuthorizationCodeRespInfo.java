/*
 * Carries a single device order id through a Parcel as one long value. The writer and both readers
 * must keep that single field in step.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivateAuthorizationCodeRespInfo implements Parcelable {
    public long DeviceOrderID;

    /**
     * Refills an existing object; it reads exactly the one long that writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        DeviceOrderID = source.readLong();
    }

    public ActivateAuthorizationCodeRespInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DeviceOrderID);
    }

    public ActivateAuthorizationCodeRespInfo(Parcel in) {
        this.DeviceOrderID = in.readLong();
    }

    public static final Parcelable.Creator<ActivateAuthorizationCodeRespInfo> CREATOR = new Parcelable.Creator<ActivateAuthorizationCodeRespInfo>() {
        @Override
        public ActivateAuthorizationCodeRespInfo createFromParcel(Parcel source) {
            return new ActivateAuthorizationCodeRespInfo(source);
        }

        @Override
        public ActivateAuthorizationCodeRespInfo[] newArray(int size) {
            return new ActivateAuthorizationCodeRespInfo[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
