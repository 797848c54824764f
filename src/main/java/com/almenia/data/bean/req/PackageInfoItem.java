/*
 * Parcelable pair of a package name and a start command, written and read as two strings in that
 * order, with no superclass data.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfoItem implements Parcelable {

    /**
     * 包名
     */
    public String Package;

    /**
     * 启动命令
     */
    public String Command;

    public void readFromParcel(Parcel in) {
        this.Package = in.readString();
        this.Command = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Package);
        dest.writeString(this.Command);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PackageInfoItem() {
    }

    public PackageInfoItem(Parcel in) {
        // readString gives back null for a field that was written as null, so an item with no
        // command round-trips unchanged.
        this.Package = in.readString();
        this.Command = in.readString();
    }

    public static final Parcelable.Creator<PackageInfoItem> CREATOR = new Parcelable.Creator<PackageInfoItem>() {
        @Override
        public PackageInfoItem createFromParcel(Parcel source) {
            return new PackageInfoItem(source);
        }

        @Override
        public PackageInfoItem[] newArray(int size) {
            return new PackageInfoItem[size];
        }
    };
}
