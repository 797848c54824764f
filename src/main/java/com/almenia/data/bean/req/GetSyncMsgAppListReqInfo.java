/*
 * Request body that adds a list of device order IDs to the user fields from BaseUserReqInfo, and
 * that can be parcelled. The base fields are written first and the ID list after them. Both
 * readers consume them in that same order: readFromParcel, and the Parcel constructor that CREATOR
 * uses.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

public class GetSyncMsgAppListReqInfo extends BaseUserReqInfo {

    public List<Long> DeviceOrderIDs;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // readList fills the list it is handed instead of returning one, so a fresh list is
        // created first; passing null here would fail.
        this.DeviceOrderIDs = new ArrayList<>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a length of -1, and the readers then leave their fresh list
        // empty, so null comes back as an empty list.
        dest.writeList(this.DeviceOrderIDs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetSyncMsgAppListReqInfo() {
    }

    public GetSyncMsgAppListReqInfo(Parcel in) {
        super(in);
        this.DeviceOrderIDs = new ArrayList<Long>();
        in.readList(this.DeviceOrderIDs, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetSyncMsgAppListReqInfo> CREATOR = new Parcelable.Creator<GetSyncMsgAppListReqInfo>() {
        @Override
        public GetSyncMsgAppListReqInfo createFromParcel(Parcel source) {
            return new GetSyncMsgAppListReqInfo(source);
        }

        @Override
        public GetSyncMsgAppListReqInfo[] newArray(int size) {
            return new GetSyncMsgAppListReqInfo[size];
        }
    };
}
