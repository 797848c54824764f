/*
 * Carries one navigation label, a long id and a display name, across Android Parcels.
 * writeToParcel writes the long and then the string. The Parcel constructor and readFromParcel
 * read them back in that order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLabel implements Parcelable {
    public long Label;
    public String NavigationName;

    public NewLabel() {
        super();
    }

    /**
     * Refills this instance; the long is read before the string.
     */
    public void readFromParcel(Parcel source) {
        Label = source.readLong();
        NavigationName = source.readString();
    }

    /**
     * NewLabelRespInfo uses this creator to rebuild each list element.
     */
    public static final Creator<NewLabel> CREATOR = new Creator<NewLabel>() {
        @Override
        public NewLabel createFromParcel(Parcel source) {
            return new NewLabel(source);
        }

        @Override
        public NewLabel[] newArray(int size) {
            return new NewLabel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null NavigationName is written as null and read back as null.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.Label);
        dest.writeString(this.NavigationName);
    }

    public NewLabel(Parcel in) {
        this.Label = in.readLong();
        this.NavigationName = in.readString();
    }
}
