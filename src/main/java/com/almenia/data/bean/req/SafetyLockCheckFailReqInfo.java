/*
 * Request carrying a single check-result flag, parcelled as one byte. readFromParcel and the
 * Parcel constructor both read that byte back.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class SafetyLockCheckFailReqInfo extends BaseUserReqInfo {
    /**
     * 是否校验成功
     */
    public boolean IsCheckSuccess;

    // Only IsCheckSuccess is parcelled; the base user fields are not.
    @Override
    public void readFromParcel(Parcel in) {
        this.IsCheckSuccess = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false; the readers treat any
        // non-zero byte as true.
        dest.writeByte(this.IsCheckSuccess ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SafetyLockCheckFailReqInfo() {
    }

    public SafetyLockCheckFailReqInfo(Parcel in) {
        // No superclass data is read, which matches writeToParcel, so this byte is the first and
        // only value in the parcel.
        this.IsCheckSuccess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SafetyLockCheckFailReqInfo> CREATOR = new Parcelable.Creator<SafetyLockCheckFailReqInfo>() {
        @Override
        public SafetyLockCheckFailReqInfo createFromParcel(Parcel source) {
            return new SafetyLockCheckFailReqInfo(source);
        }

        @Override
        public SafetyLockCheckFailReqInfo[] newArray(int size) {
            return new SafetyLockCheckFailReqInfo[size];
        }
    };
}
