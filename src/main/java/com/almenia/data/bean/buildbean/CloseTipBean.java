/*
 * Carries a list of Long values, DeviceOrderIDs, through Android Parcels as a single writeList
 * entry. The Parcel constructor behind CREATOR and readFromParcel both allocate a fresh ArrayList
 * and fill it with readList using Long's class loader. As a result, readFromParcel replaces the
 * list object instead of adding to the old one.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CloseTipBean  implements Parcelable {

    public List<Long> DeviceOrderIDs;

    public CloseTipBean() {
    }

    public CloseTipBean(Parcel in) {
        DeviceOrderIDs = new ArrayList<Long>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }

    public static final Creator<CloseTipBean> CREATOR = new Creator<CloseTipBean>() {
        @Override
        public CloseTipBean createFromParcel(Parcel in) {
            return new CloseTipBean(in);
        }

        @Override
        public CloseTipBean[] newArray(int size) {
            return new CloseTipBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(DeviceOrderIDs);
    }

    public void readFromParcel(Parcel in) {
        DeviceOrderIDs = new ArrayList<Long>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }
}
