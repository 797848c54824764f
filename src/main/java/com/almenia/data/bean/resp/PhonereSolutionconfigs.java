/*
 * Carries one screen resolution option for a device model across Android Parcels: a name, ids, a
 * width and height, a multi-open setting, a selection flag and a hardware width and height.
 * writeToParcel writes a string, five ints, one byte for isSelect and two more ints. The Parcel
 * constructor and readFromParcel read them in the same order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class PhonereSolutionconfigs implements Parcelable {

    //分辨率名称
    public String ResolutionName;
    //分辨率id
    public int ResolutionId;
    //机型id
    public int ModelID;
    //分辨率宽
    public int Width;
    //分辨率高
    public int Height;
    //是否多开
    public int MultiMode;
    //是否选中
    public boolean isSelect;

    //硬件宽
    public int HardwareWidth;
    //硬件高
    public int HardwareHeight;


    public PhonereSolutionconfigs() {
        super();
    }

    /**
     * Overwrites every field. The byte read for isSelect must sit between MultiMode and
     * HardwareWidth, as it does in writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        ResolutionName = source.readString();
        ResolutionId = source.readInt();
        ModelID = source.readInt();
        Width = source.readInt();
        Height = source.readInt();
        MultiMode = source.readInt();
        // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
        isSelect = source.readByte() != 0;
        HardwareWidth = source.readInt();
        HardwareHeight = source.readInt();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PhonereSolutionconfigs> CREATOR = new Creator<PhonereSolutionconfigs>() {
        @Override
        public PhonereSolutionconfigs createFromParcel(Parcel source) {
            return new PhonereSolutionconfigs(source);
        }

        @Override
        public PhonereSolutionconfigs[] newArray(int size) {
            return new PhonereSolutionconfigs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean goes out as a single byte, because it is written with writeByte.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(this.ResolutionName);
        dest.writeInt(this.ResolutionId);
        dest.writeInt(this.ModelID);
        dest.writeInt(this.Width);
        dest.writeInt(this.Height);
        dest.writeInt(this.MultiMode);
        // true becomes 1 and false becomes 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.HardwareWidth);
        dest.writeInt(this.HardwareHeight);
    }

    /**
     * Mirrors writeToParcel, including the one-byte boolean in seventh place.
     */
    public PhonereSolutionconfigs(Parcel in) {
        this.ResolutionName = in.readString();
        this.ResolutionId = in.readInt();
        this.ModelID = in.readInt();
        this.Width = in.readInt();
        this.Height = in.readInt();
        this.MultiMode = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.HardwareWidth = in.readInt();
        this.HardwareHeight = in.readInt();
    }
}
