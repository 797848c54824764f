package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.List;

/**
 * Request holding a device VPN ordering. Its parcel methods delegate to the base class, then
 * handle the ordering list.
 */
public class DeviceOrderVpnReqInfo extends BaseUserReqInfo implements Parcelable {

    /**
     * 新的设备vpn排列
     */
    public List<DeviceOrderVpnInfo> DeviceOrderVpnList;

    public DeviceOrderVpnReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writer and reader stay in step: both pass the parcel to the base class and then handle
        // the ordering list.
        super.writeToParcel(dest, flags);
        dest.writeList(DeviceOrderVpnList);
    }

    public DeviceOrderVpnReqInfo(Parcel in) {
        super(in);
        DeviceOrderVpnList = in.readArrayList(DeviceOrderVpnInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceOrderVpnReqInfo> CREATOR = new Creator<DeviceOrderVpnReqInfo>() {
        @Override
        public DeviceOrderVpnReqInfo createFromParcel(Parcel in) {
            return new DeviceOrderVpnReqInfo(in);
        }

        @Override
        public DeviceOrderVpnReqInfo[] newArray(int size) {
            return new DeviceOrderVpnReqInfo[size];
        }
    };
}
