/*
 * Pairs a device order id with its list of activity entries and carries both through a Parcel. The
 * long goes first, then the list is written element by element with each entry's own
 * writeToParcel. The readers rebuild that list with ActDeviceSurplusTimeConfig.CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备剩余时长活动配置 响应
 */
public class ActDeviceSurplusTimeData implements Parcelable {

    public long DeviceOrderId;
    public List<ActDeviceSurplusTimeConfig> Acts;


    public void readFromParcel(Parcel source) {
        DeviceOrderId = source.readLong();
        // A list written as null comes back as null, not as an empty list, so Acts must be checked
        // before iterating.
        Acts = source.createTypedArrayList(ActDeviceSurplusTimeConfig.CREATOR);
    }

    public ActDeviceSurplusTimeData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DeviceOrderId);
        // writeTypedList writes the element count ahead of the elements, and createTypedArrayList
        // in both readers relies on that count.
        dest.writeTypedList(this.Acts);
    }

    public ActDeviceSurplusTimeData(Parcel in) {
        this.DeviceOrderId = in.readLong();
        this.Acts = in.createTypedArrayList(ActDeviceSurplusTimeConfig.CREATOR);
    }

    public static final Parcelable.Creator<ActDeviceSurplusTimeData> CREATOR = new Parcelable.Creator<ActDeviceSurplusTimeData>() {
        @Override
        public ActDeviceSurplusTimeData createFromParcel(Parcel source) {
            return new ActDeviceSurplusTimeData(source);
        }

        @Override
        public ActDeviceSurplusTimeData[] newArray(int size) {
            return new ActDeviceSurplusTimeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
