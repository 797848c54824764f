/*
 * Carries a paged query for the user's files, narrowed by FileClassify and an optional SearchKey,
 * on top of BasePageReqInfo. After the parent writes its data, writeToParcel writes UserID,
 * AccessToken, FileClassify, SearchKey, CurrentPage and PageSize in that order. readFromParcel and
 * the Parcel constructor read the same sequence. The inherited fields they assign therefore end up
 * with the values from this class's section.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BasePageReqInfo;

public class UserFilesReqInfo extends BasePageReqInfo {

    /**
     * 文件类型 (0 表示全部不筛选)
     * 	0-全部 1-图片 2-压缩包 3-文档 4-其他
     */
    public int FileClassify;

    /**
     * 关键字搜索
     */
    public String SearchKey;


    public UserFilesReqInfo() {
    }





    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // These inherited fields are read again from this class's section of the parcel, so the
        // values set here replace whatever the parent read.
        this.UserID = in.readLong();
        this.AccessToken = in.readString();
        this.FileClassify = in.readInt();
        this.SearchKey = in.readString();
        this.CurrentPage = in.readInt();
        this.PageSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.UserID);
        dest.writeString(this.AccessToken);
        dest.writeInt(this.FileClassify);
        dest.writeString(this.SearchKey);
        dest.writeInt(this.CurrentPage);
        // Any added field must keep this order in both readers, or ints and strings would be read
        // from the wrong positions.
        dest.writeInt(this.PageSize);
    }

    public UserFilesReqInfo(Parcel in) {
        super(in);
        this.UserID = in.readLong();
        this.AccessToken = in.readString();
        this.FileClassify = in.readInt();
        this.SearchKey = in.readString();
        this.CurrentPage = in.readInt();
        this.PageSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserFilesReqInfo> CREATOR = new Parcelable.Creator<UserFilesReqInfo>() {
        @Override
        public UserFilesReqInfo createFromParcel(Parcel source) {
            return new UserFilesReqInfo(source);
        }

        @Override
        public UserFilesReqInfo[] newArray(int size) {
            return new UserFilesReqInfo[size];
        }
    };
}
