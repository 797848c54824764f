/*
 * Carries one add, delete or set operation, chosen by Op, applied to a list of VPN settings.
 * writeToParcel puts the base user fields, then Op, then the typed list. CREATOR rebuilds the
 * object through the Parcel constructor, which reads the same three parts in the same order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.resp.UserVPNInfo;

import java.util.List;

/**
 * vpn  配置操作
 */
public class UserVpnOpReqInfo extends BaseUserReqInfo {


    /**   OP : 操作 1-Add   2-Delete  3-Set */
    public int Op;


    public List<UserVPNInfo> UserVpnList;


    public UserVpnOpReqInfo(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.Op);
        // writeTypedList writes each UserVPNInfo without its class name, so the reader must supply
        // UserVPNInfo.CREATOR, as the constructor does.
        dest.writeTypedList(this.UserVpnList);
    }

    public UserVpnOpReqInfo(Parcel in) {
        super(in);
        this.Op = in.readInt();
        this.UserVpnList = in.createTypedArrayList(UserVPNInfo.CREATOR);
    }

    public static final Parcelable.Creator<UserVpnOpReqInfo> CREATOR = new Parcelable.Creator<UserVpnOpReqInfo>() {
        @Override
        public UserVpnOpReqInfo createFromParcel(Parcel in) {
            return new UserVpnOpReqInfo(in);
        }

        @Override
        public UserVpnOpReqInfo[] newArray(int size) {
            return new UserVpnOpReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
