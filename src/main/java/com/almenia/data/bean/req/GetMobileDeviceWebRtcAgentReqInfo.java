package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.List;

/**
 * Its parcel methods pass through to the base class and then handle the device order IDs, and the
 * writer and reader stay matched that way.
 */
public class GetMobileDeviceWebRtcAgentReqInfo extends BaseUserReqInfo implements Parcelable {

    public List<Long> DeviceOrderIDs;

    public GetMobileDeviceWebRtcAgentReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(DeviceOrderIDs);
    }

    public GetMobileDeviceWebRtcAgentReqInfo(Parcel in) {
        super(in);
        DeviceOrderIDs = in.readArrayList(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMobileDeviceWebRtcAgentReqInfo> CREATOR = new Creator<GetMobileDeviceWebRtcAgentReqInfo>() {
        @Override
        public GetMobileDeviceWebRtcAgentReqInfo createFromParcel(Parcel in) {
            return new GetMobileDeviceWebRtcAgentReqInfo(in);
        }

        @Override
        public GetMobileDeviceWebRtcAgentReqInfo[] newArray(int size) {
            return new GetMobileDeviceWebRtcAgentReqInfo[size];
        }
    };
}
