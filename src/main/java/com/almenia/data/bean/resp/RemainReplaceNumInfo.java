/*
 * Carries a device order id and the remaining replace count across Android Parcels. writeToParcel
 * writes a long and then an int. The Parcel constructor and readFromParcel read them back in that
 * order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RemainReplaceNumInfo implements Parcelable {

    public long DeviceOrderID;
    public int RemainReplaceNum;


    public RemainReplaceNumInfo() {
        super();
    }

    /**
     * Overwrites both fields, reading the long before the int.
     */
    public void readFromParcel(Parcel source) {
        DeviceOrderID = source.readLong();
        RemainReplaceNum = source.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<RemainReplaceNumInfo> CREATOR = new Creator<RemainReplaceNumInfo>() {
        @Override
        public RemainReplaceNumInfo createFromParcel(Parcel source) {
            return new RemainReplaceNumInfo(source);
        }

        @Override
        public RemainReplaceNumInfo[] newArray(int size) {
            return new RemainReplaceNumInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of the two writes must match both readers.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.DeviceOrderID);
        dest.writeInt(this.RemainReplaceNum);
    }

    public RemainReplaceNumInfo(Parcel in) {
        this.DeviceOrderID = in.readLong();
        this.RemainReplaceNum = in.readInt();
    }
}
