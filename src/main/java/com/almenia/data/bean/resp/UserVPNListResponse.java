/*
 * Bundles the VPN entries and their classification list for parceling, writing and reading the two
 * typed lists in the same order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserVPNListResponse implements Parcelable {

    public List<UserVPNInfo> UserVpnList;
    public List<VpnClassifyInfo> VpnClassifyList;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList marks a null list specially, so a missing list unparcels as null rather
        // than as an empty list.
        dest.writeTypedList(this.UserVpnList);
        dest.writeTypedList(this.VpnClassifyList);
    }

    public UserVPNListResponse() {
    }

    public UserVPNListResponse(Parcel in) {
        // Order matters: entries are read first, then classifications, matching writeToParcel.
        this.UserVpnList = in.createTypedArrayList(UserVPNInfo.CREATOR);
        this.VpnClassifyList = in.createTypedArrayList(VpnClassifyInfo.CREATOR);
    }

    public static final Parcelable.Creator<UserVPNListResponse> CREATOR = new Parcelable.Creator<UserVPNListResponse>() {
        @Override
        public UserVPNListResponse createFromParcel(Parcel source) {
            return new UserVPNListResponse(source);
        }

        @Override
        public UserVPNListResponse[] newArray(int size) {
            return new UserVPNListResponse[size];
        }
    };
}
