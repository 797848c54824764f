/*
 * Stores the ID of a failed device order and a backup flag, serializing both after the base user
 * fields as a long and then a one-byte flag.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class ChangeDeviceReqInfo extends BaseUserReqInfo {

    /**
     * 失败订单ID
     */
    public long FaildDeviceOrderID;
    public boolean NeedbackupData;

    public ChangeDeviceReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        FaildDeviceOrderID = source.readLong();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        NeedbackupData = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(FaildDeviceOrderID);
        dest.writeByte(this.NeedbackupData ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by CREATOR; it must consume the long before the byte, matching writeToParcel, or the
     * flag would be read from inside the ID's bytes.
     */
    public ChangeDeviceReqInfo(Parcel in) {
        super(in);
        FaildDeviceOrderID = in.readLong();
        NeedbackupData = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChangeDeviceReqInfo> CREATOR = new Parcelable.Creator<ChangeDeviceReqInfo>() {
        @Override
        public ChangeDeviceReqInfo createFromParcel(Parcel source) {
            return new ChangeDeviceReqInfo(source);
        }

        @Override
        public ChangeDeviceReqInfo[] newArray(int size) {
            return new ChangeDeviceReqInfo[size];
        }
    };
}
