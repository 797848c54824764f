/*
 * Groups an expiry time with a list of DeviceSystemImageListBean entries, parcelled as a long
 * followed by a typed list whose elements use that class's own layout. CREATOR builds instances
 * through the Parcel constructor, and readFromParcel refills an existing instance in the same
 * order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceSystemInfoBean implements Parcelable {
    public long DeviceSystemExpireTime;
    public List<DeviceSystemImageListBean> DeviceSystemImageList;

    public static final Creator<DeviceSystemInfoBean> CREATOR = new Creator<DeviceSystemInfoBean>() {
        @Override
        public DeviceSystemInfoBean createFromParcel(Parcel in) {
            return new DeviceSystemInfoBean(in);
        }

        @Override
        public DeviceSystemInfoBean[] newArray(int size) {
            return new DeviceSystemInfoBean[size];
        }
    };

    public DeviceSystemInfoBean() {
    }


    public void readFromParcel(Parcel source) {
        this.DeviceSystemExpireTime = source.readLong();
        this.DeviceSystemImageList = source.createTypedArrayList(DeviceSystemImageListBean.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DeviceSystemExpireTime);
        // The typed list stores its count first, and a null list reads back as null; each element
        // is written without its class name, so the reader must use
        // DeviceSystemImageListBean.CREATOR.
        dest.writeTypedList(this.DeviceSystemImageList);
    }

    public DeviceSystemInfoBean(Parcel in) {
        this.DeviceSystemExpireTime = in.readLong();
        this.DeviceSystemImageList = in.createTypedArrayList(DeviceSystemImageListBean.CREATOR);
    }
}
