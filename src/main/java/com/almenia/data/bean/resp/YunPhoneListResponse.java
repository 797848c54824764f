/*
 * Carries a device list with paging data and grouped devices, parceled as typed list, parcelable,
 * typed list, then int. The Parcel constructor and readFromParcel repeat that same read order, so
 * all three methods must change together.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YunPhoneListResponse implements Parcelable {


    public List<UserMobileDevice> UserPhones; //设备列表
    /**
     * ShowCount is written last, after the group list, not next to UserPhones.
     */
    public int ShowCount;//只显示几个设备
    public Pages Page;//分页数
    public List<GroupInoAggData> GroupDevices;//分组里面的设备列表


    public YunPhoneListResponse(Parcel in) {
        this.UserPhones = in.createTypedArrayList(UserMobileDevice.CREATOR);
        // The Pages class loader is passed so the unmarshalled class can be resolved. A null Page
        // round-trips as null.
        this.Page = in.readParcelable(Pages.class.getClassLoader());
        this.GroupDevices = in.createTypedArrayList(GroupInoAggData.CREATOR);
        this.ShowCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.UserPhones);
        dest.writeParcelable(this.Page, flags);
        dest.writeTypedList(this.GroupDevices);
        dest.writeInt(this.ShowCount);
    }

    /**
     * Refills an existing instance instead of creating one. It replaces both lists with new ones
     * rather than appending to them.
     */
    public void readFromParcel(Parcel source) {
        this.UserPhones = source.createTypedArrayList(UserMobileDevice.CREATOR);
        this.Page = source.readParcelable(Pages.class.getClassLoader());
        this.GroupDevices = source.createTypedArrayList(GroupInoAggData.CREATOR);
        this.ShowCount = source.readInt();
    }

    public YunPhoneListResponse() {
    }

    public static final Parcelable.Creator<YunPhoneListResponse> CREATOR = new Parcelable.Creator<YunPhoneListResponse>() {
        @Override
        public YunPhoneListResponse createFromParcel(Parcel source) {
            return new YunPhoneListResponse(source);
        }

        @Override
        public YunPhoneListResponse[] newArray(int size) {
            return new YunPhoneListResponse[size];
        }
    };
}
