/*
 * Carries a single isSelect flag through Android Parcels as one byte, 1 for true and 0 for false.
 * The Parcel constructor behind CREATOR and readFromParcel both read that byte and treat any
 * nonzero value as true; readFromParcel updates this instance in place.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class IndicatorBean implements Parcelable {

    public boolean isSelect;

    public IndicatorBean() {
    }

    public IndicatorBean(Parcel in) {
        isSelect = in.readByte() != 0;
    }

    public static final Creator<IndicatorBean> CREATOR = new Creator<IndicatorBean>() {
        @Override
        public IndicatorBean createFromParcel(Parcel in) {
            return new IndicatorBean(in);
        }

        @Override
        public IndicatorBean[] newArray(int size) {
            return new IndicatorBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public void readFromParcel(Parcel in) {
        isSelect = in.readByte() != 0;
    }
}
