/*
 * Carries a state reply (success flag, reqid, version, clientId) and moves it across Android
 * Parcels. writeToParcel writes the flag as one byte, then two ints, then the string; the Parcel
 * constructor and readFromParcel read them back in the same order. Any change to the fields must
 * be made in all three places, or reads will misalign.
 */
package com.base.cmd.connect.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 平板返回的数据
 * */
public class CmdStateRespInfo implements Parcelable {

    public boolean isSuccess;//是否成功
    public int reqid;//COMMAND
    public int version;//服务器返回的版本号
    public String clientId;//对应的clientid

    public CmdStateRespInfo(boolean isSuccess, int reqid, int version, String clientId) {
        this.isSuccess = isSuccess;
        this.reqid = reqid;
        this.version = version;
        this.clientId = clientId;
    }

    public void readFromParcel(Parcel source) {
        // Any nonzero byte reads as true, matching the 1/0 byte that writeToParcel writes.
        this.isSuccess = source.readByte() != 0;
        this.reqid = source.readInt();
        this.version = source.readInt();
        this.clientId = source.readString();
    }

    public CmdStateRespInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reqid);
        dest.writeInt(this.version);
        dest.writeString(this.clientId);
    }

    public CmdStateRespInfo(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.reqid = in.readInt();
        this.version = in.readInt();
        this.clientId = in.readString();
    }

    /**
     * Android uses CREATOR to unmarshal; it delegates to the Parcel constructor, which reads in
     * write order.
     */
    public static final Parcelable.Creator<CmdStateRespInfo> CREATOR = new Parcelable.Creator<CmdStateRespInfo>() {
        @Override
        public CmdStateRespInfo createFromParcel(Parcel source) {
            return new CmdStateRespInfo(source);
        }

        @Override
        public CmdStateRespInfo[] newArray(int size) {
            // The array is allocated with null elements for the framework to fill.
            return new CmdStateRespInfo[size];
        }
    };
}
