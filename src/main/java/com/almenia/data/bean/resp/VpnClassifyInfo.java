/*
 * A classification record of an int ID and a name, parceled as an int followed by a string.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class VpnClassifyInfo implements Parcelable {

    /**
     * ID is an int here, while UserVPNInfo.ID is a long.
     */
    public int ID;
    public String Name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.Name);
    }

    public VpnClassifyInfo() {
    }

    /**
     * Must read the int before the string, mirroring writeToParcel. This is the constructor
     * CREATOR calls for each list element.
     */
    public VpnClassifyInfo(Parcel in) {
        this.ID = in.readInt();
        this.Name = in.readString();
    }

    public static final Parcelable.Creator<VpnClassifyInfo> CREATOR = new Parcelable.Creator<VpnClassifyInfo>() {
        @Override
        public VpnClassifyInfo createFromParcel(Parcel source) {
            return new VpnClassifyInfo(source);
        }

        @Override
        public VpnClassifyInfo[] newArray(int size) {
            return new VpnClassifyInfo[size];
        }
    };
}
