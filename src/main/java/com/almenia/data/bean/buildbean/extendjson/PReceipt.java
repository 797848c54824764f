/*
 * Parcelable wrapper holding a single PR. It writes the PR with writeParcelable and reads it back
 * with readParcelable using PR's class loader.
 */
package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

public class PReceipt implements Parcelable {
    public PR pr;

    public PReceipt(){}

    public void readFromParcel(Parcel source) {
        this.pr = source.readParcelable(PR.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name written ahead of the data lets the reader find PR.CREATOR; a null pr
        // writes only a null marker.
        dest.writeParcelable(this.pr, flags);
    }

    public PReceipt(Parcel in) {
        this.pr = in.readParcelable(PR.class.getClassLoader());
    }

    public static final Parcelable.Creator<PReceipt> CREATOR = new Parcelable.Creator<PReceipt>() {
        @Override
        public PReceipt createFromParcel(Parcel source) {
            return new PReceipt(source);
        }

        @Override
        public PReceipt[] newArray(int size) {
            return new PReceipt[size];
        }
    };
}
