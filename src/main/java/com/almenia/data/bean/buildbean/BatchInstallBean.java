package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchInstallBean implements Parcelable {
    public String AppDownUrl;
    public String FileMd5;
    public long InnerVersion;
    public String filePath;
    public String packageName;

    public BatchInstallBean() {
    }

    protected BatchInstallBean(Parcel in) {
        AppDownUrl = in.readString();
        FileMd5 = in.readString();
        InnerVersion = in.readLong();
        filePath = in.readString();
        packageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppDownUrl);
        dest.writeString(FileMd5);
        dest.writeLong(InnerVersion);
        dest.writeString(filePath);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchInstallBean> CREATOR = new Creator<BatchInstallBean>() {
        @Override
        public BatchInstallBean createFromParcel(Parcel source) {
            return new BatchInstallBean(source);
        }

        @Override
        public BatchInstallBean[] newArray(int size) {
            return new BatchInstallBean[size];
        }
    };
}
