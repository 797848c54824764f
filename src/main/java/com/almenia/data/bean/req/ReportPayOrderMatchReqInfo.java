/*
 * Request that pairs an order ID with a list of MatchReqInfo entries, made parcelable as the order
 * string followed by the typed list.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

import java.util.List;

/**
 * 订单Matchs更新接口
 */
public class ReportPayOrderMatchReqInfo extends BaseUserReqInfo {

    /**
     * 订单ID
     */
    public String OrderID;

    public List<MatchReqInfo> Matchs;

    // Only the order fields are parcelled; the base user fields are not.
    public void readFromParcel(Parcel in) {
        this.OrderID = in.readString();
        // createTypedArrayList builds each element through MatchReqInfo.CREATOR, which reads one
        // long and one int per entry; a list written as null comes back null.
        this.Matchs = in.createTypedArrayList(MatchReqInfo.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderID);
        dest.writeTypedList(this.Matchs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportPayOrderMatchReqInfo() {
    }

    /**
     * Like readFromParcel, the constructor skips super(in), which matches writeToParcel, so the
     * first value read is the order string.
     */
    public ReportPayOrderMatchReqInfo(Parcel in) {
        this.OrderID = in.readString();
        this.Matchs = in.createTypedArrayList(MatchReqInfo.CREATOR);
    }

    public static final Parcelable.Creator<ReportPayOrderMatchReqInfo> CREATOR = new Parcelable.Creator<ReportPayOrderMatchReqInfo>() {
        @Override
        public ReportPayOrderMatchReqInfo createFromParcel(Parcel source) {
            return new ReportPayOrderMatchReqInfo(source);
        }

        @Override
        public ReportPayOrderMatchReqInfo[] newArray(int size) {
            return new ReportPayOrderMatchReqInfo[size];
        }
    };
}
