/*
 * A VPN entry model that fastjson maps from and to JSON and that Android parcels between
 * components. writeToParcel and the Parcel constructor move the same eight fields in the same
 * order, so the two must be edited together. Fields they skip come back at their Java defaults
 * after a round trip.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserVPNInfo implements Parcelable {

    public long ID;
    public String Name;
    public int Classify;
    public String ClassifyName;
    public String Address;
    public String Prot;
    public String Account;
    public String Password;
    /**
     * 本地标识：VPN方案
     */
    public int VpnScheme = 1;
    /**
     * Excluded from fastjson output and also not parceled, so on an unparceled copy both UI flags
     * return to false and 0.
     */
    @JSONField(serialize = false)
    public boolean isSelect = false;//是否选中
    @JSONField(serialize = false)
    public int isRunState = 0;//运行状态


    @Override
    public String toString() {
        return "UserVPNInfo{" +
                "ID=" + ID +
                ", Name='" + Name + '\'' +
                ", Classify=" + Classify +
                ", Address='" + Address + '\'' +
                ", Prot='" + Prot + '\'' +
                ", Account='" + Account + '\'' +
                ", Password='" + Password + '\'' +
                ", isSelect=" + isSelect +
                ", isRunState=" + isRunState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ID);
        dest.writeString(this.Name);
        dest.writeInt(this.Classify);
        dest.writeString(this.Address);
        dest.writeString(this.Prot);
        dest.writeString(this.Account);
        dest.writeString(this.Password);
        dest.writeInt(this.VpnScheme);
    }

    public UserVPNInfo() {
    }

    /**
     * Reads in write order: a long, a string, an int, four strings, then an int. Any mismatch with
     * writeToParcel shifts every later field.
     */
    public UserVPNInfo(Parcel in) {
        this.ID = in.readLong();
        this.Name = in.readString();
        this.Classify = in.readInt();
        this.Address = in.readString();
        this.Prot = in.readString();
        this.Account = in.readString();
        this.Password = in.readString();
        this.VpnScheme = in.readInt();
    }

    public static final Parcelable.Creator<UserVPNInfo> CREATOR = new Parcelable.Creator<UserVPNInfo>() {
        @Override
        public UserVPNInfo createFromParcel(Parcel source) {
            return new UserVPNInfo(source);
        }

        @Override
        public UserVPNInfo[] newArray(int size) {
            return new UserVPNInfo[size];
        }
    };
}
