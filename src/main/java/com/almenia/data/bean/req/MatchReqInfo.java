/*
 * Pairs a room ID with a ping value and makes the pair parcelable; ReportPayOrderMatchReqInfo
 * carries a list of these through CREATOR. The layout is a long followed by an int, and
 * writeToParcel, readFromParcel and the Parcel constructor must all keep that order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchReqInfo implements Parcelable {

    public long RoomID;
    public int RoomPing;

    public MatchReqInfo() {
    }

    public void readFromParcel(Parcel in) {
        this.RoomID = in.readLong();
        this.RoomPing = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.RoomID);
        dest.writeInt(this.RoomPing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MatchReqInfo(Parcel in) {
        this.RoomID = in.readLong();
        this.RoomPing = in.readInt();
    }

    public static final Parcelable.Creator<MatchReqInfo> CREATOR = new Parcelable.Creator<MatchReqInfo>() {
        @Override
        public MatchReqInfo createFromParcel(Parcel source) {
            return new MatchReqInfo(source);
        }

        @Override
        public MatchReqInfo[] newArray(int size) {
            return new MatchReqInfo[size];
        }
    };
}
