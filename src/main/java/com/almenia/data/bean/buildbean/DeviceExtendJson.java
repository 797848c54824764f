/*
 * Carries the single Mark string through Android Parcels. writeToParcel writes it, and the Parcel
 * constructor behind CREATOR and readFromParcel read it back, replacing any current value; a null
 * Mark is written and read back as null.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceExtendJson implements Parcelable {

    public String Mark;

    public DeviceExtendJson() {
    }

    public DeviceExtendJson(Parcel in) {
        Mark = in.readString();
    }

    public static final Creator<DeviceExtendJson> CREATOR = new Creator<DeviceExtendJson>() {
        @Override
        public DeviceExtendJson createFromParcel(Parcel in) {
            return new DeviceExtendJson(in);
        }

        @Override
        public DeviceExtendJson[] newArray(int size) {
            return new DeviceExtendJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Mark);
    }

    public void readFromParcel(Parcel in) {
        Mark = in.readString();
    }
}
