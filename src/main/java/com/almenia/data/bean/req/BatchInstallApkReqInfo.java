/*
 * Bundles a list of device order IDs, a list of file IDs and an install source value into a base
 * user request, and writes them to a Parcel as two lists followed by an int. The Parcel
 * constructor and readFromParcel read the same sequence back, and CREATOR uses the constructor.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装apk  */

public class BatchInstallApkReqInfo extends BaseUserReqInfo {

    public List<Long> DeviceOrderIDs;
    public List<Long> FileIDs;
    public int IntallSource;
    public BatchInstallApkReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A new ArrayList is made before each readList because readList fills the list it is given
        // rather than returning one; the Long class loader lets it unmarshal the boxed IDs.
        DeviceOrderIDs = new ArrayList<>();
        source.readList(DeviceOrderIDs,Long.class.getClassLoader());

        FileIDs = new ArrayList<>();
        source.readList(FileIDs,Long.class.getClassLoader());
        IntallSource = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // DeviceOrderIDs must be written before FileIDs, since both are read back by position into
        // lists of the same type and a swap would not raise an error.
        dest.writeList(DeviceOrderIDs);
        dest.writeList(FileIDs);
        dest.writeInt(IntallSource);
    }

    public BatchInstallApkReqInfo(Parcel in) {
        super(in);
        DeviceOrderIDs = new ArrayList<>();
        in.readList(DeviceOrderIDs,Long.class.getClassLoader());
        FileIDs = new ArrayList<>();
        in.readList(FileIDs,Long.class.getClassLoader());
        IntallSource = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BatchInstallApkReqInfo> CREATOR = new Parcelable.Creator<BatchInstallApkReqInfo>() {
        @Override
        public BatchInstallApkReqInfo createFromParcel(Parcel source) {
            return new BatchInstallApkReqInfo(source);
        }

        @Override
        public BatchInstallApkReqInfo[] newArray(int size) {
            return new BatchInstallApkReqInfo[size];
        }
    };
}
