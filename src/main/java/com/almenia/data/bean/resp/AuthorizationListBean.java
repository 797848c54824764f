/*
 * Holds one authorization-code record: the code and its device order, model and type, state, the
 * using user, use, expiry and cancel times, and remaining and total days. The fourteen fields
 * travel through a Parcel. writeToParcel sits at the end of the class but follows the same
 * declaration order as the Parcel constructor and readFromParcel. AuthorizationCodeManageResInfo
 * nests this type, and readParcelable reaches it through CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationListBean  implements Parcelable {
    /**
     * AuthorizationID : 0
     * MobiledeviceName : 桌面
     * AuthorizationCode : 12345678
     * DeviceOrderID : 0
     * ModelID : 0
     * AuthorizationType : 1
     * State : 1
     * UseUserName :
     * UseTime : 1871913600
     * ExpirateTime : 3219964189
     * CancelTime : 1871913600
     * RemainDays : 15
     * Days : 15
     * UseUserID :
     */

    public long AuthorizationID;
    public String MobiledeviceName;
    public String AuthorizationCode;
    public long DeviceOrderID;
    public int ModelID;
    public int AuthorizationType;
    public int State;
    public String UseUserName;
    public long UseTime;
    public long ExpirateTime;
    public long CancelTime;
    public int RemainDays;
    public int Days;
    /**
     * Read and written as a long, and it is the last value in the Parcel.
     */
    public long UseUserID;

    public AuthorizationListBean() {
    }

    /**
     * The same fourteen reads as the Parcel constructor, used to refill an instance already
     * created.
     */
    public void readFromParcel(Parcel source) {
        AuthorizationID = source.readLong();
        MobiledeviceName = source.readString();
        AuthorizationCode = source.readString();
        DeviceOrderID = source.readLong();
        ModelID = source.readInt();
        AuthorizationType = source.readInt();
        State = source.readInt();
        UseUserName = source.readString();
        UseTime = source.readLong();
        ExpirateTime = source.readLong();
        CancelTime = source.readLong();
        RemainDays = source.readInt();
        Days = source.readInt();
        UseUserID = source.readLong();
    }

    /**
     * Reads in declaration order; this order is the contract writeToParcel below must match.
     */
    public AuthorizationListBean(Parcel in) {
        AuthorizationID = in.readLong();
        MobiledeviceName = in.readString();
        AuthorizationCode = in.readString();
        DeviceOrderID = in.readLong();
        ModelID = in.readInt();
        AuthorizationType = in.readInt();
        State = in.readInt();
        UseUserName = in.readString();
        UseTime = in.readLong();
        ExpirateTime = in.readLong();
        CancelTime = in.readLong();
        RemainDays = in.readInt();
        Days = in.readInt();
        UseUserID = in.readLong();
    }

    public static final Creator<AuthorizationListBean> CREATOR = new Creator<AuthorizationListBean>() {
        @Override
        public AuthorizationListBean createFromParcel(Parcel in) {
            return new AuthorizationListBean(in);
        }

        @Override
        public AuthorizationListBean[] newArray(int size) {
            return new AuthorizationListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Kept in the same order as both readers despite its position in the file. The time fields are
     * longs and the day counts ints, so mixing those widths would shift every field that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(AuthorizationID);
        dest.writeString(MobiledeviceName);
        dest.writeString(AuthorizationCode);
        dest.writeLong(DeviceOrderID);
        dest.writeInt(ModelID);
        dest.writeInt(AuthorizationType);
        dest.writeInt(State);
        dest.writeString(UseUserName);
        dest.writeLong(UseTime);
        dest.writeLong(ExpirateTime);
        dest.writeLong(CancelTime);
        dest.writeInt(RemainDays);
        dest.writeInt(Days);
        dest.writeLong(UseUserID);
    }


}
