/*
 * Registration request holding email and phone credentials, two verification codes and an account
 * type, made parcelable. The parcel holds only these six fields; whatever BaseReqInfo holds is
 * neither written nor read by these methods. The parcel carries no field names, only position and
 * type. readFromParcel and the Parcel constructor each repeat the sequence from writeToParcel, so
 * all three must change together.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseReqInfo;

public class RegisterReqInfo extends BaseReqInfo implements Parcelable {

    /**
     * 邮箱
     */
    public String EmailAccount;
    /**
     * 密码
     */
    public String PassWord;

    public String MobilePhone;

    /**
     * 短信验证码
     */
    public String Code;

    /**
     * 邮箱验证码
     */
    public String EmailCode;
    /**
     * 注册账号类型：0-邮箱，1手机
     */
    public int RegisterType;

    public void readFromParcel(Parcel in) {
        this.EmailAccount = in.readString();
        this.PassWord = in.readString();
        this.Code = in.readString();
        this.EmailCode = in.readString();
        this.MobilePhone = in.readString();
        this.RegisterType = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the order of the fields: MobilePhone is written after the
        // two codes, and RegisterType closes the parcel.
        dest.writeString(this.EmailAccount);
        dest.writeString(this.PassWord);
        dest.writeString(this.Code);
        dest.writeString(this.EmailCode);
        dest.writeString(this.MobilePhone);
        dest.writeInt(this.RegisterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RegisterReqInfo() {
    }

    /**
     * Five strings in a row mean a misordered read would not fail; it would put, for example, a
     * code into the phone field.
     */
    public RegisterReqInfo(Parcel in) {
        this.EmailAccount = in.readString();
        this.PassWord = in.readString();
        this.Code = in.readString();
        this.EmailCode = in.readString();
        this.MobilePhone = in.readString();
        this.RegisterType = in.readInt();
    }

    public static final Parcelable.Creator<RegisterReqInfo> CREATOR = new Parcelable.Creator<RegisterReqInfo>() {
        @Override
        public RegisterReqInfo createFromParcel(Parcel source) {
            return new RegisterReqInfo(source);
        }

        @Override
        public RegisterReqInfo[] newArray(int size) {
            return new RegisterReqInfo[size];
        }
    };
}
