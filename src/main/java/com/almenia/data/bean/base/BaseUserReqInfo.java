/*
 * Adds a user ID and an access token to the base request fields. The base class's field reflection
 * picks both up, and they are the only fields written to or read from a Parcel, UserID first.
 */
package com.almenia.data.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseUserReqInfo extends BaseReqInfo implements Parcelable {
    /**
     * 用户ID
     */
    public long UserID;
    /**
     * 登录成功所返的AccessToken
     */
    public String AccessToken;

    public BaseUserReqInfo() {
        this.DeviceType = 1;
    }

    public BaseUserReqInfo(Parcel in) {
        UserID = in.readLong();
        AccessToken = in.readString();
    }
    public void readFromParcel(Parcel in) {
        UserID = in.readLong();
        AccessToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(UserID);
        dest.writeString(AccessToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
