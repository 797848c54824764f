/*
 * Wraps a single AuthorizationListBean and passes it through a Parcel as a nested Parcelable.
 * writeParcelable records the object's class name before its fields. The readers use
 * AuthorizationListBean's class loader to resolve that name.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationCodeManageResInfo implements Parcelable {
    public AuthorizationListBean AuthorizationInfo;

    public void readFromParcel(Parcel source) {
        // The class loader lets readParcelable find AuthorizationListBean and its CREATOR from the
        // recorded name.
        AuthorizationInfo = source.readParcelable(AuthorizationListBean.class.getClassLoader());
    }

    public AuthorizationCodeManageResInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null AuthorizationInfo is written as a null marker and read back as null.
        dest.writeParcelable(this.AuthorizationInfo, flags);
    }

    public AuthorizationCodeManageResInfo(Parcel in) {
        this.AuthorizationInfo = in.readParcelable(AuthorizationListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuthorizationCodeManageResInfo> CREATOR = new Parcelable.Creator<AuthorizationCodeManageResInfo>() {
        @Override
        public AuthorizationCodeManageResInfo createFromParcel(Parcel source) {
            return new AuthorizationCodeManageResInfo(source);
        }

        @Override
        public AuthorizationCodeManageResInfo[] newArray(int size) {
            return new AuthorizationCodeManageResInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
