/*
 * Paged request that adds a label ID, a class value and a string key to BasePageReqInfo. In the
 * parcel the base fields come first, then the two longs, then the string, and all three parcel
 * methods follow this order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BasePageReqInfo;

public class NewInfoListReqInfo extends BasePageReqInfo {
    public long LabelID;
    public long NewClass;
    public String Key;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.LabelID = in.readLong();
        this.NewClass = in.readLong();
        // readString returns null when null was written, so a missing Key survives the round trip
        // as null.
        this.Key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.LabelID);
        dest.writeLong(this.NewClass);
        dest.writeString(this.Key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public NewInfoListReqInfo() {
    }

    public NewInfoListReqInfo(Parcel in) {
        // LabelID and NewClass are both longs, so reading them in the wrong order would not fail;
        // it would silently swap their values.
        super(in);
        this.LabelID = in.readLong();
        this.NewClass = in.readLong();
        this.Key = in.readString();
    }

    public static final Parcelable.Creator<NewInfoListReqInfo> CREATOR = new Parcelable.Creator<NewInfoListReqInfo>() {
        @Override
        public NewInfoListReqInfo createFromParcel(Parcel source) {
            return new NewInfoListReqInfo(source);
        }

        @Override
        public NewInfoListReqInfo[] newArray(int size) {
            return new NewInfoListReqInfo[size];
        }
    };
}
