/*
 * Parcelable holder of six screen measurements kept as strings, parceled in declaration order:
 * xdp, ydp, x_px, y_px, d_dpi, size.
 */
package com.almenia.data.bean.buildbean.extendjson;

import android.os.Parcel;
import android.os.Parcelable;

public class DimBean implements Parcelable {

    /**
     * Stored as strings, not numbers, so parceling neither parses nor checks them, and any text,
     * including null, passes straight through.
     */
    public String xdp;
    public String ydp;
    public String x_px;
    public String y_px;
    public String d_dpi;
    public String size;

    public DimBean() {
    }

    /**
     * Must match writeToParcel field for field. For example, reading x_px before xdp would put
     * each value in the other's field with no error.
     */
    public void readFromParcel(Parcel source) {
        this.xdp = source.readString();
        this.ydp = source.readString();
        this.x_px = source.readString();
        this.y_px = source.readString();
        this.d_dpi = source.readString();
        this.size = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xdp);
        dest.writeString(this.ydp);
        dest.writeString(this.x_px);
        dest.writeString(this.y_px);
        dest.writeString(this.d_dpi);
        dest.writeString(this.size);
    }

    public DimBean(Parcel in) {
        this.xdp = in.readString();
        this.ydp = in.readString();
        this.x_px = in.readString();
        this.y_px = in.readString();
        this.d_dpi = in.readString();
        this.size = in.readString();
    }

    /**
     * Android calls newArray when unparceling arrays of DimBean, and it only allocates the array.
     */
    public static final Parcelable.Creator<DimBean> CREATOR = new Parcelable.Creator<DimBean>() {
        @Override
        public DimBean createFromParcel(Parcel source) {
            return new DimBean(source);
        }

        @Override
        public DimBean[] newArray(int size) {
            return new DimBean[size];
        }
    };
}
