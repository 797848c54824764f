/*
 * Request for a digit-lock change: an operation code, two flags and a password value, placed after
 * the BaseUserReqInfo fields in the parcel. The order is base fields, OptType, IsOpen,
 * IsSkipSetDigitLock, SetValue. writeToParcel, readFromParcel and the Parcel constructor each keep
 * that order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

//数字锁定设置请求信息
public class SafetyLockReqInfo extends BaseUserReqInfo {
    /**
     * 操作类型：1-开关操作，2-更改密码，3-是否跳过验证密码
     */
    public int OptType;
    /**
     * 开关:true开，false关
     */
    public boolean IsOpen;
    /**
     * 是否跳过密码验证
     */
    public boolean IsSkipSetDigitLock;
    /**
     * 密码值
     */
    public String SetValue;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.OptType = in.readInt();
        this.IsOpen = in.readByte() != 0;
        this.IsSkipSetDigitLock = in.readByte() != 0;
        this.SetValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.OptType);
        // Each flag becomes one byte, 1 or 0, and is read back as true for any non-zero byte. The
        // two bytes sit side by side, so swapping their order in one method would swap the flags.
        dest.writeByte(this.IsOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsSkipSetDigitLock ? (byte) 1 : (byte) 0);
        dest.writeString(this.SetValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SafetyLockReqInfo() {
    }

    public SafetyLockReqInfo(Parcel in) {
        super(in);
        this.OptType = in.readInt();
        this.IsOpen = in.readByte() != 0;
        this.IsSkipSetDigitLock = in.readByte() != 0;
        // SetValue is read last; a value written as null comes back null.
        this.SetValue = in.readString();
    }

    public static final Parcelable.Creator<SafetyLockReqInfo> CREATOR = new Parcelable.Creator<SafetyLockReqInfo>() {
        @Override
        public SafetyLockReqInfo createFromParcel(Parcel source) {
            return new SafetyLockReqInfo(source);
        }

        @Override
        public SafetyLockReqInfo[] newArray(int size) {
            return new SafetyLockReqInfo[size];
        }
    };
}
