/*
 * Carries a mobile phone number, a code, a password and a bind type for an account binding request
 * and flattens them into a Parcel as three strings followed by an int.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class BindAccountReqInfo extends BaseUserReqInfo {

    public String MobilePhone;

    public String Code;

    public String Password;

    public int BindType;

    public BindAccountReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Reads the four values in the exact order writeToParcel wrote them; the Parcel
        // constructor repeats the same sequence, so instances restored either way end up with the
        // same field values.
        MobilePhone = source.readString();
        Code = source.readString();
        Password = source.readString();
        BindType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MobilePhone);
        dest.writeString(Code);
        dest.writeString(Password);
        dest.writeInt(BindType);
    }

    public BindAccountReqInfo(Parcel in) {
        MobilePhone = in.readString();
        Code = in.readString();
        Password = in.readString();
        BindType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are part of the flattened contents.
        return 0;
    }

    public static final Parcelable.Creator<BindAccountReqInfo> CREATOR = new Parcelable.Creator<BindAccountReqInfo>() {
        @Override
        public BindAccountReqInfo createFromParcel(Parcel source) {
            return new BindAccountReqInfo(source);
        }

        @Override
        public BindAccountReqInfo[] newArray(int size) {
            return new BindAccountReqInfo[size];
        }
    };
}
