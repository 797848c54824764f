/*
 * Carries a request for a user's activity purchase records, filtered by the AdType code. Its
 * Parcel form is the base user fields followed by AdType as one int. writeToParcel writes them,
 * and readFromParcel and the Parcel constructor read them back in that order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 * 获取用户活动购买记录
 */
public class UserActivityBuySalesPackagesReqInfo extends BaseUserReqInfo {


    /** 1-云手机活动 2-手机租赁活动 */
    public int AdType;

    public UserActivityBuySalesPackagesReqInfo(){}

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.AdType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // AdType goes last, so any field added later has to be appended after it in all three
        // Parcel methods.
        dest.writeInt(this.AdType);
    }

    public UserActivityBuySalesPackagesReqInfo(Parcel in) {
        super(in);
        this.AdType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserActivityBuySalesPackagesReqInfo> CREATOR = new Parcelable.Creator<UserActivityBuySalesPackagesReqInfo>() {
        @Override
        public UserActivityBuySalesPackagesReqInfo createFromParcel(Parcel source) {
            return new UserActivityBuySalesPackagesReqInfo(source);
        }

        @Override
        public UserActivityBuySalesPackagesReqInfo[] newArray(int size) {
            return new UserActivityBuySalesPackagesReqInfo[size];
        }
    };
}
