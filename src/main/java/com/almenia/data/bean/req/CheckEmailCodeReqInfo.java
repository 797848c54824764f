/*
 * Holds an email address, a code and a code type for an email-code check request, written to a
 * Parcel after the base user fields as two strings and an int.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 {
 "Email":"string",
 "Code":"string",
 "CodeType": 0,
 }
 *
 *
 验证邮箱验证码  */

public class CheckEmailCodeReqInfo extends BaseUserReqInfo {

    public String Email;

    public String Code;

    public int CodeType;

    public CheckEmailCodeReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        Email = source.readString();
        Code = source.readString();
        CodeType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first so that the Parcel constructor and readFromParcel, which
        // both call the base read before their own, find these fields at the same positions.
        super.writeToParcel(dest, flags);
        dest.writeString(Email);
        dest.writeString(Code);
        dest.writeInt(CodeType);
    }

    public CheckEmailCodeReqInfo(Parcel in) {
        super(in);
        Email = in.readString();
        Code = in.readString();
        CodeType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CheckEmailCodeReqInfo> CREATOR = new Parcelable.Creator<CheckEmailCodeReqInfo>() {
        @Override
        public CheckEmailCodeReqInfo createFromParcel(Parcel source) {
            return new CheckEmailCodeReqInfo(source);
        }

        @Override
        public CheckEmailCodeReqInfo[] newArray(int size) {
            return new CheckEmailCodeReqInfo[size];
        }
    };
}
