/*
 * Carries an operation type, an authorization ID and a day count for a user request, and moves
 * them through Android Parcels after the base user fields, with CREATOR rebuilding instances
 * through the Parcel constructor.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class AcManagerReqInfo extends BaseUserReqInfo {

    public int OptType;
    public long AuthorizationID;
    public int DelayDays;

    public AcManagerReqInfo() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        // The base fields are handled first in both read and write, so these three values always
        // follow the same prefix; changing the order on one side only would shift every later
        // read.
        super.readFromParcel(source);
        OptType = source.readInt();
        AuthorizationID = source.readLong();
        DelayDays = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(OptType);
        dest.writeLong(AuthorizationID);
        dest.writeInt(DelayDays);
    }

    public AcManagerReqInfo(Parcel in) {
        super(in);
        OptType = in.readInt();
        AuthorizationID = in.readLong();
        DelayDays = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AcManagerReqInfo> CREATOR = new Parcelable.Creator<AcManagerReqInfo>() {
        @Override
        public AcManagerReqInfo createFromParcel(Parcel source) {
            return new AcManagerReqInfo(source);
        }

        @Override
        public AcManagerReqInfo[] newArray(int size) {
            return new AcManagerReqInfo[size];
        }
    };
}
