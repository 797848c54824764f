/*
 * Paged request that adds a message type to the paging fields of BasePageReqInfo, and that can be
 * parcelled. The superclass writes and reads its fields first and the type int follows, so each
 * reader must call the superclass before reading MsgType.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BasePageReqInfo;

public class MsgListReqInfo extends BasePageReqInfo {
    public int MsgType;

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.MsgType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.MsgType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MsgListReqInfo() {
    }

    public MsgListReqInfo(Parcel in) {
        // super(in) consumes the base paging fields, which leaves the parcel positioned at
        // MsgType.
        super(in);
        this.MsgType = in.readInt();
    }

    public static final Parcelable.Creator<MsgListReqInfo> CREATOR = new Parcelable.Creator<MsgListReqInfo>() {
        @Override
        public MsgListReqInfo createFromParcel(Parcel source) {
            return new MsgListReqInfo(source);
        }

        @Override
        public MsgListReqInfo[] newArray(int size) {
            return new MsgListReqInfo[size];
        }
    };
}
