/*
 * Response holder for a single authorization code string that can travel between Android
 * components as a Parcelable; the CREATOR rebuilds it through the Parcel constructor, and
 * readFromParcel refills an existing instance using the same one-string layout that writeToParcel
 * produces.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 授权码相关响应
 */
public class CreatePhoneAuthorizationCodeResInfo implements Parcelable {
    public String AuthorizationCode;

    public static final Creator<CreatePhoneAuthorizationCodeResInfo> CREATOR = new Creator<CreatePhoneAuthorizationCodeResInfo>() {
        @Override
        public CreatePhoneAuthorizationCodeResInfo createFromParcel(Parcel in) {
            return new CreatePhoneAuthorizationCodeResInfo(in);
        }

        @Override
        public CreatePhoneAuthorizationCodeResInfo[] newArray(int size) {
            return new CreatePhoneAuthorizationCodeResInfo[size];
        }
    };

    public CreatePhoneAuthorizationCodeResInfo() {
    }


    /**
     * Must read exactly what writeToParcel writes; a null code is written as null and read back as
     * null.
     */
    public void readFromParcel(Parcel source) {
        AuthorizationCode = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AuthorizationCode);
    }

    public CreatePhoneAuthorizationCodeResInfo(Parcel in) {
        this.AuthorizationCode = in.readString();
    }


}
