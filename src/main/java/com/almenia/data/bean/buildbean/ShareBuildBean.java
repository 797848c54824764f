/*
 * Parcelable pair of an int type and a name, written as int then string and read back in that same
 * order by both readFromParcel and the Parcel constructor.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBuildBean implements Parcelable {

    public int ShareType;
    public String name;

    public ShareBuildBean() {
    }

    /**
     * Overwrites both fields of this instance; a name written as null reads back as null.
     */
    public void readFromParcel(Parcel source) {
        this.ShareType = source.readInt();
        this.name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShareType);
        dest.writeString(this.name);
    }

    public ShareBuildBean(Parcel in) {
        this.ShareType = in.readInt();
        this.name = in.readString();
    }

    /**
     * Used by Android to unparcel; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ShareBuildBean> CREATOR = new Parcelable.Creator<ShareBuildBean>() {
        @Override
        public ShareBuildBean createFromParcel(Parcel source) {
            return new ShareBuildBean(source);
        }

        @Override
        public ShareBuildBean[] newArray(int size) {
            return new ShareBuildBean[size];
        }
    };
}
