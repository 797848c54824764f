/*
 * Holds an error code and message from a service response and carries them through a Parcel, the
 * int first and the string second. readFromParcel and the Parcel constructor read them in that
 * order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class BaiduRespInfo implements Parcelable {

    /**
     * error_code : 0
     * error_msg :
     */
    public int error_code;
    public String error_msg;

    /**
     * Refills an existing instance; it must read the int before the string, as the writer writes
     * them.
     */
    public void readFromParcel(Parcel source) {
        error_code = source.readInt();
        error_msg = source.readString();
    }

    public BaiduRespInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null error_msg is written as a null string and read back as null.
        dest.writeInt(this.error_code);
        dest.writeString(this.error_msg);
    }

    public BaiduRespInfo(Parcel in) {
        this.error_code = in.readInt();
        this.error_msg = in.readString();
    }

    public static final Parcelable.Creator<BaiduRespInfo> CREATOR = new Parcelable.Creator<BaiduRespInfo>() {
        @Override
        public BaiduRespInfo createFromParcel(Parcel source) {
            return new BaiduRespInfo(source);
        }

        @Override
        public BaiduRespInfo[] newArray(int size) {
            return new BaiduRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
