package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class Pages implements Parcelable {
    public int CurrentPage;
    public int DataCount;
    public boolean IsLastPage;
    public long PageCount;

    public Pages() {
    }

    protected Pages(Parcel in) {
        CurrentPage = in.readInt();
        DataCount = in.readInt();
        IsLastPage = in.readByte() != 0;
        PageCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CurrentPage);
        dest.writeInt(DataCount);
        dest.writeByte((byte) (IsLastPage ? 1 : 0));
        dest.writeLong(PageCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pages> CREATOR = new Creator<Pages>() {
        @Override
        public Pages createFromParcel(Parcel source) {
            return new Pages(source);
        }

        @Override
        public Pages[] newArray(int size) {
            return new Pages[size];
        }
    };
}
