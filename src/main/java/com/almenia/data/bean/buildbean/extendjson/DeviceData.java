package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceData implements Parcelable {
    public int sensorNum;
    public List<SensorsItem> sensors;

    public DeviceData() {
    }

    protected DeviceData(Parcel in) {
        sensorNum = in.readInt();
        sensors = in.createTypedArrayList(SensorsItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sensorNum);
        dest.writeTypedList(sensors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        @Override
        public DeviceData createFromParcel(Parcel source) {
            return new DeviceData(source);
        }

        @Override
        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };
}
