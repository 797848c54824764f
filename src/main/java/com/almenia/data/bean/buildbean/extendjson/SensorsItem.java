/*
 * Parcelable record of one sensor reading: an int type, a starting list of floats, a string value,
 * an ending list of floats and a name, in that order. Both float lists are rebuilt into fresh
 * ArrayLists on read.
 */
package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SensorsItem implements Parcelable {
    /**
     * sensorType
     */
    public int sT;

    /**
     * sensorValuesStart
     */
    public List<Float> sVS;

    /**
     * sensorValue
     */
    public String sV;

    /**
     * sensorValuesEnd
     */
    public List<Float> sVE;

    /**
     * sensorName
     */
    public String sN;

    public SensorsItem() {

    }

    public void readFromParcel(Parcel source) {
        this.sT = source.readInt();
        // A fresh list is made first because readList appends into the list it is given rather
        // than creating one. If the list was written as null, nothing is added, so the field ends
        // up as an empty list, not null.
        this.sVS = new ArrayList<>();
        source.readList(this.sVS, Float.class.getClassLoader());
        this.sV = source.readString();
        this.sVE = new ArrayList<>();
        source.readList(this.sVE, Float.class.getClassLoader());
        this.sN = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sT);
        // writeList tags every element with its type, so each Float is stored as a typed value and
        // read back as a Float; a null element is written as a null value.
        dest.writeList(this.sVS);
        dest.writeString(this.sV);
        dest.writeList(this.sVE);
        dest.writeString(this.sN);
    }

    public SensorsItem(Parcel in) {
        this.sT = in.readInt();
        this.sVS = new ArrayList<>();
        in.readList(this.sVS, Float.class.getClassLoader());
        this.sV = in.readString();
        this.sVE = new ArrayList<>();
        in.readList(this.sVE, Float.class.getClassLoader());
        this.sN = in.readString();
    }

    public static final Parcelable.Creator<SensorsItem> CREATOR = new Parcelable.Creator<SensorsItem>() {
        @Override
        public SensorsItem createFromParcel(Parcel source) {
            return new SensorsItem(source);
        }

        @Override
        public SensorsItem[] newArray(int size) {
            return new SensorsItem[size];
        }
    };
}
