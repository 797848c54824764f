/*
 * Request that applies one operation code to a list of UserVPNInfo entries, on top of the
 * BaseUserReqInfo fields, and that is parcelable through CREATOR. The parcel holds the base
 * fields, then the Op int, then the typed list.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.resp.UserVPNInfo;

import java.util.List;

public class OpUserVpnReqInfo extends BaseUserReqInfo{
    /**
     * UserVPN操作：0-添加，1修改，2删除
     */
    public int Op;
    public List<UserVPNInfo> UserVpnList;

    public OpUserVpnReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.Op);
        // writeTypedList stores each entry through that entry's own writeToParcel.
        dest.writeTypedList(this.UserVpnList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OpUserVpnReqInfo(Parcel in) {
        super(in);
        this.Op = in.readInt();
        // Entries are rebuilt with UserVPNInfo.CREATOR. A list that was written as null is read
        // back as null, not as an empty list.
        this.UserVpnList = in.createTypedArrayList(UserVPNInfo.CREATOR);
    }

    public static final Parcelable.Creator<OpUserVpnReqInfo> CREATOR = new Parcelable.Creator<OpUserVpnReqInfo>() {
        @Override
        public OpUserVpnReqInfo createFromParcel(Parcel in) {
            return new OpUserVpnReqInfo(in);
        }

        @Override
        public OpUserVpnReqInfo[] newArray(int size) {
            return new OpUserVpnReqInfo[size];
        }
    };
}
