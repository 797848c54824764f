/*
 * Holds one row of the flat type-filtered list, with its file path, display name, size and type
 * tag, and can be carried in a Parcel. The Parcel constructor and readFromParcel read fields in
 * the same order that writeToParcel writes them: path, name, size, fileType. Adding a field means
 * changing all three together.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.os.Parcel;
import android.os.Parcelable;

public class FileTypeListBean implements Parcelable {
    public String path;

    public String name;
    public long size;
    public String fileType;


    /**
     * Refills an existing instance from a Parcel, using the same field order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.path = source.readString();
        this.name = source.readString();
        this.size = source.readLong();
        this.fileType = source.readString();


    }

    public FileTypeListBean() {
    }



    @Override
    public int describeContents() {
        // Zero tells the Parcel that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.fileType);

    }

    public FileTypeListBean(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.fileType = in.readString();

    }

    /**
     * Parcelable requires this static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<FileTypeListBean> CREATOR = new Creator<FileTypeListBean>() {
        @Override
        public FileTypeListBean createFromParcel(Parcel source) {
            return new FileTypeListBean(source);
        }

        @Override
        public FileTypeListBean[] newArray(int size) {
            return new FileTypeListBean[size];
        }
    };
}
