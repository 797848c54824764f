/*
 * Holds a channel name, the download link for that channel's package and its description. The
 * three strings pass through a Parcel in the fixed order Channel, DownLoadUrl, Describe.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 应用商店配置
 */
public class AppStoreConfig implements Parcelable {
    public String Channel;//渠道名
    public String DownLoadUrl;//渠道包下载链接
    public String Describe;//渠道说明



    /**
     * Refills an existing object with the same three string reads as the Parcel constructor; a
     * string written as null reads back as null.
     */
    public void readFromParcel(Parcel source) {
        Channel = source.readString();
        DownLoadUrl = source.readString();
        Describe = source.readString();
    }

    public AppStoreConfig() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Channel);
        dest.writeString(this.DownLoadUrl);
        dest.writeString(this.Describe);
    }

    /**
     * Reading in another order would not fail, since all three are strings; the values would
     * silently land in the wrong fields.
     */
    public AppStoreConfig(Parcel in) {
        this.Channel = in.readString();
        this.DownLoadUrl = in.readString();
        this.Describe = in.readString();
    }

    public static final Creator<AppStoreConfig> CREATOR = new Creator<AppStoreConfig>() {
        @Override
        public AppStoreConfig createFromParcel(Parcel source) {
            return new AppStoreConfig(source);
        }

        @Override
        public AppStoreConfig[] newArray(int size) {
            return new AppStoreConfig[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
