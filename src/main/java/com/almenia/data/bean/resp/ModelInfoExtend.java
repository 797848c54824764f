/*
 * Holds one extension entry (a type code, a content string and an order number) and carries it
 * across Android Parcels. writeToParcel emits int, string, int, and both the Parcel constructor
 * and readFromParcel read those three values back in that same order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelInfoExtend implements Parcelable {
    public int ExtendType;
    public String ExtendContent;
    public int ExtendOrder;


    public ModelInfoExtend() {
        super();
    }

    /**
     * Refills an existing instance in place. The reads must follow writeToParcel's order, or each
     * value lands in the wrong field.
     */
    public void readFromParcel(Parcel source) {
        ExtendType = source.readInt();
        ExtendContent = source.readString();
        ExtendOrder = source.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel hands the Parcel to
     * the Parcel constructor.
     */
    public static final Creator<ModelInfoExtend> CREATOR = new Creator<ModelInfoExtend>() {
        @Override
        public ModelInfoExtend createFromParcel(Parcel source) {
            return new ModelInfoExtend(source);
        }

        @Override
        public ModelInfoExtend[] newArray(int size) {
            return new ModelInfoExtend[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(this.ExtendType);
        dest.writeString(this.ExtendContent);
        dest.writeInt(this.ExtendOrder);
    }

    public ModelInfoExtend(Parcel in) {
        this.ExtendType = in.readInt();
        this.ExtendContent = in.readString();
        this.ExtendOrder = in.readInt();
    }
}
