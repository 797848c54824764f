/*
 * Carries an app switch list, a begin and end time kept as strings, and an on/off flag, and writes
 * them to a Parcel in one fixed order that the Parcel constructor and readFromParcel read back the
 * same way.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SyncMsgAppInfo implements Parcelable {
    /**
     * AppSwitchList : []
     * BeginTime : 0
     * EndTime : 23
     * IsOpen : true
     */
    public List<AppSwitchInfo> AppSwitchList;
    public String BeginTime;
    public String EndTime;
    public boolean IsOpen;

    public SyncMsgAppInfo() {
    }

    public void readFromParcel(Parcel source) {
        // A list written as null by writeTypedList is read back as null, not as an empty list.
        this.AppSwitchList = source.createTypedArrayList(AppSwitchInfo.CREATOR);
        this.BeginTime = source.readString();
        this.EndTime = source.readString();
        this.IsOpen = source.readByte() != 0;
    }

    public static final Creator<SyncMsgAppInfo> CREATOR = new Creator<SyncMsgAppInfo>() {
        public SyncMsgAppInfo createFromParcel(Parcel source) {
            return new SyncMsgAppInfo(source);
        }

        public SyncMsgAppInfo[] newArray(int size) {
            return new SyncMsgAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.AppSwitchList);
        dest.writeString(this.BeginTime);
        dest.writeString(this.EndTime);
        // The flag goes out as one byte, 1 or 0; readers map any nonzero byte back to true.
        dest.writeByte((byte) (this.IsOpen ? 1 : 0));
    }

    public SyncMsgAppInfo(Parcel in) {
        this.AppSwitchList = in.createTypedArrayList(AppSwitchInfo.CREATOR);
        this.BeginTime = in.readString();
        this.EndTime = in.readString();
        this.IsOpen = in.readByte() != 0;
    }
}
