package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchConfig implements Parcelable {
    public int ConfigCode;
    public boolean IsOpen;

    public SwitchConfig() {
    }

    protected SwitchConfig(Parcel in) {
        ConfigCode = in.readInt();
        IsOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ConfigCode);
        dest.writeByte((byte) (IsOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SwitchConfig> CREATOR = new Creator<SwitchConfig>() {
        @Override
        public SwitchConfig createFromParcel(Parcel source) {
            return new SwitchConfig(source);
        }

        @Override
        public SwitchConfig[] newArray(int size) {
            return new SwitchConfig[size];
        }
    };
}
