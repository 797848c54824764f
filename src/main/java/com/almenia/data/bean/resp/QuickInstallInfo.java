/*
 * Carries one quick-install task record across Android Parcels and builds two icon locations from
 * its URL fields. writeToParcel writes thirteen fields, with DeviceOrderID written before isOpen
 * even though they are declared in the other order. The Parcel constructor and readFromParcel read
 * in the same order. getIconFilePath derives a path from ApkUrl, and getIconUrl joins IconUrl to a
 * caller-given domain. QuickInstallListResponse rebuilds lists of these through CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QuickInstallInfo implements Parcelable {

    public String SearchContent;
    public int InstallTaskType;
    public String Package;
    public String AppName;
    public String FileMd5;
    public int InstallState;
    public int ModelID;
    public long InstallTime;
    public String PhoneGUID;
    public String IconUrl;
    public String ApkUrl;
    public boolean isOpen;
    public long DeviceOrderID;

    public QuickInstallInfo() {
        super();
    }

    /**
     * Returns "" when ApkUrl is null, empty or has no ".apk". Otherwise every ".apk" is replaced,
     * so "dl/app.apk" becomes "dl/applogo.png".
     */
    public String getIconFilePath(){
        if (!TextUtils.isEmpty(ApkUrl)&&ApkUrl.contains(".apk")){
            return ApkUrl.replace(".apk","logo.png");
        }
        return "";
    }

    /**
     * Returns "" when IconUrl is null or empty. An empty domain returns IconUrl unchanged.
     * Otherwise the two are joined with one slash, so "host" and "img/a.png" give
     * "host/img/a.png"; a domain already ending in "/" is not trimmed.
     */
    public String getIconUrl(String domian){
        if (TextUtils.isEmpty(IconUrl)){
            return "";
        }
        return TextUtils.isEmpty(domian)? IconUrl : domian + "/"  + IconUrl;
    }

    /**
     * Refills this instance. DeviceOrderID is read before isOpen, matching writeToParcel rather
     * than the declaration order.
     */
    public void readFromParcel(Parcel source) {
        SearchContent = source.readString();
        InstallTaskType = source.readInt();
        Package = source.readString();
        AppName = source.readString();
        FileMd5 = source.readString();
        InstallState = source.readInt();
        ModelID = source.readInt();
        InstallTime = source.readLong();
        PhoneGUID = source.readString();
        IconUrl = source.readString();
        ApkUrl = source.readString();
        DeviceOrderID = source.readLong();
        isOpen = source.readByte() != 0;
    }

    public static final Creator<QuickInstallInfo> CREATOR = new Creator<QuickInstallInfo>() {
        @Override
        public QuickInstallInfo createFromParcel(Parcel source) {
            return new QuickInstallInfo(source);
        }

        @Override
        public QuickInstallInfo[] newArray(int size) {
            return new QuickInstallInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Thirteen values: strings, ints and two longs, with the boolean last as a byte (1 for true, 0
     * for false).
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(this.SearchContent);
        dest.writeInt(this.InstallTaskType);
        dest.writeString(this.Package);
        dest.writeString(this.AppName);
        dest.writeString(this.FileMd5);
        dest.writeInt(this.InstallState);
        dest.writeInt(this.ModelID);
        dest.writeLong(this.InstallTime);
        dest.writeString(this.PhoneGUID);
        dest.writeString(this.IconUrl);
        dest.writeString(this.ApkUrl);
        dest.writeLong(this.DeviceOrderID);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero final byte restores isOpen as true.
     */
    public QuickInstallInfo(Parcel in) {
        this.SearchContent = in.readString();
        this.InstallTaskType = in.readInt();
        this.Package = in.readString();
        this.AppName = in.readString();
        this.FileMd5 = in.readString();
        this.InstallState = in.readInt();
        this.ModelID = in.readInt();
        this.InstallTime = in.readLong();
        this.PhoneGUID = in.readString();
        this.IconUrl = in.readString();
        this.ApkUrl = in.readString();
        this.DeviceOrderID = in.readLong();
        this.isOpen = in.readByte() != 0;
    }
}
