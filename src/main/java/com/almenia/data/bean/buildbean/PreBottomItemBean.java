/*
 * Parcelable holder of two flags and a name, which the writer and both readers handle in the order
 * flag, flag, string.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PreBottomItemBean implements Parcelable {

    public boolean isBatch;
    public boolean isOpenBatch;
    public String name;

    public PreBottomItemBean() {
    }

    public void readFromParcel(Parcel source) {
        // Each flag travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        this.isBatch = source.readByte() != 0;
        this.isOpenBatch = source.readByte() != 0;
        this.name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isBatch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenBatch ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
    }

    /**
     * Performs the same reads as readFromParcel and is what CREATOR uses to build a fresh
     * instance, so a change to one must go into the other.
     */
    public PreBottomItemBean(Parcel in) {
        this.isBatch = in.readByte() != 0;
        this.isOpenBatch = in.readByte() != 0;
        this.name = in.readString();
    }

    public static final Parcelable.Creator<PreBottomItemBean> CREATOR = new Parcelable.Creator<PreBottomItemBean>() {
        @Override
        public PreBottomItemBean createFromParcel(Parcel source) {
            return new PreBottomItemBean(source);
        }

        @Override
        public PreBottomItemBean[] newArray(int size) {
            return new PreBottomItemBean[size];
        }
    };
}
