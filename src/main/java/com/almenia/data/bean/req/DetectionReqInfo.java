/*
 * Paged request that adds a single detection ID on top of BasePageReqInfo's fields. writeToParcel
 * appends DetectionID after the base data, and the Parcel constructor reads it back right after
 * super(in).
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BasePageReqInfo;

public class DetectionReqInfo extends BasePageReqInfo {
    /**
     * 检测ID
     */
    public long DetectionID;

    public DetectionReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.DetectionID);
    }

    public DetectionReqInfo(Parcel in) {
        super(in);
        this.DetectionID = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR always goes through the Parcel constructor, so that constructor's read order is the
     * one that must match writeToParcel.
     */
    public static final Parcelable.Creator<DetectionReqInfo> CREATOR = new Parcelable.Creator<DetectionReqInfo>() {
        @Override
        public DetectionReqInfo createFromParcel(Parcel in) {
            return new DetectionReqInfo(in);
        }

        @Override
        public DetectionReqInfo[] newArray(int size) {
            return new DetectionReqInfo[size];
        }
    };
}
