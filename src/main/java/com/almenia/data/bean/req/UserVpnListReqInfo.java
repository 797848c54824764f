/*
 * Carries a query for the user's VPN entries, restricted to the given VPN device order IDs, on top
 * of the user fields of BaseUserReqInfo. The Parcel layout is the base fields followed by the ID
 * list. The Parcel constructor, which CREATOR calls, and readFromParcel both read in
 * writeToParcel's order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询
 */
public class UserVpnListReqInfo extends BaseUserReqInfo {


    /**  vpn设备类型的订单ID数组 */
    public List<Long> DeviceOrderIDs;


    public UserVpnListReqInfo(){

    }

    public UserVpnListReqInfo(Parcel in) {
        super(in);
        this.DeviceOrderIDs = new ArrayList<>();
        // readList fills the list just created and loads each Long with its class loader. A null
        // list on the writing side therefore arrives as an empty list.
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserVpnListReqInfo> CREATOR = new Parcelable.Creator<UserVpnListReqInfo>() {
        @Override
        public UserVpnListReqInfo createFromParcel(Parcel in) {
            return new UserVpnListReqInfo(in);
        }

        @Override
        public UserVpnListReqInfo[] newArray(int size) {
            return new UserVpnListReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns the parent's value instead of a fixed 0.
        return super.describeContents();
    }

    @Override
    public void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
        this.DeviceOrderIDs = new ArrayList<>();
        dest.readList(this.DeviceOrderIDs, Long.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.DeviceOrderIDs);
    }
}
