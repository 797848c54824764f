/*
 * Parcelable aggregate of device description strings and four nested Parcelables: DeviceData,
 * CellBean, PReceipt and DimBean. The parcel order is not the declaration order: it starts with
 * operator, model, brand, deviceData and ends with dim, and the writer and both readers follow
 * that sequence. Nested objects go out through writeParcelable and come back through
 * readParcelable with their own class loader, which calls each nested type's CREATOR, so each
 * nested type's own field order matters here too.
 */
package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendJson implements Parcelable {

    public String operator;
    public String brand;
    public String disk;
    public String sdk;
    public String product;
    public String device;
    public String cpu_abi;
    /**
     * Holds a PReceipt, which in turn holds a PR, so three levels of parcels are written inside
     * one another at this point.
     */
    public PReceipt p_receipt;
    public String network;
    public String build_display_id;
    public CellBean cell;
    public String model;
    public String deviceDataStr;
    public String lang_code;
    public String lang;
    public String advertiserId;
    public DimBean dim;
    public String carrier;
    /**
     * Declared last but parceled fourth, right after brand.
     */
    public DeviceData deviceData;


    public ExtendJson() {
    }

    /**
     * Reads in writer order. The deviceData object and the deviceDataStr string sit next to each
     * other and must both be read at this position.
     */
    public void readFromParcel(Parcel source) {
        this.operator = source.readString();
        this.model = source.readString();
        this.brand = source.readString();
        // Passing DeviceData's class loader lets readParcelable resolve the class name stored in
        // the parcel; a field written as null reads back as null.
        this.deviceData = source.readParcelable(DeviceData.class.getClassLoader());
        this.deviceDataStr = source.readString();
        this.disk = source.readString();
        this.sdk = source.readString();
        this.device = source.readString();
        this.cell = source.readParcelable(CellBean.class.getClassLoader());
        this.network = source.readString();
        this.lang_code = source.readString();
        this.lang = source.readString();
        this.product = source.readString();
        this.p_receipt = source.readParcelable(PReceipt.class.getClassLoader());
        this.advertiserId = source.readString();
        this.carrier = source.readString();
        this.cpu_abi = source.readString();
        this.build_display_id = source.readString();
        this.dim = source.readParcelable(DimBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operator);
        dest.writeString(this.model);
        dest.writeString(this.brand);
        // writeParcelable stores the class name before the object's data and writes a null marker
        // when the field is null, so any of the four nested fields may be null.
        dest.writeParcelable(this.deviceData, flags);
        dest.writeString(this.deviceDataStr);
        dest.writeString(this.disk);
        dest.writeString(this.sdk);
        dest.writeString(this.device);
        dest.writeParcelable(this.cell, flags);
        dest.writeString(this.network);
        dest.writeString(this.lang_code);
        dest.writeString(this.lang);
        dest.writeString(this.product);
        dest.writeParcelable(this.p_receipt, flags);
        dest.writeString(this.advertiserId);
        dest.writeString(this.carrier);
        dest.writeString(this.cpu_abi);
        dest.writeString(this.build_display_id);
        dest.writeParcelable(this.dim, flags);
    }

    public ExtendJson(Parcel in) {
        this.operator = in.readString();
        this.model = in.readString();
        this.brand = in.readString();
        this.deviceData = in.readParcelable(DeviceData.class.getClassLoader());
        this.deviceDataStr = in.readString();
        this.disk = in.readString();
        this.sdk = in.readString();
        this.device = in.readString();
        this.cell = in.readParcelable(CellBean.class.getClassLoader());
        this.network = in.readString();
        this.lang_code = in.readString();
        this.lang = in.readString();
        this.product = in.readString();
        this.p_receipt = in.readParcelable(PReceipt.class.getClassLoader());
        this.advertiserId = in.readString();
        this.carrier = in.readString();
        this.cpu_abi = in.readString();
        this.build_display_id = in.readString();
        this.dim = in.readParcelable(DimBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExtendJson> CREATOR = new Parcelable.Creator<ExtendJson>() {
        @Override
        public ExtendJson createFromParcel(Parcel source) {
            return new ExtendJson(source);
        }

        @Override
        public ExtendJson[] newArray(int size) {
            return new ExtendJson[size];
        }
    };
}
