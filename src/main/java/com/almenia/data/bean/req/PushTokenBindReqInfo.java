/*
 * Request that adds a push token string after the BaseUserReqInfo fields, and that can be
 * parcelled. The base fields go first in both directions, so the token is always the last value in
 * the parcel.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class PushTokenBindReqInfo extends BaseUserReqInfo {
    /**
     * push token
     */
    public String PushToken;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.PushToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.PushToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PushTokenBindReqInfo() {
    }

    public PushTokenBindReqInfo(Parcel in) {
        // super(in) must run first because it consumes the base fields that writeToParcel wrote
        // before the token.
        super(in);
        this.PushToken = in.readString();
    }

    public static final Parcelable.Creator<PushTokenBindReqInfo> CREATOR = new Parcelable.Creator<PushTokenBindReqInfo>() {
        @Override
        public PushTokenBindReqInfo createFromParcel(Parcel source) {
            return new PushTokenBindReqInfo(source);
        }

        @Override
        public PushTokenBindReqInfo[] newArray(int size) {
            return new PushTokenBindReqInfo[size];
        }
    };
}
