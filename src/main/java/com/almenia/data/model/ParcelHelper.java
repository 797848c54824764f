package com.almenia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHelper {

    /**
     * A deep copy made by writing the object to a Parcel and reading it back.
     */
    public static <T extends Parcelable> T copy(T source) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
