/*
 * Describes one advertisement entry (location, type, media and jump targets, play time, skip and
 * login-display flags, sort key) and flattens it into a Parcel. The twelve fields are written in
 * declaration order, strings as nullable strings and the two flags as single bytes. The Parcel
 * constructor and readFromParcel replay that exact sequence, so a new field must be added in all
 * three places at the same position.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 */
public class AdInfo implements Parcelable {

    /**
     * AdID : 1
     * AdLocation : 1
     * AdType : 3
     * PlayTime : 3000
     * JumpType : 0
     * JumpTitle :
     * BigAdUrl :
     * IsSkip : false
     * IsLoginShow : false
     * Sort : 1
     */



    public long AdID;
    public int AdLocation;
    public int AdType;
    public String AdUrl;
    public int PlayTime;
    public String JumpUrl;
    public int JumpType;
    public String JumpTitle;
    public String BigAdUrl;
    public boolean IsSkip;
    public boolean IsLoginShow;
    public int Sort;



    /**
     * Same read sequence as the Parcel constructor, used to refill an instance that already
     * exists. Reading a field with the wrong width, for example readInt for the long AdID, would
     * misalign every field after it.
     */
    public void readFromParcel(Parcel source) {
        AdID = source.readLong();
        AdLocation = source.readInt();
        AdType = source.readInt();
        AdUrl = source.readString();
        PlayTime = source.readInt();
        JumpUrl = source.readString();
        JumpType = source.readInt();
        JumpTitle = source.readString();
        BigAdUrl = source.readString();
        // The two flags take one byte each and must be read IsSkip first, then IsLoginShow,
        // matching the writer.
        IsSkip = source.readByte() != 0;
        IsLoginShow = source.readByte() != 0;
        Sort = source.readInt();
    }

    public AdInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // AdID is written as a long (8 bytes) while the other numbers are ints, so both readers
        // must use readLong here.
        dest.writeLong(this.AdID);
        dest.writeInt(this.AdLocation);
        dest.writeInt(this.AdType);
        dest.writeString(this.AdUrl);
        dest.writeInt(this.PlayTime);
        dest.writeString(this.JumpUrl);
        dest.writeInt(this.JumpType);
        dest.writeString(this.JumpTitle);
        dest.writeString(this.BigAdUrl);
        // 1 for true and 0 for false; readers treat any non-zero byte as true.
        dest.writeByte(this.IsSkip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsLoginShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Sort);
    }

    /**
     * Mirrors writeToParcel field for field; CREATOR calls this constructor when unparcelling.
     */
    public AdInfo(Parcel in) {
        this.AdID = in.readLong();
        this.AdLocation = in.readInt();
        this.AdType = in.readInt();
        this.AdUrl = in.readString();
        this.PlayTime = in.readInt();
        this.JumpUrl = in.readString();
        this.JumpType = in.readInt();
        this.JumpTitle = in.readString();
        this.BigAdUrl = in.readString();
        this.IsSkip = in.readByte() != 0;
        this.IsLoginShow = in.readByte() != 0;
        this.Sort = in.readInt();
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
