/*
 * Holds one address record for a connection log, a URL and its request time, and carries it across
 * Android Parcels. Only url and reqTime are written and read, in that order, so startTime and
 * endTime are not parcelled.
 */
package com.base.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsConnectLogIpInfo implements Parcelable {

    public String url; //访问的url
    public long reqTime;  //请求时间

    /**
     * These two timestamps are not part of the parcel, so a copy made from a Parcel holds zero in
     * both.
     */
    public long startTime;
    public long endTime;

    public StatisticsConnectLogIpInfo() {

    }

    public void readFromParcel(Parcel source) {
        this.url = source.readString();
        this.reqTime = source.readLong();
    }

    /**
     * The write order of string then long must match readFromParcel and the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeLong(this.reqTime);
    }

    public StatisticsConnectLogIpInfo(Parcel in) {
        this.url = in.readString();
        this.reqTime = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticsConnectLogIpInfo> CREATOR = new Creator<StatisticsConnectLogIpInfo>() {
        public StatisticsConnectLogIpInfo createFromParcel(Parcel source) {
            return new StatisticsConnectLogIpInfo(source);
        }

        public StatisticsConnectLogIpInfo[] newArray(int size) {
            return new StatisticsConnectLogIpInfo[size];
        }
    };
}
