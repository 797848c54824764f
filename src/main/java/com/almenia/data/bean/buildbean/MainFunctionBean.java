/*
 * Carries two int codes and two strings across Android process or component boundaries as a
 * Parcelable. writeToParcel, the Parcel constructor and readFromParcel all use the same order:
 * int, int, string, string. A field added in one of them must be added at the same position in the
 * other two.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class MainFunctionBean implements Parcelable {

    public int functionCode;
    public int functionType;
    public String packageName;
    public String appLogoPath;

    public MainFunctionBean() {
    }

    /**
     * Refills an existing instance from a parcel written by writeToParcel. It must read in exactly
     * the order written, or every later field receives the wrong bytes.
     */
    public void readFromParcel(Parcel source) {
        this.functionCode = source.readInt();
        this.functionType = source.readInt();
        this.packageName = source.readString();
        this.appLogoPath = source.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.functionCode);
        dest.writeInt(this.functionType);
        dest.writeString(this.packageName);
        dest.writeString(this.appLogoPath);
    }

    public MainFunctionBean(Parcel in) {
        this.functionCode = in.readInt();
        this.functionType = in.readInt();
        this.packageName = in.readString();
        this.appLogoPath = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays when unparceling; newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<MainFunctionBean> CREATOR = new Parcelable.Creator<MainFunctionBean>() {
        @Override
        public MainFunctionBean createFromParcel(Parcel source) {
            return new MainFunctionBean(source);
        }

        @Override
        public MainFunctionBean[] newArray(int size) {
            return new MainFunctionBean[size];
        }
    };
}
