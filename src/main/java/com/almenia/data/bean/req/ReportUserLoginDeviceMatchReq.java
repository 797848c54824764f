/*
 * Request that adds one free-form string to the BaseUserReqInfo fields, and that can be parcelled.
 * The base fields are written first and the string last. Both readers hand off to the superclass
 * before reading the string, so the two sides stay aligned.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class ReportUserLoginDeviceMatchReq extends BaseUserReqInfo{

    /**
     * 扩展字段
     */
    public String ExtendJson;

    public ReportUserLoginDeviceMatchReq() {
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.ExtendJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.ExtendJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportUserLoginDeviceMatchReq(Parcel in) {
        // Reading ExtendJson before super(in) would take it from the bytes of the base fields.
        super(in);
        this.ExtendJson = in.readString();
    }

    public static final Parcelable.Creator<ReportUserLoginDeviceMatchReq> CREATOR = new Parcelable.Creator<ReportUserLoginDeviceMatchReq>() {
        @Override
        public ReportUserLoginDeviceMatchReq createFromParcel(Parcel in) {
            return new ReportUserLoginDeviceMatchReq(in);
        }

        @Override
        public ReportUserLoginDeviceMatchReq[] newArray(int size) {
            return new ReportUserLoginDeviceMatchReq[size];
        }
    };
}
