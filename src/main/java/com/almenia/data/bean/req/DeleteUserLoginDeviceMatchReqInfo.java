/*
 * Request to remove one or more login-device entries for the user, carrying the phone number and
 * verification code that confirm the removal. Fields are parceled after BaseUserReqInfo's own data
 * in the order device codes, phone, verify type, code. The writer, readFromParcel and the Parcel
 * constructor all repeat that order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.List;

public class DeleteUserLoginDeviceMatchReqInfo extends BaseUserReqInfo {

    /**
     * 被删除设备列表
     */
    public List<String> DeleteDeviceCodes;

    /**
     * 手机号
     */
    public String MobilePhone;

    /**
     * 验证码类型
     */
    public int VerifyType;

    /**
     * 验证码
     */
    public String Code;

    public DeleteUserLoginDeviceMatchReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // createStringArrayList gives null when a null list was written, so DeleteDeviceCodes may
        // be null after reading, while an empty list stays empty.
        this.DeleteDeviceCodes = in.createStringArrayList();
        this.MobilePhone = in.readString();
        this.VerifyType = in.readInt();
        this.Code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeStringList records the list length first (-1 for null), then each string, which is
        // what createStringArrayList expects.
        dest.writeStringList(this.DeleteDeviceCodes);
        dest.writeString(this.MobilePhone);
        dest.writeInt(this.VerifyType);
        dest.writeString(this.Code);
    }

    public DeleteUserLoginDeviceMatchReqInfo(Parcel in) {
        super(in);
        this.DeleteDeviceCodes = in.createStringArrayList();
        this.MobilePhone = in.readString();
        this.VerifyType = in.readInt();
        this.Code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeleteUserLoginDeviceMatchReqInfo> CREATOR = new Parcelable.Creator<DeleteUserLoginDeviceMatchReqInfo>() {
        @Override
        public DeleteUserLoginDeviceMatchReqInfo createFromParcel(Parcel source) {
            return new DeleteUserLoginDeviceMatchReqInfo(source);
        }

        @Override
        public DeleteUserLoginDeviceMatchReqInfo[] newArray(int size) {
            return new DeleteUserLoginDeviceMatchReqInfo[size];
        }
    };
}
