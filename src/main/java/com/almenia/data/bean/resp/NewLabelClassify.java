/*
 * Carries one classification under a label (label id, classification id and name) across Android
 * Parcels. writeToParcel writes two longs and then a string. The Parcel constructor and
 * readFromParcel must read them in the same order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLabelClassify implements Parcelable {
    public long Label;
    public long ClassifyID;
    public String ClassifyName;

    public NewLabelClassify() {
        super();
    }

    /**
     * Overwrites all three fields. Swapping the two long reads would exchange Label and ClassifyID
     * without any error.
     */
    public void readFromParcel(Parcel source) {
        Label = source.readLong();
        ClassifyID = source.readLong();
        ClassifyName = source.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<NewLabelClassify> CREATOR = new Creator<NewLabelClassify>() {
        @Override
        public NewLabelClassify createFromParcel(Parcel source) {
            return new NewLabelClassify(source);
        }

        @Override
        public NewLabelClassify[] newArray(int size) {
            return new NewLabelClassify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both ids are written as 8-byte longs, so each reader must use readLong for them.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.Label);
        dest.writeLong(this.ClassifyID);
        dest.writeString(this.ClassifyName);
    }

    public NewLabelClassify(Parcel in) {
        this.Label = in.readLong();
        this.ClassifyID = in.readLong();
        this.ClassifyName = in.readString();
    }
}
