/*
 * Carries the parameters of a command aimed at one or more cloud phones (target device and order
 * IDs, device identity values, resolution settings, app-install details and VPN bindings) and
 * moves them through an Android Parcel. writeToParcel writes every field in one fixed sequence.
 * The Parcel constructor and readFromParcel read them back in that same sequence, so all three
 * must change together: adding, removing or reordering a field in one of them shifts every later
 * read. CREATOR is the platform's entry point for rebuilding an instance, and the nested VPN and
 * package entries are rebuilt by their own CREATOR objects.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommandInfo implements Parcelable {

    /**
     * Read back by readList into a fresh ArrayList, so a null list written here comes back as an
     * empty list rather than null; UserFileIDs, MobileDeviceIDs and DeviceOrderIDs behave the same
     * way.
     */
    public List<Long> MobileDevices;

    /**
     * 云机ID
     */
    public long MobileDeviceID;

    /**
     * 订单ID
     */
    public long DeviceOrderID;

    /**
     * 名称
     */
    public String Name;

    /**
     * 制造商
     */
    public String Manufactuer;

    /**
     * 型号
     */
    public String DevicceType;

    /**
     * 序列号
     */
    public String SerialNumber;

    /**
     * 系统版本
     */
    public String OSVersion;

    /**
     * 设置的手机号码
     */
    public String TelNumber;

    /**
     * IMEI
     */
    public String IMEI;
    /**
     * IMSI
     */
    public String IMSI;

    /**
     * SIM卡ICCID
     */
    public String ICCid;

    /**
     * wifi 名称
     */
    public String WifiName;

    /**
     * 文件ID
     */
    public long UserFileID;

    /**
     * 文件列表
     */
    public List<Long> UserFileIDs;

    /**
     * 云机ID列表
     */
    public List<Long> MobileDeviceIDs;


    /**
     * 订单ID列表
     */
    public List<Long> DeviceOrderIDs;
    public int RootStaus;
    /**
     * 补丁的GUID列表
     */
    public List<String> PatchGUIDs;

    /**
     * 是否更改分辨率
     */
    public boolean IsUpdateResolution;

    /**
     * 新分辨率的宽
     */
    public long Width;

    /**
     * 新分辨率的高
     */
    public long Height;

    /**
     * dpi: 像素点的密度
     */
    public int Dpi;

    public String OAID;

    public String CountryCode;


    public String OperatorCode;
    public String NetworkCode;
    public String Numeric;

    /**
     * 设备是否插卡
     */
    public boolean IsSIM;

    /**
     * 分辨率Id
     */
    public int ResolutionId;

    /*******************************安装应用*************************************/
    /**
     * 安装Apk的方式
     */
    public int InstallTaskType;


    /**
     * 搜索应用市场关键词
     */
    public String SearchContent;

    /**
     * apk名称
     */
    public String ApkName;

    /**
     * 包名
     */
    public String PackageName;

    /**
     * apk图片
     * <p>
     * apk的图片地址
     */
    public String ApkPic;

    /**
     * 渠道商
     */
    public String ManufacturerChannel;

    /**
     * apk md5
     */
    public String ApkMd5;

    /**
     * 操作指定云机Guid
     */
    public String PhoneGuid;

    /**
     * 安装应用来源
     */
    public int IntallSource;

    /**
     * 机型ID
     */
    public long ImageSeries;

    /**
     * 操作类型
     */
    public int OperationType;

    /**
     * 设置设备vpn
     */
    public List<DeviceOrderVpnInfo> SetDeviceOrderVpn;

    /**
     * Written with writeTypedList and rebuilt through PackageInfoItem.CREATOR. A null list is
     * written as a length of -1 and reads back as null, unlike the Long lists that are read with
     * readList.
     */
    public List<PackageInfoItem> PackageList;

    /**
     * Leaves every list and string null and every number zero, so fields the caller does not set
     * are written as null, zero or false.
     */
    public CommandInfo(){

    }

    /**
     * Refills an existing instance with the same read sequence as the Parcel constructor. It has
     * to stay identical to that constructor and to the write order in writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        // A new list is created before each readList because readList appends into the list it is
        // given rather than replacing it.
        MobileDevices = new ArrayList<Long>();
        in.readList(MobileDevices, Long.class.getClassLoader());
        this.MobileDeviceID = in.readLong();
        this.DeviceOrderID = in.readLong();
        this.Name = in.readString();
        this.Manufactuer = in.readString();
        this.DevicceType = in.readString();
        this.SerialNumber = in.readString();
        this.OSVersion = in.readString();
        this.TelNumber = in.readString();
        this.IMEI = in.readString();
        this.IMSI = in.readString();
        this.ICCid = in.readString();
        this.WifiName = in.readString();
        this.UserFileID = in.readLong();
        UserFileIDs = new ArrayList<Long>();
        in.readList(UserFileIDs, Long.class.getClassLoader());
        MobileDeviceIDs = new ArrayList<Long>();
        in.readList(MobileDeviceIDs, Long.class.getClassLoader());
        DeviceOrderIDs = new ArrayList<Long>();
        in.readList(DeviceOrderIDs, Long.class.getClassLoader());
        this.RootStaus = in.readInt();
        // createStringArrayList returns null when a null list was written, so PatchGUIDs can come
        // back null while the Long lists above always come back non-null.
        this.PatchGUIDs = in.createStringArrayList();
        // Booleans travel as one byte, 1 for true and 0 for false, matching the ternaries in
        // writeToParcel; any nonzero byte reads as true.
        this.IsUpdateResolution = in.readByte() != 0;
        this.Width = in.readLong();
        this.Height = in.readLong();
        this.Dpi = in.readInt();
        this.OAID = in.readString();
        this.CountryCode = in.readString();
        this.OperatorCode = in.readString();
        this.NetworkCode = in.readString();
        this.Numeric = in.readString();
        this.IsSIM = in.readByte() != 0;
        this.ResolutionId = in.readInt();
        this.InstallTaskType = in.readInt();
        this.SearchContent = in.readString();
        this.ApkName = in.readString();
        this.PackageName = in.readString();
        this.ApkPic = in.readString();
        this.ManufacturerChannel = in.readString();
        this.ApkMd5 = in.readString();
        this.PhoneGuid = in.readString();
        this.IntallSource = in.readInt();
        this.ImageSeries = in.readLong();
        this.OperationType = in.readInt();
        // The two typed lists come last and are rebuilt through each element type's CREATOR, so
        // their inner layout is set by DeviceOrderVpnInfo and PackageInfoItem.
        this.SetDeviceOrderVpn = in.createTypedArrayList(DeviceOrderVpnInfo.CREATOR);
        this.PackageList = in.createTypedArrayList(PackageInfoItem.CREATOR);
    }

    /**
     * flags is not used. The sequence below is the wire layout: MobileDevices first, then
     * MobileDeviceID and DeviceOrderID as longs, and so on down to the two typed lists.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element as a type-tagged value, so this list should hold only Long
        // values for the reader to rebuild it as List<Long>.
        dest.writeList(this.MobileDevices);
        dest.writeLong(this.MobileDeviceID);
        dest.writeLong(this.DeviceOrderID);
        dest.writeString(this.Name);
        dest.writeString(this.Manufactuer);
        dest.writeString(this.DevicceType);
        dest.writeString(this.SerialNumber);
        dest.writeString(this.OSVersion);
        dest.writeString(this.TelNumber);
        dest.writeString(this.IMEI);
        dest.writeString(this.IMSI);
        dest.writeString(this.ICCid);
        dest.writeString(this.WifiName);
        dest.writeLong(this.UserFileID);
        dest.writeList(this.UserFileIDs);
        dest.writeList(this.MobileDeviceIDs);
        dest.writeList(this.DeviceOrderIDs);
        dest.writeInt(this.RootStaus);
        dest.writeStringList(this.PatchGUIDs);
        dest.writeByte(this.IsUpdateResolution ? (byte) 1 : (byte) 0);
        dest.writeLong(this.Width);
        dest.writeLong(this.Height);
        dest.writeInt(this.Dpi);
        dest.writeString(this.OAID);
        dest.writeString(this.CountryCode);
        dest.writeString(this.OperatorCode);
        dest.writeString(this.NetworkCode);
        dest.writeString(this.Numeric);
        dest.writeByte(this.IsSIM ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ResolutionId);
        dest.writeInt(this.InstallTaskType);
        dest.writeString(this.SearchContent);
        dest.writeString(this.ApkName);
        dest.writeString(this.PackageName);
        dest.writeString(this.ApkPic);
        dest.writeString(this.ManufacturerChannel);
        dest.writeString(this.ApkMd5);
        dest.writeString(this.PhoneGuid);
        dest.writeInt(this.IntallSource);
        dest.writeLong(this.ImageSeries);
        dest.writeInt(this.OperationType);
        dest.writeTypedList(this.SetDeviceOrderVpn);
        dest.writeTypedList(this.PackageList);
    }

    /**
     * Used by CREATOR. It duplicates readFromParcel step for step, so any change to the field
     * order must be made in both places as well as in writeToParcel.
     */
    public CommandInfo(Parcel in) {
        MobileDevices = new ArrayList<Long>();
        in.readList(MobileDevices, Long.class.getClassLoader());
        this.MobileDeviceID = in.readLong();
        this.DeviceOrderID = in.readLong();
        this.Name = in.readString();
        this.Manufactuer = in.readString();
        this.DevicceType = in.readString();
        this.SerialNumber = in.readString();
        this.OSVersion = in.readString();
        this.TelNumber = in.readString();
        this.IMEI = in.readString();
        this.IMSI = in.readString();
        this.ICCid = in.readString();
        this.WifiName = in.readString();
        this.UserFileID = in.readLong();
        UserFileIDs = new ArrayList<Long>();
        in.readList(UserFileIDs, Long.class.getClassLoader());
        MobileDeviceIDs = new ArrayList<Long>();
        in.readList(MobileDeviceIDs, Long.class.getClassLoader());
        DeviceOrderIDs = new ArrayList<Long>();
        in.readList(DeviceOrderIDs, Long.class.getClassLoader());
        this.RootStaus = in.readInt();
        this.PatchGUIDs = in.createStringArrayList();
        this.IsUpdateResolution = in.readByte() != 0;
        this.Width = in.readLong();
        this.Height = in.readLong();
        this.Dpi = in.readInt();
        this.OAID = in.readString();
        this.CountryCode = in.readString();
        this.OperatorCode = in.readString();
        this.NetworkCode = in.readString();
        this.Numeric = in.readString();
        this.IsSIM = in.readByte() != 0;
        this.ResolutionId = in.readInt();
        this.InstallTaskType = in.readInt();
        this.SearchContent = in.readString();
        this.ApkName = in.readString();
        this.PackageName = in.readString();
        this.ApkPic = in.readString();
        this.ManufacturerChannel = in.readString();
        this.ApkMd5 = in.readString();
        this.PhoneGuid = in.readString();
        this.IntallSource = in.readInt();
        this.ImageSeries = in.readLong();
        this.OperationType = in.readInt();
        this.SetDeviceOrderVpn = in.createTypedArrayList(DeviceOrderVpnInfo.CREATOR);
        this.PackageList = in.createTypedArrayList(PackageInfoItem.CREATOR);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel goes through the Parcel constructor,
     * and newArray only allocates an array of the requested size.
     */
    public static final Creator<CommandInfo> CREATOR = new Creator<CommandInfo>() {
        @Override
        public CommandInfo createFromParcel(Parcel source) {
            return new CommandInfo(source);
        }

        @Override
        public CommandInfo[] newArray(int size) {
            return new CommandInfo[size];
        }
    };
}
