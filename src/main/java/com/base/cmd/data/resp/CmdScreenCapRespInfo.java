/*
 * Carries a screenshot reply made of two strings, image and vpnstatus, across a Parcel. Both are
 * written and read as strings in that order. writeString and readString keep a null value as null.
 */
package com.base.cmd.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdScreenCapRespInfo implements Parcelable {
    public String image;
    public String vpnstatus;

    /**
     * 屏幕截图返回对应的类
     */
    public CmdScreenCapRespInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads image before vpnstatus, the order writeToParcel uses; swapping them would swap the two
     * values silently.
     */
    public void readFromParcel(Parcel in) {
        image = in.readString();
        vpnstatus = in.readString();
    }

    public static final Creator<CmdScreenCapRespInfo> CREATOR = new Creator<CmdScreenCapRespInfo>() {
        public CmdScreenCapRespInfo createFromParcel(Parcel source) {
            return new CmdScreenCapRespInfo(source);
        }

        public CmdScreenCapRespInfo[] newArray(int size) {
            return new CmdScreenCapRespInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(vpnstatus);
    }

    public CmdScreenCapRespInfo(Parcel in) {
        image = in.readString();
        vpnstatus = in.readString();
    }
}
