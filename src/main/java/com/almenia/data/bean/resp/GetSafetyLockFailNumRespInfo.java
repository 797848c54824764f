/*
 * Holds two counters, FailNum and RemainNum, and passes them through a Parcel as two consecutive
 * ints.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSafetyLockFailNumRespInfo implements Parcelable {

    public int FailNum;
    public int RemainNum;


    /**
     * FailNum is read first and RemainNum second. Both are plain ints, so reversing the order here
     * or in writeToParcel would swap their values with no error.
     */
    public void readFromParcel(Parcel source) {
        this.FailNum = source.readInt();
        this.RemainNum = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.FailNum);
        dest.writeInt(this.RemainNum);
    }

    /**
     * Both counters start at 0 with this constructor until they are assigned or decoded.
     */
    public GetSafetyLockFailNumRespInfo() {
    }

    public GetSafetyLockFailNumRespInfo(Parcel in) {
        this.FailNum = in.readInt();
        this.RemainNum = in.readInt();
    }

    public static final Parcelable.Creator<GetSafetyLockFailNumRespInfo> CREATOR = new Parcelable.Creator<GetSafetyLockFailNumRespInfo>() {
        @Override
        public GetSafetyLockFailNumRespInfo createFromParcel(Parcel source) {
            return new GetSafetyLockFailNumRespInfo(source);
        }

        @Override
        public GetSafetyLockFailNumRespInfo[] newArray(int size) {
            return new GetSafetyLockFailNumRespInfo[size];
        }
    };
}
