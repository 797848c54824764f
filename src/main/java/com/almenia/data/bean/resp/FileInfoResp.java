/*
 * Describes one user file with ids, name, path, domain, MD5, size, type, description, install
 * flag, extension JSON, classification, device id and upload channel. writeToParcel writes all
 * fourteen fields in a fixed order, and both the Parcel constructor behind CREATOR and
 * readFromParcel read them back in that order. getIconFilePath derives an icon address from the
 * path, or from the MD5 when the path holds no .apk.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FileInfoResp implements Parcelable {
    public long UserFileID;
    public long FileID;
    public String FileName;
    public String FilePth;
    public String FileDomain;
    public String FileMd5;
    public double FileSize; //文件大小
    public String FileType;  //文件类型
    public String FileDesc;
    public boolean IsInstall;
    public String FileExtendJson;
    public int FileClassify;
    public long MobileDeviceID;
    public int UploadChannel;


    public static final Creator<FileInfoResp> CREATOR = new Creator<FileInfoResp>() {
        @Override
        public FileInfoResp createFromParcel(Parcel in) {
            return new FileInfoResp(in);
        }

        @Override
        public FileInfoResp[] newArray(int size) {
            return new FileInfoResp[size];
        }
    };

    public FileInfoResp() {
    }

    //将文件路径中的.apk替换为logo.png得到logo地址,否则依据apk的md5生成
    public String getIconFilePath() {
        // For example FilePth "apps/x.apk" gives "apps/xlogo.png", with every .apk occurrence
        // replaced; a null, empty or .apk-free path falls through to the MD5 form, where MD5
        // "ab12" gives "ab12logo.png" and a null FileMd5 gives the text "nulllogo.png" through
        // string concatenation.
        if (!TextUtils.isEmpty(FilePth) && FilePth.contains(".apk")){
            return    FilePth.replace(".apk", "logo.png");
        }
        return  FileMd5+"logo.png";
    }


    public void readFromParcel(Parcel source) {
        this.UserFileID = source.readLong();
        this.FileID = source.readLong();
        this.FileName = source.readString();
        this.FilePth = source.readString();
        this.FileDomain = source.readString();
        this.FileMd5 = source.readString();
        this.FileSize = source.readDouble();
        this.FileType = source.readString();
        this.FileDesc = source.readString();
        this.IsInstall = source.readByte() != 0;
        this.FileExtendJson = source.readString();
        this.FileClassify = source.readInt();
        this.MobileDeviceID = source.readLong();
        this.UploadChannel = source.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.UserFileID);
        dest.writeLong(this.FileID);
        dest.writeString(this.FileName);
        dest.writeString(this.FilePth);
        dest.writeString(this.FileDomain);
        dest.writeString(this.FileMd5);
        // FileSize is a double and must be read with readDouble; a narrower read would misalign
        // every field after it.
        dest.writeDouble(this.FileSize);
        dest.writeString(this.FileType);
        dest.writeString(this.FileDesc);
        // IsInstall travels as one byte, 1 for true and 0 for false, and is read back as true for
        // any nonzero byte.
        dest.writeByte(this.IsInstall ? (byte) 1 : (byte) 0);
        dest.writeString(this.FileExtendJson);
        dest.writeInt(this.FileClassify);
        dest.writeLong(this.MobileDeviceID);
        dest.writeInt(this.UploadChannel);
    }

    public FileInfoResp(Parcel in) {
        this.UserFileID = in.readLong();
        this.FileID = in.readLong();
        this.FileName = in.readString();
        this.FilePth = in.readString();
        this.FileDomain = in.readString();
        this.FileMd5 = in.readString();
        this.FileSize = in.readDouble();
        this.FileType = in.readString();
        this.FileDesc = in.readString();
        this.IsInstall = in.readByte() != 0;
        this.FileExtendJson = in.readString();
        this.FileClassify = in.readInt();
        this.MobileDeviceID = in.readLong();
        this.UploadChannel = in.readInt();
    }

}
