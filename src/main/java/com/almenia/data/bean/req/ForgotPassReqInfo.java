/*
 * Password-recovery request carrying an email, the new password, verification codes, a phone
 * number and the recovery type. None of its parcel methods call the base class, so only the fields
 * declared here are parceled. writeToParcel, readFromParcel and the Parcel constructor each walk
 * the same sequence.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseReqInfo;

/**
 * Parcel layout is exactly the six fields written below, in order.
 */
public class ForgotPassReqInfo extends BaseReqInfo implements Parcelable {

    /**
     * User邮箱地址
     */
    public String Email;
    /**
     * 登录密码
     */
    public String PassWord;
    /**
     * 验证码
     */
    public String Code;

    /**
     * 用户手机号
     */
    public String MobilePhone;
    /**
     * 找回密码验证码类型
     */
    public int ForgotType;
    public String EmailCode;


    public ForgotPassReqInfo() {
    }

    public void readFromParcel(Parcel in) {
        this.Email = in.readString();
        this.PassWord = in.readString();
        this.Code = in.readString();
        this.MobilePhone = in.readString();
        this.ForgotType = in.readInt();
        this.EmailCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is Email, PassWord, Code, MobilePhone, ForgotType as an int, then EmailCode.
        dest.writeString(this.Email);
        dest.writeString(this.PassWord);
        dest.writeString(this.Code);
        dest.writeString(this.MobilePhone);
        // ForgotType is the only int in the sequence. Reading anything other than an int at this
        // point would misalign EmailCode, which comes after it.
        dest.writeInt(this.ForgotType);
        dest.writeString(this.EmailCode);
    }

    /**
     * CREATOR uses this constructor. It repeats readFromParcel without calling super(in), which
     * keeps the base class out of the layout.
     */
    public ForgotPassReqInfo(Parcel in) {
        this.Email = in.readString();
        this.PassWord = in.readString();
        this.Code = in.readString();
        this.MobilePhone = in.readString();
        this.ForgotType = in.readInt();
        this.EmailCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForgotPassReqInfo> CREATOR = new Creator<ForgotPassReqInfo>() {
        @Override
        public ForgotPassReqInfo createFromParcel(Parcel source) {
            return new ForgotPassReqInfo(source);
        }

        @Override
        public ForgotPassReqInfo[] newArray(int size) {
            return new ForgotPassReqInfo[size];
        }
    };
}
