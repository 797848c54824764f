package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class AppOpenPageUrlInfo implements Parcelable {
    public long PageCode;
    public String OpenUrl;

    public AppOpenPageUrlInfo() {
    }

    protected AppOpenPageUrlInfo(Parcel in) {
        PageCode = in.readLong();
        OpenUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PageCode);
        dest.writeString(OpenUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppOpenPageUrlInfo> CREATOR = new Creator<AppOpenPageUrlInfo>() {
        @Override
        public AppOpenPageUrlInfo createFromParcel(Parcel source) {
            return new AppOpenPageUrlInfo(source);
        }

        @Override
        public AppOpenPageUrlInfo[] newArray(int size) {
            return new AppOpenPageUrlInfo[size];
        }
    };
}
