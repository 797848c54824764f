/*
 * Parcelable of thirteen string fields, parceled one after another in declaration order from ac to
 * av. No field has a type or name tag in the parcel, so the writer and both readers must list them
 * in identical order; swapping two would not fail but would exchange their values. A field left
 * null writes and reads back as null.
 */
package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

public class PR implements Parcelable {

    public String ac;
    public String ah;
    public String ai;
    public String ak;
    public String al;
    public String am;
    public String an;
    public String ap;
    public String ar;
    public String as;
    public String at;
    public String au;
    public String av;

    public PR() {
    }

    /**
     * These thirteen reads match the thirteen writes in writeToParcel. Adding a field means adding
     * a read here, a read in the Parcel constructor and a write, each at the same position.
     */
    public void readFromParcel(Parcel source) {
        this.ac = source.readString();
        this.ah = source.readString();
        this.ai = source.readString();
        this.ak = source.readString();
        this.al = source.readString();
        this.am = source.readString();
        this.an = source.readString();
        this.ap = source.readString();
        this.ar = source.readString();
        this.as = source.readString();
        this.at = source.readString();
        this.au = source.readString();
        this.av = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ac);
        dest.writeString(this.ah);
        dest.writeString(this.ai);
        dest.writeString(this.ak);
        dest.writeString(this.al);
        dest.writeString(this.am);
        dest.writeString(this.an);
        dest.writeString(this.ap);
        dest.writeString(this.ar);
        dest.writeString(this.as);
        dest.writeString(this.at);
        dest.writeString(this.au);
        dest.writeString(this.av);
    }

    /**
     * Reached through CREATOR when PReceipt reads its nested pr with readParcelable.
     */
    public PR(Parcel in) {
        this.ac = in.readString();
        this.ah = in.readString();
        this.ai = in.readString();
        this.ak = in.readString();
        this.al = in.readString();
        this.am = in.readString();
        this.an = in.readString();
        this.ap = in.readString();
        this.ar = in.readString();
        this.as = in.readString();
        this.at = in.readString();
        this.au = in.readString();
        this.av = in.readString();
    }

    public static final Parcelable.Creator<PR> CREATOR = new Parcelable.Creator<PR>() {
        @Override
        public PR createFromParcel(Parcel source) {
            return new PR(source);
        }

        @Override
        public PR[] newArray(int size) {
            return new PR[size];
        }
    };
}
