/*
 * Wraps a list of DetectionDetailInfo rows for passing through a Parcel; each row is written and
 * read with that class's own layout through its CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetectionDetailResponse implements Parcelable {
    public List<DetectionDetailInfo> DetectionDetailList; //检测数据 内容 检测结果


    public DetectionDetailResponse() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the element count first, so a null list is read back as null and
        // an empty list as an empty list.
        dest.writeTypedList(this.DetectionDetailList);
    }

    public DetectionDetailResponse(Parcel in) {
        this.DetectionDetailList = in.createTypedArrayList(DetectionDetailInfo.CREATOR);
    }

    public static final Creator<DetectionDetailResponse> CREATOR = new Creator<DetectionDetailResponse>() {
        @Override
        public DetectionDetailResponse createFromParcel(Parcel source) {
            return new DetectionDetailResponse(source);
        }

        @Override
        public DetectionDetailResponse[] newArray(int size) {
            return new DetectionDetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
