/*
 * Carries one activity's settings (its ids, remaining seconds, end time and unlimited-time flag)
 * through an Android Parcel. writeToParcel sets the byte order, and the Parcel constructor and
 * readFromParcel both read the fields back in exactly that order. Lists of these entries are
 * rebuilt through CREATOR inside ActDeviceSurplusTimeData.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备剩余时长活动配置 响应
 */
public class ActDeviceSurplusTimeConfig implements Parcelable {

    public int ActId;
    //赠送时长活动ID
    public long SaleId;
    //活动剩余秒数
    public long CountDownSec;
    //结束日期
    public String EndTime;

    //是否不限时长
    public boolean UnlimitTime;

    /**
     * Refills an existing instance with the same five reads as the Parcel constructor. A Parcel
     * holds no field names, so one changed type or order here shifts every later read.
     */
    public void readFromParcel(Parcel source) {
        ActId = source.readInt();
        SaleId = source.readLong();
        CountDownSec = source.readLong();
        EndTime = source.readString();
        // The flag travels as one byte, and any non-zero byte reads as true.
        UnlimitTime = source.readByte() != 0;
    }

    public ActDeviceSurplusTimeConfig() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ActId);
        dest.writeLong(this.SaleId);
        dest.writeLong(this.CountDownSec);
        dest.writeString(this.EndTime);
        // The writer only ever emits 1 or 0, which the != 0 checks in both readers decode.
        dest.writeByte(this.UnlimitTime ? (byte) 1 : (byte) 0);
    }

    public ActDeviceSurplusTimeConfig(Parcel in) {
        this.ActId = in.readInt();
        this.SaleId = in.readLong();
        this.CountDownSec = in.readLong();
        this.EndTime = in.readString();
        this.UnlimitTime = in.readByte() != 0;
    }

    /**
     * createFromParcel hands the Parcel to the Parcel constructor; Parcel.createTypedArrayList
     * uses this to rebuild each list element.
     */
    public static final Creator<ActDeviceSurplusTimeConfig> CREATOR = new Creator<ActDeviceSurplusTimeConfig>() {
        @Override
        public ActDeviceSurplusTimeConfig createFromParcel(Parcel source) {
            return new ActDeviceSurplusTimeConfig(source);
        }

        @Override
        public ActDeviceSurplusTimeConfig[] newArray(int size) {
            return new ActDeviceSurplusTimeConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
