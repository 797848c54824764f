/*
 * Holds the signed-in user's profile, tokens, upload limits and lock settings, and round-trips
 * them through an Android Parcel. writeToParcel emits eighteen values of mixed type (one long, one
 * double, two ints, nine strings and five booleans as bytes), and the Parcel constructor and
 * readFromParcel read them back in that order. Each read consumes its own type's encoding, so
 * inserting a field in one method but not the others shifts every value after it.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    //用户Id
    public long UserID;
    //登陆的token
    public String AccessToken;
    //用户名称，也就是用户账号
    public String UserName;
    //头像
    public String Photo;
    //用户昵称
    public String NickName;
    //邮箱
    public String EmailAccount;
    //上传文件限制
    public double UploadFileSize;
    //手机号码
    public String MobilePhone;
    //总的剩余的上传文件进度
    public int UploadTotalSize;
    //长寿的token，和普通的token一对一的校验
    public String JWTToken;

    //是否是新注册用户
    public boolean IsNewRegister;
    //是否开启安全锁
    public boolean IsOpenSafetyLock;
    //是否开启手势锁屏
    public boolean IsOpenHandLock;

    /**
     * Written directly after the IsOpenHandLock byte, and parcelled whether or not that flag is
     * set.
     */
    public String HandLockValue;

    //是否开启密码锁
    public boolean IsOpenDigitLock;

    /**
     * Likewise written right after IsOpenDigitLock regardless of that flag's value.
     */
    public String DigitLockValue;

    //剩余更换设备的次数
    public int RemainReplaceNum;

    //是否远程登陆过
    public boolean IsRemoteLogin;


    public UserInfo() {
    }

    /**
     * Refills an existing instance in the same order as writeToParcel; UploadFileSize is read with
     * readDouble, so it must stay a double in all three methods.
     */
    public void readFromParcel(Parcel source) {
        this.UserID = source.readLong();
        this.AccessToken = source.readString();
        this.UserName = source.readString();
        this.Photo = source.readString();
        this.NickName = source.readString();
        this.EmailAccount = source.readString();
        this.UploadFileSize = source.readDouble();
        this.MobilePhone = source.readString();
        this.UploadTotalSize = source.readInt();
        this.JWTToken = source.readString();
        this.IsNewRegister = source.readByte() != 0;
        this.IsOpenSafetyLock = source.readByte() != 0;
        this.IsOpenHandLock = source.readByte() != 0;
        this.HandLockValue = source.readString();
        this.IsOpenDigitLock = source.readByte() != 0;
        this.DigitLockValue = source.readString();
        this.RemainReplaceNum = source.readInt();
        this.IsRemoteLogin = source.readByte() != 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // UserID opens the sequence as an eight-byte long, so every reader has to start with
        // readLong.
        dest.writeLong(this.UserID);
        dest.writeString(this.AccessToken);
        dest.writeString(this.UserName);
        dest.writeString(this.Photo);
        dest.writeString(this.NickName);
        dest.writeString(this.EmailAccount);
        dest.writeDouble(this.UploadFileSize);
        dest.writeString(this.MobilePhone);
        dest.writeInt(this.UploadTotalSize);
        dest.writeString(this.JWTToken);
        // Booleans are encoded as bytes: true becomes 1, and readers turn any nonzero byte into
        // true.
        dest.writeByte((byte) (this.IsNewRegister ? 1 : 0));
        dest.writeByte((byte) (this.IsOpenSafetyLock ? 1 : 0));
        dest.writeByte((byte) (this.IsOpenHandLock ? 1 : 0));
        dest.writeString(this.HandLockValue);
        dest.writeByte((byte) (this.IsOpenDigitLock ? 1 : 0));
        dest.writeString(this.DigitLockValue);
        dest.writeInt(this.RemainReplaceNum);
        dest.writeByte((byte) (this.IsRemoteLogin ? 1 : 0));
    }

    /**
     * Constructor used by CREATOR; mirrors readFromParcel field for field.
     */
    public UserInfo(Parcel in) {
        this.UserID = in.readLong();
        this.AccessToken = in.readString();
        this.UserName = in.readString();
        this.Photo = in.readString();
        this.NickName = in.readString();
        this.EmailAccount = in.readString();
        this.UploadFileSize = in.readDouble();
        this.MobilePhone = in.readString();
        this.UploadTotalSize = in.readInt();
        this.JWTToken = in.readString();
        this.IsNewRegister = in.readByte() != 0;
        this.IsOpenSafetyLock = in.readByte() != 0;
        this.IsOpenHandLock = in.readByte() != 0;
        this.HandLockValue = in.readString();
        this.IsOpenDigitLock = in.readByte() != 0;
        this.DigitLockValue = in.readString();
        this.RemainReplaceNum = in.readInt();
        this.IsRemoteLogin = in.readByte() != 0;
    }
}
