/*
 * Carries one int count, Total, as a Parcelable whose parcel form is just that single int.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class GetQuickExpireNumRespInfo implements Parcelable {

    public int Total;

    /**
     * Overwrites Total in place, so the same instance can be reused to decode repeatedly.
     */
    public void readFromParcel(Parcel source) {
        this.Total = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Total);
    }

    /**
     * The no-arg constructor leaves Total at 0 until it is set or read from a parcel.
     */
    public GetQuickExpireNumRespInfo() {
    }

    public GetQuickExpireNumRespInfo(Parcel in) {
        this.Total = in.readInt();
    }

    public static final Parcelable.Creator<GetQuickExpireNumRespInfo> CREATOR = new Parcelable.Creator<GetQuickExpireNumRespInfo>() {
        @Override
        public GetQuickExpireNumRespInfo createFromParcel(Parcel source) {
            return new GetQuickExpireNumRespInfo(source);
        }

        @Override
        public GetQuickExpireNumRespInfo[] newArray(int size) {
            return new GetQuickExpireNumRespInfo[size];
        }
    };
}
