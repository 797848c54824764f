/*
 * Pairs a package name with two flags, a switch and whether content is shown, and moves them
 * through a Parcel. The name goes as a string and each flag as one byte; the constructor and
 * readFromParcel read them back in the same order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用开关
 */
public class AppSwitchInfo implements Parcelable {

    /**
     * PackageName : com.tencent.mobileqq
     * IsSwitch : true
     */

    public String PackageName;
    public boolean IsSwitch;
    public boolean IsShowContent;//显示内容

    /**
     * Reads the name, then IsSwitch, then IsShowContent. Swapping the two byte reads would
     * silently exchange the flags, because both have the same width.
     */
    public void readFromParcel(Parcel source) {
        PackageName = source.readString();
        IsSwitch = source.readByte() != 0;
        IsShowContent = source.readByte() != 0;

    }

    public AppSwitchInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PackageName);
        // 1 for true and 0 for false; both readers treat any non-zero byte as true.
        dest.writeByte(this.IsSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsShowContent ? (byte) 1 : (byte) 0);
    }

    public AppSwitchInfo(Parcel in) {
        this.PackageName = in.readString();
        this.IsSwitch = in.readByte() != 0;
        this.IsShowContent = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AppSwitchInfo> CREATOR = new Parcelable.Creator<AppSwitchInfo>() {
        @Override
        public AppSwitchInfo createFromParcel(Parcel source) {
            return new AppSwitchInfo(source);
        }

        @Override
        public AppSwitchInfo[] newArray(int size) {
            return new AppSwitchInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
