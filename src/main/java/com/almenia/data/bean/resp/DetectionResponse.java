/*
 * Page of detection results: a list of DetectionInfo plus a Pages object, parcelled with the list
 * first and Pages second.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetectionResponse implements Parcelable {
    public List<DetectionInfo> DetectionList;
    public Pages Page;


    public DetectionResponse() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.DetectionList);
        // writeParcelable stores the Pages class name with its data, and the reader needs Pages'
        // class loader to resolve it; a null Page is written as null and read back as null.
        dest.writeParcelable(this.Page, flags);
    }

    public DetectionResponse(Parcel in) {
        this.DetectionList = in.createTypedArrayList(DetectionInfo.CREATOR);
        this.Page = in.readParcelable(Pages.class.getClassLoader());
    }

    public static final Creator<DetectionResponse> CREATOR = new Creator<DetectionResponse>() {
        @Override
        public DetectionResponse createFromParcel(Parcel source) {
            return new DetectionResponse(source);
        }

        @Override
        public DetectionResponse[] newArray(int size) {
            return new DetectionResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
