/*
 * One system image entry with a series number, a name, an in-use flag and a selection flag,
 * parcelled in that order. Both booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceSystemImageListBean implements Parcelable {
    public long ImageSeries;
    public String SystemName;
    public boolean IsUseImage;

    /**
     * 是否选择
     */
    public boolean isCheck;

    public static final Creator<DeviceSystemImageListBean> CREATOR = new Creator<DeviceSystemImageListBean>() {
        @Override
        public DeviceSystemImageListBean createFromParcel(Parcel in) {
            return new DeviceSystemImageListBean(in);
        }

        @Override
        public DeviceSystemImageListBean[] newArray(int size) {
            return new DeviceSystemImageListBean[size];
        }
    };

    public DeviceSystemImageListBean() {
    }

    public void readFromParcel(Parcel source) {
        this.ImageSeries = source.readLong();
        this.SystemName = source.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.IsUseImage = source.readByte() != 0;
        this.isCheck = source.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ImageSeries);
        dest.writeString(this.SystemName);
        dest.writeByte(this.IsUseImage ? (byte) 1 : (byte) 0);
        // isCheck is parcelled along with the other fields, so a selection made on one side
        // survives the trip between components.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public DeviceSystemImageListBean(Parcel in) {
        this.ImageSeries = in.readLong();
        this.SystemName = in.readString();
        this.IsUseImage = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;
    }
}
