package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IMCustomerServiceConfigInfo implements Parcelable {
    public int SDKAppID;
    public String SaveIMFolderPath;
    public String StarTime;
    public String EndTime;
    public List<String> Tips;
    public List<String> WelcomeMegs;

    public IMCustomerServiceConfigInfo() {
    }

    protected IMCustomerServiceConfigInfo(Parcel in) {
        SDKAppID = in.readInt();
        SaveIMFolderPath = in.readString();
        StarTime = in.readString();
        EndTime = in.readString();
        Tips = in.createStringArrayList();
        WelcomeMegs = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SDKAppID);
        dest.writeString(SaveIMFolderPath);
        dest.writeString(StarTime);
        dest.writeString(EndTime);
        dest.writeStringList(Tips);
        dest.writeStringList(WelcomeMegs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMCustomerServiceConfigInfo> CREATOR = new Creator<IMCustomerServiceConfigInfo>() {
        @Override
        public IMCustomerServiceConfigInfo createFromParcel(Parcel source) {
            return new IMCustomerServiceConfigInfo(source);
        }

        @Override
        public IMCustomerServiceConfigInfo[] newArray(int size) {
            return new IMCustomerServiceConfigInfo[size];
        }
    };
}
