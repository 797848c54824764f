/*
 * Holds one page of authorization entries plus its paging info as a Parcelable. The typed list
 * goes first, then the Pages object as a nested parcelable. writeToParcel, the Parcel constructor
 * and readFromParcel must all keep this two-field order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetAuthorizationListRespInfo implements Parcelable {
    public List<AuthorizationListBean> AuthorizationList;
    public Pages Page;

    /**
     * Reads into an existing object and mirrors the Parcel constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.AuthorizationList = source.createTypedArrayList(AuthorizationListBean.CREATOR);
        this.Page = source.readParcelable(Pages.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before Page. Swapping these here without swapping both readers would
        // make them misread each later byte.
        dest.writeTypedList(this.AuthorizationList);
        dest.writeParcelable(this.Page, flags);
    }

    public GetAuthorizationListRespInfo() {
    }

    public GetAuthorizationListRespInfo(Parcel in) {
        this.AuthorizationList = in.createTypedArrayList(AuthorizationListBean.CREATOR);
        this.Page = in.readParcelable(Pages.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetAuthorizationListRespInfo> CREATOR = new Parcelable.Creator<GetAuthorizationListRespInfo>() {
        @Override
        public GetAuthorizationListRespInfo createFromParcel(Parcel source) {
            return new GetAuthorizationListRespInfo(source);
        }

        @Override
        public GetAuthorizationListRespInfo[] newArray(int size) {
            return new GetAuthorizationListRespInfo[size];
        }
    };
}
