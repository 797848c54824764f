/*
 * Wraps a list of sync message app entries as a Parcelable. The list is the only field; it is
 * written with writeTypedList and rebuilt through SyncMsgAppInfo.CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetSyncMsgAppListResInfo implements Parcelable {
    public List<SyncMsgAppInfo> SyncMsgAppList;



    /**
     * Assigns a fresh list and drops any earlier one. A list written as null comes back as null,
     * not as an empty list.
     */
    public void readFromParcel(Parcel source) {
        this.SyncMsgAppList = source.createTypedArrayList(SyncMsgAppInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.SyncMsgAppList);
    }

    public GetSyncMsgAppListResInfo() {
    }

    public GetSyncMsgAppListResInfo(Parcel in) {
        this.SyncMsgAppList = in.createTypedArrayList(SyncMsgAppInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetSyncMsgAppListResInfo> CREATOR = new Parcelable.Creator<GetSyncMsgAppListResInfo>() {
        @Override
        public GetSyncMsgAppListResInfo createFromParcel(Parcel source) {
            return new GetSyncMsgAppListResInfo(source);
        }

        @Override
        public GetSyncMsgAppListResInfo[] newArray(int size) {
            return new GetSyncMsgAppListResInfo[size];
        }
    };
}
