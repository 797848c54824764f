/*
 * Holds four text fields describing a shared app link and moves them through an Android Parcel;
 * writeToParcel, the Parcel constructor and readFromParcel all use the same order: Title,
 * Describe, LinkUrl, ImageUrl.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareAppConfigBean implements Parcelable {
    public String Title;
    public String Describe;
    public String LinkUrl;
    public String ImageUrl;

    public ShareAppConfigBean() {
    }

    /**
     * Refills an existing instance in the write order; any field written as null comes back as
     * null.
     */
    public void readFromParcel(Parcel source) {
        this.Title = source.readString();
        this.Describe = source.readString();
        this.LinkUrl = source.readString();
        this.ImageUrl = source.readString();
    }

    /**
     * Rebuilding from a Parcel goes through the Parcel constructor; newArray only allocates empty
     * slots.
     */
    public static final Creator<ShareAppConfigBean> CREATOR = new Creator<ShareAppConfigBean>() {
        public ShareAppConfigBean createFromParcel(Parcel source) {
            return new ShareAppConfigBean(source);
        }

        public ShareAppConfigBean[] newArray(int size) {
            return new ShareAppConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeString(this.Describe);
        dest.writeString(this.LinkUrl);
        dest.writeString(this.ImageUrl);
    }

    public ShareAppConfigBean(Parcel in) {
        this.Title = in.readString();
        this.Describe = in.readString();
        this.LinkUrl = in.readString();
        this.ImageUrl = in.readString();
    }
}
