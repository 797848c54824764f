/*
 * Holds one authorization code string on top of the base user request and serializes it through
 * Android Parcels, with the Parcel constructor and readFromParcel reading exactly what
 * writeToParcel writes.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class ActivateAuthorizationCodeReqInfo extends BaseUserReqInfo {

    public String AuthorizationCode ;

    public ActivateAuthorizationCodeReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        AuthorizationCode = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(AuthorizationCode);
    }

    /**
     * Mirrors readFromParcel so CREATOR can build a fresh instance; both must keep the
     * base-then-code order that writeToParcel uses.
     */
    public ActivateAuthorizationCodeReqInfo(Parcel in) {
        super(in);
        AuthorizationCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the contents hold no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<ActivateAuthorizationCodeReqInfo> CREATOR = new Parcelable.Creator<ActivateAuthorizationCodeReqInfo>() {
        @Override
        public ActivateAuthorizationCodeReqInfo createFromParcel(Parcel source) {
            return new ActivateAuthorizationCodeReqInfo(source);
        }

        @Override
        public ActivateAuthorizationCodeReqInfo[] newArray(int size) {
            return new ActivateAuthorizationCodeReqInfo[size];
        }
    };
}
