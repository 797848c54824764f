/*
 * Parcelable carrying only the operator and network type strings, in that order. These match the
 * first two fields of UpExtendJson, but the parcels are not interchangeable, since UpExtendJson
 * goes on to read seven more values.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpExtendJson2 implements Parcelable {

    public String operator;
    public String netType;

    public UpExtendJson2() {

    }

    /**
     * Strings written as null come back as null.
     */
    public void readFromParcel(Parcel source) {
        this.operator = source.readString();
        this.netType = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operator);
        dest.writeString(this.netType);
    }

    public UpExtendJson2(Parcel in) {
        this.operator = in.readString();
        this.netType = in.readString();
    }

    public static final Parcelable.Creator<UpExtendJson2> CREATOR = new Parcelable.Creator<UpExtendJson2>() {
        @Override
        public UpExtendJson2 createFromParcel(Parcel source) {
            return new UpExtendJson2(source);
        }

        @Override
        public UpExtendJson2[] newArray(int size) {
            return new UpExtendJson2[size];
        }
    };
}
