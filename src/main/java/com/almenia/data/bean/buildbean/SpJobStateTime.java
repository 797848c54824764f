/*
 * Parcelable wrapper around a list of JobStateTimeItem, moving the whole list with one typed-list
 * write and one typed-list read.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpJobStateTime implements Parcelable {
    public List<JobStateTimeItem> list;

    public SpJobStateTime() {
    }

    public void readFromParcel(Parcel source) {
        // createTypedArrayList builds each element through JobStateTimeItem.CREATOR; a list
        // written as null comes back as null, and an empty list comes back as a new empty
        // ArrayList.
        this.list = source.createTypedArrayList(JobStateTimeItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each element's own data without class names,
        // which is why the reader must name the element CREATOR.
        dest.writeTypedList(this.list);
    }

    public SpJobStateTime(Parcel in) {
        this.list = in.createTypedArrayList(JobStateTimeItem.CREATOR);
    }

    public static final Parcelable.Creator<SpJobStateTime> CREATOR = new Parcelable.Creator<SpJobStateTime>() {
        @Override
        public SpJobStateTime createFromParcel(Parcel source) {
            return new SpJobStateTime(source);
        }

        @Override
        public SpJobStateTime[] newArray(int size) {
            return new SpJobStateTime[size];
        }
    };
}
