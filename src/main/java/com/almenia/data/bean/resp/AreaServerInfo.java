/*
 * Describes one region entry together with the app package tied to it (download link, size,
 * version, package name, file MD5, inner version, file id) plus a selection flag. All eleven
 * fields move through a Parcel in declaration order. The writer and both readers mix longs,
 * strings, a double and a byte, so each read must use the same type as its matching write.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区设备信息
 */
public class AreaServerInfo implements Parcelable {

    public long AreaID;

    public String AreaName;

    public String ICON;

    public String  AppDownUrl;

    /**
     * Stored as a double, so it travels with writeDouble and readDouble, never as an int.
     */
    public double AppSize;

    public String AppVersion;

    public String PackageName;

    public String FileMd5;

    public long  InnerVersion;

    public long AppFileID;//文件ID
    /**
     * isSelect is parcelled along with the data fields, so a selection made before the object is
     * passed on survives the transfer.
     */
    public boolean isSelect;


    /**
     * Same eleven reads as the Parcel constructor, used to refill an existing instance.
     */
    public void readFromParcel(Parcel source) {
        AreaID = source.readLong();
        AreaName = source.readString();
        ICON = source.readString();
        AppDownUrl = source.readString();
        AppSize = source.readDouble();
        AppVersion = source.readString();
        PackageName = source.readString();
        FileMd5 = source.readString();
        InnerVersion = source.readLong();
        AppFileID = source.readLong();
        isSelect = source.readByte() != 0;
    }

    public AreaServerInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.AreaID);
        dest.writeString(this.AreaName);
        dest.writeString(this.ICON);
        dest.writeString(this.AppDownUrl);
        // The double takes 8 bytes; writing it with a narrower type would shift AppVersion and
        // every field after it.
        dest.writeDouble(this.AppSize);
        dest.writeString(this.AppVersion);
        dest.writeString(this.PackageName);
        dest.writeString(this.FileMd5);
        dest.writeLong(this.InnerVersion);
        dest.writeLong(this.AppFileID);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Must stay field for field in step with writeToParcel; CREATOR calls it on unparcelling.
     */
    public AreaServerInfo(Parcel in) {
        this.AreaID = in.readLong();
        this.AreaName = in.readString();
        this.ICON = in.readString();
        this.AppDownUrl = in.readString();
        this.AppSize = in.readDouble();
        this.AppVersion = in.readString();
        this.PackageName = in.readString();
        this.FileMd5 = in.readString();
        this.InnerVersion = in.readLong();
        this.AppFileID = in.readLong();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AreaServerInfo> CREATOR = new Parcelable.Creator<AreaServerInfo>() {
        @Override
        public AreaServerInfo createFromParcel(Parcel source) {
            return new AreaServerInfo(source);
        }

        @Override
        public AreaServerInfo[] newArray(int size) {
            return new AreaServerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
