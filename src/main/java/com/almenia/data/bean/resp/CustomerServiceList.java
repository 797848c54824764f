package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerServiceList implements Parcelable {

    public CustomerServiceList() {
    }

    protected CustomerServiceList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerServiceList> CREATOR = new Creator<CustomerServiceList>() {
        @Override
        public CustomerServiceList createFromParcel(Parcel source) {
            return new CustomerServiceList(source);
        }

        @Override
        public CustomerServiceList[] newArray(int size) {
            return new CustomerServiceList[size];
        }
    };
}
