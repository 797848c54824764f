/*
 * Holds a mobile phone number, a code and a code type for a phone-code check request, serialized
 * after the base user fields as two strings and an int.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 * 验证短信验证码  */

public class CheckPhoneCodeReqInfo extends BaseUserReqInfo {

    public String MobilePhone;

    public String Code;

    public int CodeType;

    public CheckPhoneCodeReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The phone number is read before the code; since both are strings, a swap on one side
        // would silently exchange their values rather than fail.
        MobilePhone = source.readString();
        Code = source.readString();
        CodeType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(MobilePhone);
        dest.writeString(Code);
        dest.writeInt(CodeType);
    }

    public CheckPhoneCodeReqInfo(Parcel in) {
        super(in);
        MobilePhone = in.readString();
        Code = in.readString();
        CodeType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckPhoneCodeReqInfo> CREATOR = new Parcelable.Creator<CheckPhoneCodeReqInfo>() {
        // Delegates to the Parcel constructor, which reads the same sequence as readFromParcel.
        @Override
        public CheckPhoneCodeReqInfo createFromParcel(Parcel source) {
            return new CheckPhoneCodeReqInfo(source);
        }

        @Override
        public CheckPhoneCodeReqInfo[] newArray(int size) {
            return new CheckPhoneCodeReqInfo[size];
        }
    };
}
