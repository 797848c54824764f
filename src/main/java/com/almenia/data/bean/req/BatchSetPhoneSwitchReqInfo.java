/*
 * Describes one switch operation applied to many device orders at once: a list of order IDs, an
 * on/off flag and an operation type, serialized to a Parcel after the base user fields in that
 * order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的多种设置 orderids批量  */

public class BatchSetPhoneSwitchReqInfo extends BaseUserReqInfo {


    public List<Long> DeviceOrderIDs;

    public boolean IsOpen;

    public int OptType;

    public BatchSetPhoneSwitchReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        DeviceOrderIDs = new ArrayList<>();
        source.readList(DeviceOrderIDs,Long.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel stores the flag as 1 or 0, so a written
        // true comes back true and a written false comes back false.
        IsOpen = source.readByte() != 0;
        OptType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(DeviceOrderIDs);
        dest.writeByte(this.IsOpen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.OptType);
    }

    public BatchSetPhoneSwitchReqInfo(Parcel in) {
        super(in);
        // A fresh list is needed because readList fills the list passed to it; the Long class
        // loader is used for the boxed order IDs.
        DeviceOrderIDs = new ArrayList<>();
        in.readList(DeviceOrderIDs,Long.class.getClassLoader());
        IsOpen = in.readByte() != 0;
        OptType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BatchSetPhoneSwitchReqInfo> CREATOR = new Parcelable.Creator<BatchSetPhoneSwitchReqInfo>() {
        @Override
        public BatchSetPhoneSwitchReqInfo createFromParcel(Parcel source) {
            return new BatchSetPhoneSwitchReqInfo(source);
        }

        @Override
        public BatchSetPhoneSwitchReqInfo[] newArray(int size) {
            return new BatchSetPhoneSwitchReqInfo[size];
        }
    };
}
