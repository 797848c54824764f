/*
 * Carries a batch of conversion events for vivo advertising, tagged with the landing page source
 * type, the app package name and the platform app ID. A new instance starts with the field
 * defaults, and reading from a parcel replaces them. writeToParcel writes the three strings and
 * then dataList. readFromParcel and the Parcel constructor read them back in that order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * vivo广告
 */
public class VivoEventReqInfo implements Parcelable {
        //srcType APP 代表是应⽤的落地⻚ ，ADVER代表是活动的落地⻚
        public String srcType = "APP";

        //app包名
        public String pkgName ="com.almenia.android";

        //vivo平台分配的 appId
        public String srcId     ="YOUR_VIVO_SRC_ID";

        public List<VivoEventItem> dataList;

        public VivoEventReqInfo() {
        }


    public void readFromParcel(Parcel in) {
        this.srcType = in.readString();
        this.pkgName = in.readString();
        this.srcId = in.readString();
        this.dataList = new ArrayList<VivoEventItem>();
        // readList resolves each element's class through VivoEventItem's class loader and fills
        // the fresh list. A null dataList on the writing side becomes an empty list here.
        in.readList(this.dataList, VivoEventItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.srcType);
        dest.writeString(this.pkgName);
        dest.writeString(this.srcId);
        // writeList stores each item as a generic value along with its class name, unlike the
        // typed lists in the other requests.
        dest.writeList(this.dataList);
    }

    public VivoEventReqInfo(Parcel in) {
        this.srcType = in.readString();
        this.pkgName = in.readString();
        this.srcId = in.readString();
        this.dataList = new ArrayList<VivoEventItem>();
        in.readList(this.dataList, VivoEventItem.class.getClassLoader());
    }

    public static final Creator<VivoEventReqInfo> CREATOR = new Creator<VivoEventReqInfo>() {
        @Override
        public VivoEventReqInfo createFromParcel(Parcel source) {
            return new VivoEventReqInfo(source);
        }

        @Override
        public VivoEventReqInfo[] newArray(int size) {
            return new VivoEventReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
