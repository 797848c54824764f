/*
 * Carries one tip string about device expiry and parcels it as a single string; the Parcel
 * constructor behind CREATOR and readFromParcel both read that one value back, null included.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceExpireTipRespInfo implements Parcelable {
    public String Tips;

    public static final Parcelable.Creator<DeviceExpireTipRespInfo> CREATOR = new Parcelable.Creator<DeviceExpireTipRespInfo>() {
        @Override
        public DeviceExpireTipRespInfo createFromParcel(Parcel source) {
            return new DeviceExpireTipRespInfo(source);
        }

        @Override
        public DeviceExpireTipRespInfo[] newArray(int size) {
            return new DeviceExpireTipRespInfo[size];
        }
    };

    public DeviceExpireTipRespInfo() {
    }


    /**
     * Refills an existing instance instead of building a new one; it assumes the parcel is
     * positioned at this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.Tips = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Tips);
    }

    public DeviceExpireTipRespInfo(Parcel in) {
        this.Tips = in.readString();
    }
}
