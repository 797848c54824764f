/*
 * Carries a request that sets one job state for a batch of phone device orders. writeToParcel
 * appends DeviceOrderIDs and then JobState after the base user fields. The Parcel constructor,
 * which CREATOR calls, reads them back in the same order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机批量导入刷新手机JOb状态 UpdateMobileDeviceJobState

 */
public class UpdateMobileDeviceJobStateReqInfo extends BaseUserReqInfo {


    /**  手机设备类型的订单ID数组 */
    public List<Long> DeviceOrderIDs;

    /**  手机job 状态 */
    public int JobState;

    public UpdateMobileDeviceJobStateReqInfo() {
    }

    /**
     * Reads the base fields, DeviceOrderIDs, then JobState, the same fields and order that
     * writeToParcel uses.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.DeviceOrderIDs = new ArrayList<>();
        // A fresh list is needed because readList only appends into an existing one, and each
        // element is loaded with the Long class loader. A null list written on the other side
        // yields an empty list here.
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
        this.JobState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.DeviceOrderIDs);
        dest.writeInt(this.JobState);
    }

    public UpdateMobileDeviceJobStateReqInfo(Parcel in) {
        super(in);
        this.DeviceOrderIDs = new ArrayList<>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
        // Reading must follow writeToParcel: base fields, then the ID list, then JobState. Any
        // other order would shift every following value.
        this.JobState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateMobileDeviceJobStateReqInfo> CREATOR = new Parcelable.Creator<UpdateMobileDeviceJobStateReqInfo>() {
        @Override
        public UpdateMobileDeviceJobStateReqInfo createFromParcel(Parcel source) {
            return new UpdateMobileDeviceJobStateReqInfo(source);
        }

        @Override
        public UpdateMobileDeviceJobStateReqInfo[] newArray(int size) {
            return new UpdateMobileDeviceJobStateReqInfo[size];
        }
    };
}
