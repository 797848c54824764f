package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status ints use the codes in their comments: 0 unknown, 1 yes or valid, 2 no or invalid. So
 * 0 is also what an unset field holds.
 */
public class SoftwareDetection implements Parcelable {
    /**
     * 软件名称
     */
    public String Name;
    /**
     * 版本
     */
    public String Version;
    /**
     * 软件包名
     */
    public String FileName;

    public String PackageName;
    /**
     * 软件MD5
     */
    public String FileMd5;
    /**
     * 签名
     * 0:未知 1: 有效 2无效
     */
    public int SoftwareSign;
    /**
     * 是否加壳
     * 0: 未知 1: 是 2否
     */
    public int SoftwareProtected;
    /**
     * 是否混淆
     * 0: 未知 1: 是 2否
     */
    public int SoftwareObfuscated;
    /**
     * 广告
     * 0:未知 1: 有 2否
     * 是否存在广告
     */
    public int SoftAd;
    /**
     * 敏感操作
     * 0: 未知 1: 有 2否
     */
    public int Sensitive;
    /**
     * 隐私调用
     * 0: 未知 1: 有 2否
     */
    public int PrivateCall;

    public boolean hasTrojan;

    public boolean hasBug;

    /**
     * Five strings first, then six ints and two booleans, matching writeToParcel. Swapping a
     * readString with a readInt misaligns every value after it, since a string starts with its own
     * length int.
     */
    public SoftwareDetection(Parcel in) {
        this.Name = in.readString();
        this.Version = in.readString();
        this.FileName = in.readString();
        this.PackageName = in.readString();
        this.FileMd5 = in.readString();
        this.SoftwareSign = in.readInt();
        this.SoftwareProtected = in.readInt();
        this.SoftwareObfuscated = in.readInt();
        this.SoftAd = in.readInt();
        this.Sensitive = in.readInt();
        this.PrivateCall = in.readInt();
        this.hasTrojan = in.readByte() != 0;
        this.hasBug = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Version);
        dest.writeString(FileName);
        dest.writeString(PackageName);
        dest.writeString(FileMd5);
        dest.writeInt(SoftwareSign);
        dest.writeInt(SoftwareProtected);
        dest.writeInt(SoftwareObfuscated);
        dest.writeInt(SoftAd);
        dest.writeInt(Sensitive);
        dest.writeInt(PrivateCall);
        dest.writeByte((byte) (hasTrojan ? 1 : 0));
        dest.writeByte((byte) (hasBug ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoftwareDetection> CREATOR = new Creator<SoftwareDetection>() {
        @Override
        public SoftwareDetection createFromParcel(Parcel in) {
            return new SoftwareDetection(in);
        }

        @Override
        public SoftwareDetection[] newArray(int size) {
            return new SoftwareDetection[size];
        }
    };
}
