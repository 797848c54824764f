/*
 * Parcelable pair of ints, mcc then mnc, written and read in that order.
 */
package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

public class CellBean implements Parcelable {

    /**
     * Plain ints, so an unset instance parcels both as 0 rather than as missing.
     */
    public int mcc;
    public int mnc;

    public CellBean() {
    }

    /**
     * Reads the two ints back in written order; nothing in the parcel labels them, so a swapped
     * writer would swap them silently.
     */
    public void readFromParcel(Parcel source) {
        this.mcc = source.readInt();
        this.mnc = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mcc);
        dest.writeInt(this.mnc);
    }

    public CellBean(Parcel in) {
        this.mcc = in.readInt();
        this.mnc = in.readInt();
    }

    public static final Parcelable.Creator<CellBean> CREATOR = new Parcelable.Creator<CellBean>() {
        @Override
        public CellBean createFromParcel(Parcel source) {
            return new CellBean(source);
        }

        @Override
        public CellBean[] newArray(int size) {
            return new CellBean[size];
        }
    };
}
