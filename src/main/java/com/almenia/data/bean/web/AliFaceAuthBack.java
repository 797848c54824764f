/*
 * Holds a status and reason pair of strings, parceled with status first, then reason.
 */
package com.almenia.data.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class AliFaceAuthBack implements Parcelable {

    /**
     * Both strings may be null after unparceling, since readString returns whatever was written,
     * null included.
     */
    public String status;
    public String reason;

    @Override
    public int describeContents() {
        return 0;
    }

    public AliFaceAuthBack() {
    }

    /**
     * Overwrites both fields on this instance in write order. A swapped read would put the reason
     * into status.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readString();
        this.reason = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.reason);
    }

    /**
     * Performs the same two reads as readFromParcel; CREATOR uses this one.
     */
    public AliFaceAuthBack(Parcel in) {
        this.status = in.readString();
        this.reason = in.readString();
    }

    public static final Creator<AliFaceAuthBack> CREATOR = new Creator<AliFaceAuthBack>() {
        @Override
        public AliFaceAuthBack createFromParcel(Parcel source) {
            return new AliFaceAuthBack(source);
        }

        @Override
        public AliFaceAuthBack[] newArray(int size) {
            return new AliFaceAuthBack[size];
        }
    };
}
