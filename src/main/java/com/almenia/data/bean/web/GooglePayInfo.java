/*
 * Holds a product id and an order id, parceled as two strings with the product id first.
 */
package com.almenia.data.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class GooglePayInfo implements Parcelable {
    public String ProductID;
    public String OrderID;

    @Override
    public int describeContents() {
        return 0;
    }

    public GooglePayInfo() {
    }

    /**
     * Refills this instance in write order: ProductID, then OrderID. Swapping the reads would
     * silently exchange the two ids.
     */
    public void readFromParcel(Parcel source) {
        this.ProductID = source.readString();
        this.OrderID = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ProductID);
        dest.writeString(this.OrderID);
    }

    /**
     * Used by CREATOR. Its reads must stay identical to those in readFromParcel.
     */
    public GooglePayInfo(Parcel in) {
        this.ProductID = in.readString();
        this.OrderID = in.readString();
    }

    public static final Creator<GooglePayInfo> CREATOR = new Creator<GooglePayInfo>() {
        @Override
        public GooglePayInfo createFromParcel(Parcel source) {
            return new GooglePayInfo(source);
        }

        @Override
        public GooglePayInfo[] newArray(int size) {
            return new GooglePayInfo[size];
        }
    };
}
