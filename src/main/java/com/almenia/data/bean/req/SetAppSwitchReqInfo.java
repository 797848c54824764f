/*
 * Carries a request that opens or closes app ports. It holds a list of changed switch settings,
 * VPN order IDs, a time window and an open flag, on top of the user fields of BaseUserReqInfo.
 * writeToParcel lays down the base fields and then each own field in a fixed order. readFromParcel
 * and the Parcel constructor read them back in exactly that order, so the three methods must
 * change together.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.resp.AppSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启或者关闭 app 端口
 */
public class SetAppSwitchReqInfo extends BaseUserReqInfo {

    /**
     * 修改的配置列表
     */
    public List<AppSwitchInfo> AppSwitchList;

    /**  vpn设备类型的订单ID数组 */
    public List<Long> DeviceOrderIDs;

    /**    开始时间  */
    public String BeginTime;
    /**   结束时间 */
    public String EndTime;

    /**  是否打开端口  */
    public boolean IsOpen;

    public SetAppSwitchReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // A null AppSwitchList is written by writeTypedList as a null marker and comes back as
        // null here.
        this.AppSwitchList = in.createTypedArrayList(AppSwitchInfo.CREATOR);
        this.DeviceOrderIDs = new ArrayList<Long>();
        // The list is created first because readList only fills an existing list, so a null
        // DeviceOrderIDs on the writing side arrives here as an empty list.
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
        this.BeginTime = in.readString();
        this.EndTime = in.readString();
        this.IsOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.AppSwitchList);
        dest.writeList(this.DeviceOrderIDs);
        dest.writeString(this.BeginTime);
        dest.writeString(this.EndTime);
        // IsOpen travels as one byte, 1 for true and 0 for false, and both readers treat any
        // non-zero byte as true.
        dest.writeByte(this.IsOpen ? (byte) 1 : (byte) 0);
    }

    public SetAppSwitchReqInfo(Parcel in) {
        super(in);
        this.AppSwitchList = in.createTypedArrayList(AppSwitchInfo.CREATOR);
        this.DeviceOrderIDs = new ArrayList<Long>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
        this.BeginTime = in.readString();
        this.EndTime = in.readString();
        this.IsOpen = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SetAppSwitchReqInfo> CREATOR = new Parcelable.Creator<SetAppSwitchReqInfo>() {
        @Override
        public SetAppSwitchReqInfo createFromParcel(Parcel source) {
            return new SetAppSwitchReqInfo(source);
        }

        @Override
        public SetAppSwitchReqInfo[] newArray(int size) {
            return new SetAppSwitchReqInfo[size];
        }
    };
}
