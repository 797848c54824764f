/*
 * Parcelable record of network, device and signature strings plus a long user id and a raw
 * extendJson string. All nine fields travel in declaration order, with UserID the only long among
 * strings. writeToParcel, readFromParcel and the Parcel constructor must stay in step, because a
 * parcel carries no field names and a swap silently shifts values into the wrong fields.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpExtendJson implements Parcelable {

    public String operator;
    public String netType;
    /**
     * Written with writeLong; reading it with readInt, or moving it, would misalign every string
     * after it.
     */
    public long UserID;
    public String IP;
    public String Brand;
    public String BrandModel;
    public String SystemVersion;
    public String sign;
    /**
     * Kept as a single string rather than a nested object, so whatever structure it holds is not
     * checked while parceling.
     */
    public String extendJson;


    public UpExtendJson() {

    }

    public void readFromParcel(Parcel source) {
        this.operator = source.readString();
        this.netType = source.readString();
        this.UserID = source.readLong();
        this.IP = source.readString();
        this.Brand = source.readString();
        this.BrandModel = source.readString();
        this.SystemVersion = source.readString();
        this.sign = source.readString();
        this.extendJson = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operator);
        dest.writeString(this.netType);
        dest.writeLong(this.UserID);
        dest.writeString(this.IP);
        dest.writeString(this.Brand);
        dest.writeString(this.BrandModel);
        dest.writeString(this.SystemVersion);
        dest.writeString(this.sign);
        dest.writeString(this.extendJson);
    }

    /**
     * Builds a fresh instance for CREATOR using the same read sequence as readFromParcel.
     */
    public UpExtendJson(Parcel in) {
        this.operator = in.readString();
        this.netType = in.readString();
        this.UserID = in.readLong();
        this.IP = in.readString();
        this.Brand = in.readString();
        this.BrandModel = in.readString();
        this.SystemVersion = in.readString();
        this.sign = in.readString();
        this.extendJson = in.readString();
    }

    public static final Parcelable.Creator<UpExtendJson> CREATOR = new Parcelable.Creator<UpExtendJson>() {
        @Override
        public UpExtendJson createFromParcel(Parcel source) {
            return new UpExtendJson(source);
        }

        @Override
        public UpExtendJson[] newArray(int size) {
            return new UpExtendJson[size];
        }
    };

}
