package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamConfigsInfo implements Parcelable {
    public int ConfigCode;
    public String Value;

    public ParamConfigsInfo() {
    }

    protected ParamConfigsInfo(Parcel in) {
        ConfigCode = in.readInt();
        Value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConfigCode);
        dest.writeString(Value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParamConfigsInfo> CREATOR = new Creator<ParamConfigsInfo>() {
        @Override
        public ParamConfigsInfo createFromParcel(Parcel source) {
            return new ParamConfigsInfo(source);
        }

        @Override
        public ParamConfigsInfo[] newArray(int size) {
            return new ParamConfigsInfo[size];
        }
    };
}
