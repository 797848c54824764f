/*
 * Carries a user id, two key strings, a token, a status code and a result message between Android
 * components as a Parcelable. The Parcel constructor and readFromParcel read the fields in the
 * same order that writeToParcel writes them.
 */
package com.base.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云手机统计obs兼容数据
 */
public class StatisticsObsBean implements Parcelable{

    public long uid;
    public String initKey;
    public String key;
    public String token;
    public int status;
    public String resInfoMsg;

    public StatisticsObsBean() {

    }



    /**
     * Reads in the order long, three strings, int, string; a read out of this order shifts every
     * later field.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readLong();
        this.initKey = source.readString();
        this.key = source.readString();
        this.token = source.readString();
        this.status = source.readInt();
        this.resInfoMsg = source.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.initKey);
        dest.writeString(this.key);
        dest.writeString(this.token);
        dest.writeInt(this.status);
        dest.writeString(this.resInfoMsg);
    }

    /**
     * Used by CREATOR and repeats the read order of readFromParcel, so the two must change
     * together.
     */
    public StatisticsObsBean(Parcel in) {
        this.uid = in.readLong();
        this.initKey = in.readString();
        this.key = in.readString();
        this.token = in.readString();
        this.status = in.readInt();
        this.resInfoMsg = in.readString();
    }


    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticsObsBean> CREATOR = new Creator<StatisticsObsBean>() {
        public StatisticsObsBean createFromParcel(Parcel source) {
            return new StatisticsObsBean(source);
        }

        public StatisticsObsBean[] newArray(int size) {
            return new StatisticsObsBean[size];
        }
    };
}
