/*
 * Holds one conversion event: the user ID and its type, the conversion type and the conversion
 * time as a long. The four fields are written as three strings and a long. The Parcel constructor
 * and readFromParcel read them in that same order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  转化数据
 */
public class VivoEventItem implements Parcelable {

    public String userIdType;

    public String userId;

    public String cvType;

    public long cvTime;


    public VivoEventItem() {
    }

    public VivoEventItem(Parcel in) {
        this.userIdType = in.readString();
        this.userId = in.readString();
        this.cvType = in.readString();
        // cvTime is read last because it is written last, and moving it would misalign the string
        // reads above it.
        this.cvTime = in.readLong();
    }

    public void readFromParcel(Parcel in) {
        this.userIdType = in.readString();
        this.userId = in.readString();
        this.cvType = in.readString();
        this.cvTime = in.readLong();
    }

    /**
     * When an item sits in VivoEventReqInfo.dataList, writeList stores it as a Parcelable value,
     * which ends up calling this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userIdType);
        dest.writeString(this.userId);
        dest.writeString(this.cvType);
        dest.writeLong(this.cvTime);
    }

    public static final Parcelable.Creator<VivoEventItem> CREATOR = new Parcelable.Creator<VivoEventItem>() {
        @Override
        public VivoEventItem createFromParcel(Parcel source) {
            return new VivoEventItem(source);
        }

        @Override
        public VivoEventItem[] newArray(int size) {
            return new VivoEventItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
