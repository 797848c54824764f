/*
 * Holds the two token strings returned after a device match is deleted and parcels them as a fixed
 * pair: NewAccessToken first, then JWTToken.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteUserLoginDeviceMatchRespInfo implements Parcelable {
    public String NewAccessToken;
    public String JWTToken;

    public static final Creator<DeleteUserLoginDeviceMatchRespInfo> CREATOR = new Creator<DeleteUserLoginDeviceMatchRespInfo>() {
        @Override
        public DeleteUserLoginDeviceMatchRespInfo createFromParcel(Parcel source) {
            return new DeleteUserLoginDeviceMatchRespInfo(source);
        }

        @Override
        public DeleteUserLoginDeviceMatchRespInfo[] newArray(int size) {
            return new DeleteUserLoginDeviceMatchRespInfo[size];
        }
    };

    public DeleteUserLoginDeviceMatchRespInfo() {
    }


    /**
     * Reads into an existing object in the same order as the constructor; since both values are
     * strings, a mismatch in order would not fail but would silently swap the tokens.
     */
    public void readFromParcel(Parcel source) {
        this.NewAccessToken = source.readString();
        this.JWTToken = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null.
        dest.writeString(this.NewAccessToken);
        dest.writeString(this.JWTToken);
    }

    public DeleteUserLoginDeviceMatchRespInfo(Parcel in) {
        this.NewAccessToken = in.readString();
        this.JWTToken = in.readString();
    }
}
