/*
 * Holds three on/off settings and parcels each boolean as one byte, 1 for true and 0 for false.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInitResInfo implements Parcelable {

    public boolean IsPushMsgSwitch;
    public boolean MsgPushSound;
    public boolean IsDesktopPreview;




    public void readFromParcel(Parcel source) {
        // Any nonzero byte decodes as true. The order is push switch, sound, then desktop preview.
        this.IsPushMsgSwitch = source.readByte() != 0;
        this.MsgPushSound = source.readByte() != 0;
        this.IsDesktopPreview = source.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // For example, the flags true, false, true are written as the bytes 1, 0, 1, and the
        // readers turn them back into the same flags.
        dest.writeByte((byte) (this.IsPushMsgSwitch ? 1 : 0));
        dest.writeByte((byte) (this.MsgPushSound ? 1 : 0));
        dest.writeByte((byte) (this.IsDesktopPreview ? 1 : 0));
    }

    /**
     * All three flags default to false with this constructor.
     */
    public LoginInitResInfo() {
    }

    public LoginInitResInfo(Parcel in) {
        this.IsPushMsgSwitch = in.readByte() != 0;
        this.MsgPushSound = in.readByte() != 0;
        this.IsDesktopPreview = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoginInitResInfo> CREATOR = new Parcelable.Creator<LoginInitResInfo>() {
        @Override
        public LoginInitResInfo createFromParcel(Parcel source) {
            return new LoginInitResInfo(source);
        }

        @Override
        public LoginInitResInfo[] newArray(int size) {
            return new LoginInitResInfo[size];
        }
    };
}
