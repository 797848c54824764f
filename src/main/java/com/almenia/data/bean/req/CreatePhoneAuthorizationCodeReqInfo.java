/*
 * Request for creating an authorization code for a cloud phone order, carrying the order, the
 * number of days, the authorization type and the user being authorized. The base class reads or
 * writes its own part first on every path, so the four local fields always follow it in the order
 * DeviceOrderID, Days, AuthorizationType, UseUserID.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 * 创建云机授权码
 */
public class CreatePhoneAuthorizationCodeReqInfo extends BaseUserReqInfo {

    /**
     * 订单ID
     */
    public long DeviceOrderID;

    /**
     * 授权天数
     */
    public int Days;

    /**
     * 授权类型
     */
    public int AuthorizationType;

    /**
     * 所授权用户Id
     */
    public long UseUserID;

    public CreatePhoneAuthorizationCodeReqInfo() {
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor below.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.DeviceOrderID = in.readLong();
        this.Days = in.readInt();
        this.AuthorizationType = in.readInt();
        this.UseUserID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.DeviceOrderID);
        // Days and AuthorizationType are ints placed between two longs. Widening either one to
        // long would need matching readLong calls in both readers.
        dest.writeInt(this.Days);
        dest.writeInt(this.AuthorizationType);
        dest.writeLong(this.UseUserID);
    }

    public CreatePhoneAuthorizationCodeReqInfo(Parcel in) {
        super(in);
        this.DeviceOrderID = in.readLong();
        this.Days = in.readInt();
        this.AuthorizationType = in.readInt();
        this.UseUserID = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CreatePhoneAuthorizationCodeReqInfo> CREATOR = new Parcelable.Creator<CreatePhoneAuthorizationCodeReqInfo>() {
        @Override
        public CreatePhoneAuthorizationCodeReqInfo createFromParcel(Parcel source) {
            return new CreatePhoneAuthorizationCodeReqInfo(source);
        }

        @Override
        public CreatePhoneAuthorizationCodeReqInfo[] newArray(int size) {
            return new CreatePhoneAuthorizationCodeReqInfo[size];
        }
    };
}
