/*
 * Request for the remaining number of model replacements across a set of device orders. It parcels
 * a list of order IDs after BaseUserReqInfo's fields, using the same order in the writer,
 * readFromParcel and the Parcel constructor.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取机型剩余替换的数量
 */
public class GetRemainReplaceNumReqInfo extends BaseUserReqInfo {

    /**
     * Written with writeList, which stores each element as a type-tagged value, so this list
     * should hold only Long values.
     */
    public List<Long> DeviceOrderIDs;

    public GetRemainReplaceNumReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // A new list is made on every read because readList adds to the list it is given; a null
        // list written by writeList comes back empty, not null.
        DeviceOrderIDs = new ArrayList<Long>();
        in.readList(DeviceOrderIDs, Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.DeviceOrderIDs);
    }

    /**
     * Mirrors readFromParcel and is the path CREATOR uses, so both must be changed together.
     */
    public GetRemainReplaceNumReqInfo(Parcel in) {
        super(in);
        DeviceOrderIDs = new ArrayList<Long>();
        in.readList(DeviceOrderIDs, Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetRemainReplaceNumReqInfo> CREATOR = new Parcelable.Creator<GetRemainReplaceNumReqInfo>() {
        @Override
        public GetRemainReplaceNumReqInfo createFromParcel(Parcel source) {
            return new GetRemainReplaceNumReqInfo(source);
        }

        @Override
        public GetRemainReplaceNumReqInfo[] newArray(int size) {
            return new GetRemainReplaceNumReqInfo[size];
        }
    };
}
