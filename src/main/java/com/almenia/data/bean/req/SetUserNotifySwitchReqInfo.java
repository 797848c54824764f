/*
 * Carries a request that turns one category of personal notification on or off, as NotifyType plus
 * IsOpen, after the user fields from BaseUserReqInfo. The Parcel layout is the base fields, then
 * NotifyType as an int, then IsOpen as a byte. readFromParcel and the Parcel constructor repeat
 * writeToParcel's order and must stay in step with it.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;

/**
 *
 设置个人通知开关 SetUserNotifySwitch
 请求参数
 {
 NotifyType : 消息分类  int
 IsOpen : 是否开启通知   boolean
 }
 */
public class SetUserNotifySwitchReqInfo extends BaseUserReqInfo {

    public int NotifyType;

    public boolean IsOpen;

    public SetUserNotifySwitchReqInfo() {
    }


    @Override
        public void readFromParcel(Parcel in) {
            super.readFromParcel(in);
            this.NotifyType = in.readInt();
            this.IsOpen = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.NotifyType);
            // True becomes byte 1 and false byte 0, and the readers take any non-zero byte as
            // true.
            dest.writeByte(this.IsOpen ? (byte) 1 : (byte) 0);
        }

        public SetUserNotifySwitchReqInfo(Parcel in) {
            super(in);
            this.NotifyType = in.readInt();
            this.IsOpen = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<SetUserNotifySwitchReqInfo> CREATOR = new Parcelable.Creator<SetUserNotifySwitchReqInfo>() {
            @Override
            public SetUserNotifySwitchReqInfo createFromParcel(Parcel source) {
                return new SetUserNotifySwitchReqInfo(source);
            }

            @Override
            public SetUserNotifySwitchReqInfo[] newArray(int size) {
                return new SetUserNotifySwitchReqInfo[size];
            }
        };


}
