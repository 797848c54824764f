/*
 * Carries one selection flag between Android components as a Parcelable, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.almenia.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class indBean implements Parcelable {
    public boolean isSelect;
    public void readFromParcel(Parcel source) {
        this.isSelect = source.readByte() != 0;
    }

    public indBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 for true and 0 for false. Both readers, the Parcel
        // constructor and readFromParcel, treat any non-zero byte as true, so writer and readers
        // must keep to this single byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public indBean(Parcel in) {
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<indBean> CREATOR = new Parcelable.Creator<indBean>() {
        @Override
        public indBean createFromParcel(Parcel source) {
            return new indBean(source);
        }

        @Override
        public indBean[] newArray(int size) {
            return new indBean[size];
        }
    };
}
