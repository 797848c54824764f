/*
 * Carries twelve fields through Android Parcels: two ints, two booleans and eight strings.
 * writeToParcel writes ModelID, clickEnabled, fpsValue, the three name strings, the three toast
 * strings, isFirst, switchMsg and goinStr. The Parcel constructor behind CREATOR and
 * readFromParcel read that same sequence.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class FpsBuildBean implements Parcelable {

    public int ModelID;
    public boolean clickEnabled;
    public int fpsValue;
    public String name;
    public String nameen;
    public String nametw;
    public String toast;
    public String toasten;
    public String toasttw;
    public boolean isFirst;
    public String switchMsg;
    public String goinStr;

    public FpsBuildBean() {
    }

    /**
     * Reads must match the write order exactly. Parcel stores no field names, so swapping two
     * string reads here silently exchanges their values.
     */
    public FpsBuildBean(Parcel in) {
        ModelID = in.readInt();
        clickEnabled = in.readByte() != 0;
        fpsValue = in.readInt();
        name = in.readString();
        nameen = in.readString();
        nametw = in.readString();
        toast = in.readString();
        toasten = in.readString();
        toasttw = in.readString();
        isFirst = in.readByte() != 0;
        switchMsg = in.readString();
        goinStr = in.readString();
    }

    public static final Creator<FpsBuildBean> CREATOR = new Creator<FpsBuildBean>() {
        @Override
        public FpsBuildBean createFromParcel(Parcel in) {
            return new FpsBuildBean(in);
        }

        @Override
        public FpsBuildBean[] newArray(int size) {
            return new FpsBuildBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ModelID);
        // Booleans go out as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (clickEnabled ? 1 : 0));
        dest.writeInt(fpsValue);
        dest.writeString(name);
        dest.writeString(nameen);
        dest.writeString(nametw);
        dest.writeString(toast);
        dest.writeString(toasten);
        dest.writeString(toasttw);
        dest.writeByte((byte) (isFirst ? 1 : 0));
        dest.writeString(switchMsg);
        dest.writeString(goinStr);
    }

    /**
     * Overwrites every field of this instance in place from the Parcel, in the same order the
     * constructor uses.
     */
    public void readFromParcel(Parcel in) {
        ModelID = in.readInt();
        clickEnabled = in.readByte() != 0;
        fpsValue = in.readInt();
        name = in.readString();
        nameen = in.readString();
        nametw = in.readString();
        toast = in.readString();
        toasten = in.readString();
        toasttw = in.readString();
        isFirst = in.readByte() != 0;
        switchMsg = in.readString();
        goinStr = in.readString();
    }
}
