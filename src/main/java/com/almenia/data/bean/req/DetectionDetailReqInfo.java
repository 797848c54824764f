/*
 * Request for the details of one detection record, identified by DetectionID, DetectionType and an
 * APK MD5 string, parceled after BaseUserReqInfo's fields. The Parcel constructor and
 * readFromParcel both read long, int, string in the order writeToParcel writes them.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class DetectionDetailReqInfo extends BaseUserReqInfo implements Parcelable{

    /**
     * 检测ID
     */
    public long DetectionID;

    /**
     *检测类型
     */
    public int DetectionType;

    /**
     * Written and read as a plain string, so a null value survives a round trip as null.
     */
    public String  ApkMd5;

    public DetectionDetailReqInfo() {
    }

    public DetectionDetailReqInfo(Parcel in) {
        super(in);
        this.DetectionID = in.readLong();
        this.DetectionType = in.readInt();
        this.ApkMd5=in.readString();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.DetectionID = in.readLong();
        this.DetectionType = in.readInt();
        this.ApkMd5=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.DetectionID);
        dest.writeInt(this.DetectionType);
        dest.writeString(this.ApkMd5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor, not through readFromParcel.
     */
    public static final Creator<DetectionDetailReqInfo> CREATOR = new Creator<DetectionDetailReqInfo>() {
        @Override
        public DetectionDetailReqInfo createFromParcel(Parcel source) {
            return new DetectionDetailReqInfo(source);
        }

        @Override
        public DetectionDetailReqInfo[] newArray(int size) {
            return new DetectionDetailReqInfo[size];
        }
    };
}
