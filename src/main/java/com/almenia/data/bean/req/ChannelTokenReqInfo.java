/*
 * Sends a single channel number as an int through a Parcel; unlike the user request classes it
 * extends BaseReqInfo and declares Parcelable itself.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseReqInfo;

/**
 * 获取通道token */

public class ChannelTokenReqInfo extends BaseReqInfo implements Parcelable {

    public int Channel;


    public ChannelTokenReqInfo() {
    }

    /**
     * Restores Channel into an existing instance, while the Parcel constructor does the same for
     * new instances made by CREATOR.
     */
    public void readFromParcel(Parcel source) {
        Channel = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Channel);
    }

    public ChannelTokenReqInfo(Parcel in) {
        Channel = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChannelTokenReqInfo> CREATOR = new Parcelable.Creator<ChannelTokenReqInfo>() {
        @Override
        public ChannelTokenReqInfo createFromParcel(Parcel source) {
            return new ChannelTokenReqInfo(source);
        }

        @Override
        public ChannelTokenReqInfo[] newArray(int size) {
            return new ChannelTokenReqInfo[size];
        }
    };
}
