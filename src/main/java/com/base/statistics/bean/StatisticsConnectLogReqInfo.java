/*
 * Bundles one connection log entry, with three nested address records, the client IP, network
 * text, app version and user id, so it can pass through an Android Parcel. writeToParcel and both
 * readers, readFromParcel and the Parcel constructor, walk the same fixed field order. The nested
 * StatisticsConnectLogIpInfo records are written with writeParcelable and rebuilt through that
 * class's CREATOR, so each keeps only its url and reqTime.
 */
package com.base.statistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.ReqCfg;

public class StatisticsConnectLogReqInfo implements Parcelable {

    public int type;//云手机的版本
    public String title; //log 标题
    public String msg;  //log 信息
    public String clientIp;  //客户端ip地址

    /**
     * Each address record may be null; writeParcelable marks a null and readParcelable returns
     * null for it.
     */
    public StatisticsConnectLogIpInfo msgUrlInfo; //消息地址信息
    public StatisticsConnectLogIpInfo controlUrlInfo; //操作地址信息
    public StatisticsConnectLogIpInfo webRtcUrlInfo; //音视频地址信息
    public String netData; //网络信息
    public String versionName; // 版本信息
    public long uid; //用户 uid

    /**
     * Copies ReqCfg.VersionName once at construction, so a later change to ReqCfg does not reach
     * an existing entry.
     */
    public StatisticsConnectLogReqInfo() {
        versionName = ReqCfg.VersionName;

    }

    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.title = source.readString();
        this.msg = source.readString();
        this.clientIp = source.readString();
        // The class loader lets readParcelable find the nested CREATOR, and the order here must
        // match writeToParcel field for field.
        this.msgUrlInfo = source.readParcelable(StatisticsConnectLogIpInfo.class.getClassLoader());
        this.controlUrlInfo = source.readParcelable(StatisticsConnectLogIpInfo.class.getClassLoader());
        this.webRtcUrlInfo = source.readParcelable(StatisticsConnectLogIpInfo.class.getClassLoader());
        this.netData = source.readString();
        this.versionName = source.readString();
        this.uid = source.readLong();
    }

    /**
     * Any field added here must be added at the same position in both readers, or every later
     * field reads shifted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.clientIp);
        dest.writeParcelable(this.msgUrlInfo, flags);
        dest.writeParcelable(this.controlUrlInfo, flags);
        dest.writeParcelable(this.webRtcUrlInfo, flags);
        dest.writeString(this.netData);
        dest.writeString(this.versionName);
        dest.writeLong(this.uid);
    }

    /**
     * Skips the default constructor, so versionName comes only from the parcel and not from
     * ReqCfg.
     */
    public StatisticsConnectLogReqInfo(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.msg = in.readString();
        this.clientIp = in.readString();
        this.msgUrlInfo = in.readParcelable(StatisticsConnectLogIpInfo.class.getClassLoader());
        this.controlUrlInfo = in.readParcelable(StatisticsConnectLogIpInfo.class.getClassLoader());
        this.webRtcUrlInfo = in.readParcelable(StatisticsConnectLogIpInfo.class.getClassLoader());
        this.netData = in.readString();
        this.versionName = in.readString();
        this.uid = in.readLong();
    }


    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticsConnectLogReqInfo> CREATOR = new Creator<StatisticsConnectLogReqInfo>() {
        public StatisticsConnectLogReqInfo createFromParcel(Parcel source) {
            return new StatisticsConnectLogReqInfo(source);
        }

        public StatisticsConnectLogReqInfo[] newArray(int size) {
            return new StatisticsConnectLogReqInfo[size];
        }
    };
}
