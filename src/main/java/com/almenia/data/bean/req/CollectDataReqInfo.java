/*
 * Gathers descriptive strings about a device's hardware, ROM, identifiers, network name and screen
 * resolution into a base user request and serializes them as one run of strings after the base
 * fields. writeToParcel, readFromParcel and the Parcel constructor each walk the sixteen string
 * values in one fixed order, and CREATOR uses the constructor to rebuild instances.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 * 设备信息收集
 */

public class CollectDataReqInfo extends BaseUserReqInfo {

    /**
    "BluetoothModel": "string",
    "CPUModel": "string",
    "Motherboard": "string",
    "Vendor": "string",
    "PhoneModel": "string",
    "GPUModel": "string",
    "WiFiModel": "string",
    "RomName": "string",
    "RomVersion": "string",
    "SerialNumber": "string",
    "IMEI": "string",
    "IMSI": "string",
    "ICCID": "string",
    "WiFiName": "string",
    "OtherInfo": "string",
    "Resolution": "string"
     */

    public String BluetoothModel;

    public String CPUModel;

    public String Motherboard;

    public String Vendor;

    public String PhoneModel;

    public String GPUModel;

    public String WiFiModel;

    public String RomName;

    public String RomVersion;

    /**
     * 序列号
     */
    public String SerialNumber;

    public String IMSI;

    public String ICCID;

    public String WiFiName;

    public String OtherInfo;


    public String Resolution;

    public CollectDataReqInfo() {
    }


    @Override
    public void readFromParcel(Parcel source) {
        // Every value here is a string, so the parcel carries no type markers that could catch a
        // misordering; adding or moving a field must be done at the same position in all three
        // methods.
        super.readFromParcel(source);
        BluetoothModel = source.readString();
        CPUModel = source.readString();
        Motherboard = source.readString();
        Vendor = source.readString();
        PhoneModel = source.readString();
        GPUModel = source.readString();
        WiFiModel = source.readString();
        RomName = source.readString();
        RomVersion = source.readString();
        SerialNumber = source.readString();
        // IMEI sits between SerialNumber and IMSI in this sequence, and that slot must stay
        // aligned with writeToParcel.
        IMEI = source.readString();
        IMSI = source.readString();
        ICCID = source.readString();
        WiFiName = source.readString();
        OtherInfo = source.readString();
        Resolution = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order defines the layout: if a reader left out WiFiName, WiFiName's value
        // would land in OtherInfo and OtherInfo's in Resolution, with no error raised.
        dest.writeString(BluetoothModel);
        dest.writeString(CPUModel);
        dest.writeString(Motherboard);
        dest.writeString(Vendor);
        dest.writeString(PhoneModel);
        dest.writeString(GPUModel);
        dest.writeString(WiFiModel);
        dest.writeString(RomName);
        dest.writeString(RomVersion);
        dest.writeString(SerialNumber);
        dest.writeString(IMEI);
        dest.writeString(IMSI);
        dest.writeString(ICCID);
        dest.writeString(WiFiName);
        dest.writeString(OtherInfo);
        dest.writeString(Resolution);
    }

    public CollectDataReqInfo(Parcel in) {
        // Mirrors readFromParcel for new objects built by CREATOR; keep the two in step whenever a
        // field changes.
        super(in);
        BluetoothModel = in.readString();
        CPUModel = in.readString();
        Motherboard = in.readString();
        Vendor = in.readString();
        PhoneModel = in.readString();
        GPUModel = in.readString();
        WiFiModel = in.readString();
        RomName = in.readString();
        RomVersion = in.readString();
        SerialNumber = in.readString();
        IMEI = in.readString();
        IMSI = in.readString();
        ICCID = in.readString();
        WiFiName = in.readString();
        OtherInfo = in.readString();
        Resolution = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CollectDataReqInfo> CREATOR = new Parcelable.Creator<CollectDataReqInfo>() {
        @Override
        public CollectDataReqInfo createFromParcel(Parcel source) {
            return new CollectDataReqInfo(source);
        }

        @Override
        public CollectDataReqInfo[] newArray(int size) {
            return new CollectDataReqInfo[size];
        }
    };
}
