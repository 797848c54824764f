/*
 * Carries a single permission flag across Android Parcels as one byte and prints it through
 * toString. Only the Parcel constructor reads it back.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class SafetyLockPowerRespInfo implements Parcelable {
    public boolean IsPower;

    public SafetyLockPowerRespInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Produces text such as "SafetyLockPowerRespInfo{IsPower=true}".
     */
    @Override
    public String toString() {
        return "SafetyLockPowerRespInfo{" +
                "IsPower=" + IsPower +
                '}';
    }

    /**
     * true is written as 1 and false as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.IsPower ? 1 : 0));
    }

    /**
     * Any non-zero byte restores IsPower as true.
     */
    public SafetyLockPowerRespInfo(Parcel in) {
        this.IsPower = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SafetyLockPowerRespInfo> CREATOR = new Parcelable.Creator<SafetyLockPowerRespInfo>() {
        @Override
        public SafetyLockPowerRespInfo createFromParcel(Parcel in) {
            return new SafetyLockPowerRespInfo(in);
        }

        @Override
        public SafetyLockPowerRespInfo[] newArray(int size) {
            return new SafetyLockPowerRespInfo[size];
        }
    };
}
