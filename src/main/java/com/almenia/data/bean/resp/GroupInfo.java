package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {
    public long ID;
    public String Name;
    public int DeviceCount;

    public GroupInfo() {
    }

    protected GroupInfo(Parcel in) {
        ID = in.readLong();
        Name = in.readString();
        DeviceCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ID);
        dest.writeString(Name);
        dest.writeInt(DeviceCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
