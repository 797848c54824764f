/*
 * Request for an order's authorization information. It holds only DeviceOrderID, parceled as one
 * long after BaseUserReqInfo's fields, and the write, re-read and constructor paths all keep that
 * order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class GetAuthorizationInfoReqInfo extends BaseUserReqInfo {

    /**
     * 订单ID
     */
    public long DeviceOrderID;

    public GetAuthorizationInfoReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.DeviceOrderID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.DeviceOrderID);
    }

    /**
     * Called by CREATOR. super(in) must run first so that the long read here is the one written
     * after the base data.
     */
    public GetAuthorizationInfoReqInfo(Parcel in) {
        super(in);
        this.DeviceOrderID = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetAuthorizationInfoReqInfo> CREATOR = new Parcelable.Creator<GetAuthorizationInfoReqInfo>() {
        @Override
        public GetAuthorizationInfoReqInfo createFromParcel(Parcel source) {
            return new GetAuthorizationInfoReqInfo(source);
        }

        @Override
        public GetAuthorizationInfoReqInfo[] newArray(int size) {
            return new GetAuthorizationInfoReqInfo[size];
        }
    };
}
