/*
 * Describes one device that has logged in to the account, plus two UI flags for selection and edit
 * mode, and parcels all seven fields in one fixed order shared by writeToParcel, the Parcel
 * constructor and readFromParcel.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLoginDevice implements Parcelable {
    /**
     * DeviceCode : H789456123
     * DeviceName : xiaomi13
     * LastLoginTime : 1678874888775
     * DeviceType : 2
     * City : guangzhou
     */

    public String DeviceCode;
    //设备名称
    public String DeviceName;
    //登录时间
    public long LastLoginTime;
    //异地登录状态 0未知 1非异常 2异常
    public int DeviceType;
    //城市
    public String City;
    //是否选中 用于 批量操作选中
    public boolean isSelect;
    //是否编辑状态
    public boolean isEdit;


    public UserLoginDevice() {
    }

    /**
     * Overwrites all seven fields, including the UI flags, so a parcelled copy keeps its selection
     * and edit state.
     */
    public void readFromParcel(Parcel source) {
        DeviceCode = source.readString();
        DeviceName = source.readString();
        LastLoginTime = source.readLong();
        DeviceType = source.readInt();
        City = source.readString();
        isSelect = source.readByte() != 0;
        isEdit = source.readByte() != 0;
    }

    public static final Creator<UserLoginDevice> CREATOR = new Creator<UserLoginDevice>() {
        public UserLoginDevice createFromParcel(Parcel source) {
            return new UserLoginDevice(source);
        }

        public UserLoginDevice[] newArray(int size) {
            return new UserLoginDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DeviceCode);
        dest.writeString(DeviceName);
        // LastLoginTime travels as a long and DeviceType as an int, so readers must use readLong
        // then readInt at these positions.
        dest.writeLong(LastLoginTime);
        dest.writeInt(DeviceType);
        dest.writeString(City);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }

    /**
     * Used by CREATOR; same order as readFromParcel.
     */
    public UserLoginDevice(Parcel in) {
        DeviceCode = in.readString();
        DeviceName = in.readString();
        LastLoginTime = in.readLong();
        DeviceType = in.readInt();
        City = in.readString();
        isSelect = in.readByte() != 0;
        isEdit = in.readByte() != 0;
    }
}
