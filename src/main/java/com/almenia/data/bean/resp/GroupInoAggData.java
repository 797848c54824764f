package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupInoAggData implements Parcelable {
    public String Name;
    public int DeviceCount;
    public List<Long> DeviceOrderIDs;
    public List<Long> MobileDeviceIDs;

    public GroupInoAggData() {
    }

    protected GroupInoAggData(Parcel in) {
        Name = in.readString();
        DeviceCount = in.readInt();
        DeviceOrderIDs = new ArrayList<>();
        in.readList(DeviceOrderIDs, Long.class.getClassLoader());
        MobileDeviceIDs = new ArrayList<>();
        in.readList(MobileDeviceIDs, Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeInt(DeviceCount);
        dest.writeList(DeviceOrderIDs);
        dest.writeList(MobileDeviceIDs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupInoAggData> CREATOR = new Creator<GroupInoAggData>() {
        @Override
        public GroupInoAggData createFromParcel(Parcel source) {
            return new GroupInoAggData(source);
        }

        @Override
        public GroupInoAggData[] newArray(int size) {
            return new GroupInoAggData[size];
        }
    };
}
