/*
 * Carries a list of file type entries across an Android Parcel, writing it with writeTypedList and
 * rebuilding it with createTypedArrayList in both the Parcel constructor and readFromParcel.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文件类型
 */
public class FileTypeListResponse implements Parcelable {

    public List<FileTypeInfo> FileTypeList;

    public FileTypeListResponse() {
    }



    /**
     * Refills an existing instance in place, reading exactly what writeToParcel wrote: the one
     * typed list.
     */
    public void readFromParcel(Parcel source) {
        this.FileTypeList = source.createTypedArrayList(FileTypeInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and read back as null, not as an empty list, so
        // null survives the round trip.
        dest.writeTypedList(this.FileTypeList);
    }

    public FileTypeListResponse(Parcel in) {
        this.FileTypeList = in.createTypedArrayList(FileTypeInfo.CREATOR);
    }

    public static final Creator<FileTypeListResponse> CREATOR = new Creator<FileTypeListResponse>() {
        @Override
        public FileTypeListResponse createFromParcel(Parcel source) {
            return new FileTypeListResponse(source);
        }

        @Override
        public FileTypeListResponse[] newArray(int size) {
            return new FileTypeListResponse[size];
        }
    };
}
