/*
 * Wraps a list of remaining replacement count entries for transport as a Parcelable. The list is
 * written with writeTypedList and decoded through RemainReplaceNumInfo.CREATOR in both the Parcel
 * constructor and readFromParcel.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetRemainReplaceNumRespInfo implements Parcelable {
    public List<RemainReplaceNumInfo> RemainReplaceNumList;



    /**
     * Replaces the whole list with a newly created ArrayList rather than adding to the old one.
     */
    public void readFromParcel(Parcel source) {
        this.RemainReplaceNumList = source.createTypedArrayList(RemainReplaceNumInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.RemainReplaceNumList);
    }

    /**
     * Leaves the list null until it is assigned or read from a parcel.
     */
    public GetRemainReplaceNumRespInfo() {
    }

    public GetRemainReplaceNumRespInfo(Parcel in) {
        this.RemainReplaceNumList = in.createTypedArrayList(RemainReplaceNumInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetRemainReplaceNumRespInfo> CREATOR = new Parcelable.Creator<GetRemainReplaceNumRespInfo>() {
        @Override
        public GetRemainReplaceNumRespInfo createFromParcel(Parcel source) {
            return new GetRemainReplaceNumRespInfo(source);
        }

        @Override
        public GetRemainReplaceNumRespInfo[] newArray(int size) {
            return new GetRemainReplaceNumRespInfo[size];
        }
    };
}
