/*
 * Carries a paged request for the list of cloud phones, optionally narrowed by MobileName.
 * writeToParcel lets BasePageReqInfo write its data and then appends MobileName. readFromParcel
 * and the Parcel constructor, which CREATOR calls, read MobileName back after the parent's data.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BasePageReqInfo;

/**
 * 获取云机列表
 */
public class YunPhoneListReqInfo extends BasePageReqInfo implements Parcelable {

    /** 有时候要按名称搜索 */
    public String MobileName;

    public YunPhoneListReqInfo() {

    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.MobileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.MobileName);
    }

    public YunPhoneListReqInfo(Parcel in) {
        super(in);
        // A null MobileName survives the round trip as null, since writeString and readString both
        // handle null.
        this.MobileName = in.readString();
    }

    public static final Creator<YunPhoneListReqInfo> CREATOR = new Creator<YunPhoneListReqInfo>() {
        @Override
        public YunPhoneListReqInfo createFromParcel(Parcel source) {
            return new YunPhoneListReqInfo(source);
        }

        @Override
        public YunPhoneListReqInfo[] newArray(int size) {
            return new YunPhoneListReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
