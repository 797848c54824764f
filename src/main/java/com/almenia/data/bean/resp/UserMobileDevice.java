/*
 * Describes one device owned by the user: model, nested device and system info, order and expiry
 * times, VPN config, status codes and several display flags, and carries them across an Android
 * Parcel. writeToParcel writes twenty-two values in a fixed order, and the Parcel constructor and
 * readFromParcel read them back the same way. IsOpenPreview is declared after the constructors and
 * is not part of that parcel sequence.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserMobileDevice implements Parcelable {

    /**
     * ModelID : 0
     * ModelName : c5
     * MobileDeviceInfo : {"ExpireTime":1578990493269,"Name":"PL-38065jb","Status":1,"Identy":"test001"}
     * DeviceOrderID : 0
     * ExpireTime : 1578990480330
     * DeviceExpireTime : 1578990594032
     * ExpireTotal : 224
     * UserVpnExpireTime : 1578990646233
     */
    public long ModelID;
    public String ModelName;
    /**
     * Nested Parcelable, written with writeParcelable and read with readParcelable using
     * MobileDevice's class loader, so a null value survives as null.
     */
    public MobileDevice MobileDeviceInfo;
    public DeviceSystemInfoBean DeviceSystemInfo;
    public long DeviceOrderID;
    public long ExpireTime;
    public long DeviceExpireTime;
    public long ExpireTotal;
    public long UserVpnExpireTime;
    /**
     * isAdd, isOpenFunction, isSelect and isTimeOut are parcelled like the server fields, as one
     * byte each.
     */
    public boolean isAdd;//是添加的
    public boolean isOpenFunction;
    public boolean isSelect;
    //0 正常 ，1:启动错误，2：开启7天
    public int errorStatus;
    /**
     * 导入模板状态 0:未导入 1:导入中 2:已导入(包含空模板) 3:已导入（有设置）
     */
    public int importPatchStatus;
    public boolean isTimeOut;

    public long UserVpnConfigID;
    public String UserVpnConfigName;

    public boolean IsOpenSecurityCode;
    public boolean IsHide;
    public int GetType;
    public boolean IsAuthoriza; // 是否是授权
    //是否开启桌面预览
    public boolean IsDesktopPreview;


    /**
     * Never returns null: TextUtils.isEmpty is true for both null and an empty string, so either
     * case yields ""; any other value is returned as is.
     */
    public String getUserVpnConfigName() {
        if (TextUtils.isEmpty(UserVpnConfigName)) {
            return "";
        }

        return UserVpnConfigName;
    }

    public UserMobileDevice() {
    }

    /**
     * Refills an existing instance in write order; IsOpenPreview is not read, so it keeps whatever
     * value the instance already had.
     */
    public void readFromParcel(Parcel source) {
        this.ModelID = source.readLong();
        this.ModelName = source.readString();
        this.MobileDeviceInfo = source.readParcelable(MobileDevice.class.getClassLoader());
        this.DeviceSystemInfo = source.readParcelable(DeviceSystemInfoBean.class.getClassLoader());
        this.DeviceOrderID = source.readLong();
        this.ExpireTime = source.readLong();
        this.DeviceExpireTime = source.readLong();
        this.ExpireTotal = source.readLong();
        this.UserVpnExpireTime = source.readLong();
        this.isAdd = source.readByte() != 0;
        this.isOpenFunction = source.readByte() != 0;
        this.isSelect = source.readByte() != 0;
        // errorStatus and importPatchStatus are plain ints, so the codes listed on their fields
        // pass through unchanged, for example importPatchStatus 3 is read back as 3.
        this.errorStatus = source.readInt();
        this.importPatchStatus = source.readInt();
        this.isTimeOut = source.readByte() != 0;
        this.UserVpnConfigID = source.readLong();
        this.UserVpnConfigName = source.readString();
        this.IsOpenSecurityCode = source.readByte() != 0;
        this.IsHide = source.readByte() != 0;
        this.GetType = source.readInt();
        this.IsAuthoriza = source.readByte() != 0;
        this.IsDesktopPreview = source.readByte() != 0;
    }

    public static final Creator<UserMobileDevice> CREATOR = new Creator<UserMobileDevice>() {
        public UserMobileDevice createFromParcel(Parcel source) {
            return new UserMobileDevice(source);
        }

        public UserMobileDevice[] newArray(int size) {
            return new UserMobileDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ModelID);
        dest.writeString(this.ModelName);
        // flags is forwarded so both nested objects are written with the same context as this one.
        dest.writeParcelable(this.MobileDeviceInfo, flags);
        dest.writeParcelable(this.DeviceSystemInfo, flags);
        dest.writeLong(this.DeviceOrderID);
        dest.writeLong(this.ExpireTime);
        dest.writeLong(this.DeviceExpireTime);
        dest.writeLong(this.ExpireTotal);
        dest.writeLong(this.UserVpnExpireTime);
        dest.writeByte((byte) (this.isAdd ? 1 : 0));
        dest.writeByte((byte) (this.isOpenFunction ? 1 : 0));
        dest.writeByte((byte) (this.isSelect ? 1 : 0));
        dest.writeInt(this.errorStatus);
        dest.writeInt(this.importPatchStatus);
        dest.writeByte((byte) (this.isTimeOut ? 1 : 0));
        dest.writeLong(this.UserVpnConfigID);
        dest.writeString(this.UserVpnConfigName);
        dest.writeByte((byte) (this.IsOpenSecurityCode ? 1 : 0));
        dest.writeByte((byte) (this.IsHide ? 1 : 0));
        dest.writeInt(this.GetType);
        dest.writeByte((byte) (this.IsAuthoriza ? 1 : 0));
        // IsDesktopPreview is the last value; a new field must be appended here and in both
        // readers at the same place.
        dest.writeByte((byte) (IsDesktopPreview ? 1 : 0));
    }

    /**
     * Used by CREATOR. Field initializers run before this body, so an instance built here gets
     * IsOpenPreview set to true regardless of what the sender held.
     */
    public UserMobileDevice(Parcel in) {
        this.ModelID = in.readLong();
        this.ModelName = in.readString();
        this.MobileDeviceInfo = in.readParcelable(MobileDevice.class.getClassLoader());
        this.DeviceSystemInfo = in.readParcelable(DeviceSystemInfoBean.class.getClassLoader());
        this.DeviceOrderID = in.readLong();
        this.ExpireTime = in.readLong();
        this.DeviceExpireTime = in.readLong();
        this.ExpireTotal = in.readLong();
        this.UserVpnExpireTime = in.readLong();
        this.isAdd = in.readByte() != 0;
        this.isOpenFunction = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.errorStatus = in.readInt();
        this.importPatchStatus = in.readInt();
        this.isTimeOut = in.readByte() != 0;
        this.UserVpnConfigID = in.readLong();
        this.UserVpnConfigName = in.readString();
        this.IsOpenSecurityCode = in.readByte() != 0;
        this.IsHide = in.readByte() != 0;
        this.GetType = in.readInt();
        this.IsAuthoriza = in.readByte() != 0;
        this.IsDesktopPreview = (in.readByte() != 0);
    }

    //是否默认开启桌面预览 默认开启
    public boolean IsOpenPreview = true;
}
