/*
 * Holds one certification id string, parceled as a single string.
 */
package com.almenia.data.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class AliFaceAuth implements Parcelable {

    public String certifyId;

    @Override
    public int describeContents() {
        return 0;
    }

    public AliFaceAuth() {
    }

    /**
     * Reads into an existing object the same single string the Parcel constructor reads. Keep the
     * two in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.certifyId = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certifyId);
    }

    public AliFaceAuth(Parcel in) {
        this.certifyId = in.readString();
    }

    /**
     * CREATOR delegates to the Parcel constructor, not to readFromParcel.
     */
    public static final Creator<AliFaceAuth> CREATOR = new Creator<AliFaceAuth>() {
        @Override
        public AliFaceAuth createFromParcel(Parcel source) {
            return new AliFaceAuth(source);
        }

        @Override
        public AliFaceAuth[] newArray(int size) {
            return new AliFaceAuth[size];
        }
    };
}
