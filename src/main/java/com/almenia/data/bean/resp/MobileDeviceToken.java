/*
 * Pairs a device order ID with a nested DeviceAuthToken and parcels them as a long followed by a
 * nested parcelable. GetTokensResponse decodes lists of these through CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileDeviceToken implements Parcelable {
    public long DeviceOrderID;
    /**
     * The field has the same name as its type. In a class literal such as DeviceAuthToken.class
     * the name still means the type, not the field.
     */
    public DeviceAuthToken DeviceAuthToken;


    public void readFromParcel(Parcel source) {
        this.DeviceOrderID = source.readLong();
        this.DeviceAuthToken = source.readParcelable(DeviceAuthToken.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DeviceOrderID);
        // writeParcelable records the nested object's class name so readParcelable can find its
        // CREATOR through the given class loader. A null token is written as a null marker.
        dest.writeParcelable(this.DeviceAuthToken, flags);
    }

    public MobileDeviceToken() {
    }

    public MobileDeviceToken(Parcel in) {
        this.DeviceOrderID = in.readLong();
        this.DeviceAuthToken = in.readParcelable(DeviceAuthToken.class.getClassLoader());
    }

    public static final Parcelable.Creator<MobileDeviceToken> CREATOR = new Parcelable.Creator<MobileDeviceToken>() {
        @Override
        public MobileDeviceToken createFromParcel(Parcel source) {
            return new MobileDeviceToken(source);
        }

        @Override
        public MobileDeviceToken[] newArray(int size) {
            return new MobileDeviceToken[size];
        }
    };
}
