/*
 * Event report body describing one device, its app package, and the channel, type and attribution
 * of an event, made parcelable. Most fields start from defaults. The two identifiers are read from
 * ReqCfg each time an instance is created, so later changes to ReqCfg do not reach existing
 * instances. The package, channel, type, attribution and ad ID get fixed starting values that
 * callers may overwrite before sending. The parcel order is imei, timestamp, pkg, dataType,
 * channel, type, ascribeType, adId.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.ReqCfg;

public class OppoEventReqInfo implements Parcelable {
    /// <summary>
    /// 唯一序列号
    /// </summary>
    public String imei = ReqCfg.IMEI;
    /// <summary>
    /// 唯一设备ID
    /// </summary>
    public String ouId = ReqCfg.DeviceID;
    //应用包名
    public String pkg = "com.almenia.android";
    /// <summary>
    /// 数据来源渠道，例：1：OPPO 2：VIVO 3：华为 4:小米 5：百度
    /// </summary>
    public int channel = 1;
    /// <summary>
    /// 数据类型，例：1：注册事件 2：激活（实际上报的都是激活，默认都是2即可） 3：首投
    /// </summary>
    public int type = 2;
    /// <summary>
    /// 首投归因类型，0：普通DAU，未归因 1：有归因
    /// </summary>
    public int ascribeType = 0;
    /// <summary>
    /// 广告ID，上报数据为广告对应ID，非广告默认为0
    /// </summary>
    public long adId = 101097648L;
    /// <summary>
    /// 注册时间
    /// </summary>
    public long timestamp;
    /// <summary>
    /// 数据类型，字典：1：OPPO 2：VIVO 3：华为 4:小米 5：百度
    /// </summary>
    public int dataType;

    public OppoEventReqInfo() {
    }

    // ouId is not parcelled
    public void readFromParcel(Parcel in) {
        this.imei = in.readString();
        this.timestamp = in.readLong();
        this.pkg = in.readString();
        this.dataType = in.readInt();
        this.channel = in.readInt();
        this.type = in.readInt();
        this.ascribeType = in.readInt();
        this.adId = in.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imei);
        dest.writeLong(this.timestamp);
        dest.writeString(this.pkg);
        // dataType is written right after pkg even though it is declared last; the readers follow
        // this write order, not the order of the fields.
        dest.writeInt(dataType);
        dest.writeInt(channel);
        dest.writeInt(type);
        dest.writeInt(ascribeType);
        dest.writeLong(adId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field initializers run before this body, so after unparcelling ouId holds the receiving
     * process's ReqCfg.DeviceID, while every other field is overwritten from the parcel.
     */
    public OppoEventReqInfo(Parcel in) {
        this.imei = in.readString();
        this.timestamp = in.readLong();
        this.pkg = in.readString();
        this.dataType = in.readInt();
        this.channel = in.readInt();
        this.type = in.readInt();
        this.ascribeType = in.readInt();
        this.adId = in.readLong();
    }

    public static final Parcelable.Creator<OppoEventReqInfo> CREATOR = new Parcelable.Creator<OppoEventReqInfo>() {
        @Override
        public OppoEventReqInfo createFromParcel(Parcel source) {
            return new OppoEventReqInfo(source);
        }

        @Override
        public OppoEventReqInfo[] newArray(int size) {
            return new OppoEventReqInfo[size];
        }
    };
}
