/*
 * Wraps a single authorization entry for transport in a Parcel. The entry is nested with
 * writeParcelable and read back with readParcelable using the entry class's class loader. The
 * Parcel constructor and readFromParcel decode the same way.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAuthorizationInfoRespInfo implements Parcelable {

    public AuthorizationListBean AuthorizationInfo;



    public void readFromParcel(Parcel source) {
        // The class loader lets readParcelable find the nested type's CREATOR during
        // unmarshalling, and an entry written as null comes back as null.
        this.AuthorizationInfo = source.readParcelable(AuthorizationListBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.AuthorizationInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetAuthorizationInfoRespInfo() {
    }

    public GetAuthorizationInfoRespInfo(Parcel in) {
        this.AuthorizationInfo = in.readParcelable(AuthorizationListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetAuthorizationInfoRespInfo> CREATOR = new Parcelable.Creator<GetAuthorizationInfoRespInfo>() {
        @Override
        public GetAuthorizationInfoRespInfo createFromParcel(Parcel source) {
            return new GetAuthorizationInfoRespInfo(source);
        }

        @Override
        public GetAuthorizationInfoRespInfo[] newArray(int size) {
            return new GetAuthorizationInfoRespInfo[size];
        }
    };
}
