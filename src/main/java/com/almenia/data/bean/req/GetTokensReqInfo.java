/*
 * Request body carrying a list of device order IDs, made parcelable. The parcel holds one list of
 * Long values, written by writeToParcel and read back by either readFromParcel or the Parcel
 * constructor that CREATOR calls.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

public class GetTokensReqInfo extends BaseUserReqInfo {

    public List<Long> DeviceOrderIDs;

    public GetTokensReqInfo() {
    }

    // Only the device order IDs are parcelled; the base user fields are not.
    @Override
    public void readFromParcel(Parcel in) {
        this.DeviceOrderIDs = new ArrayList<>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and is read back as an empty list, not as null.
        dest.writeList(this.DeviceOrderIDs);
    }

    public GetTokensReqInfo(Parcel in) {
        // This constructor does not call super(in), which matches writeToParcel; adding base
        // fields on only one side would shift every value that is read.
        this.DeviceOrderIDs = new ArrayList<Long>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetTokensReqInfo> CREATOR = new Parcelable.Creator<GetTokensReqInfo>() {
        @Override
        public GetTokensReqInfo createFromParcel(Parcel source) {
            return new GetTokensReqInfo(source);
        }

        @Override
        public GetTokensReqInfo[] newArray(int size) {
            return new GetTokensReqInfo[size];
        }
    };
}
