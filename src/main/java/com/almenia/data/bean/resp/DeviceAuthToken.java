/*
 * Access token with two long expiry values, parcelled in the order token, ExpireTime,
 * ExpireCountDown; CREATOR uses the Parcel constructor, and readFromParcel refills an existing
 * instance the same way.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceAuthToken implements Parcelable {
    public String AccessToken;
    public long ExpireTime;
    public long ExpireCountDown;

    public static final Creator<DeviceAuthToken> CREATOR = new Creator<DeviceAuthToken>() {
        @Override
        public DeviceAuthToken createFromParcel(Parcel in) {
            return new DeviceAuthToken(in);
        }

        @Override
        public DeviceAuthToken[] newArray(int size) {
            return new DeviceAuthToken[size];
        }
    };

    public DeviceAuthToken() {
    }


    public void readFromParcel(Parcel source) {
        this.AccessToken = source.readString();
        // ExpireTime and ExpireCountDown are both longs, so reading them in swapped order would
        // not fail but would exchange their values.
        this.ExpireTime = source.readLong();
        this.ExpireCountDown = source.readLong();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    public void writeToParcel(Parcel dest, int flags) {
        // A null AccessToken is written as null and read back as null.
        dest.writeString(this.AccessToken);
        dest.writeLong(this.ExpireTime);
        dest.writeLong(this.ExpireCountDown);
    }

    public DeviceAuthToken(Parcel in) {
        this.AccessToken = in.readString();
        this.ExpireTime = in.readLong();
        this.ExpireCountDown = in.readLong();
    }

}
