/*
 * Carries a single access-token string through a Parcel. The writer and both readers handle just
 * that one string, and a null token comes back as null.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelTokenResponse implements Parcelable {
    public String AccessToken;


    /**
     * Refills an existing instance with the one string read that matches writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        AccessToken = source.readString();
    }

    public ChannelTokenResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AccessToken);
    }

    public ChannelTokenResponse(Parcel in) {
        this.AccessToken = in.readString();
    }

    public static final Creator<ChannelTokenResponse> CREATOR = new Creator<ChannelTokenResponse>() {
        @Override
        public ChannelTokenResponse createFromParcel(Parcel source) {
            return new ChannelTokenResponse(source);
        }

        @Override
        public ChannelTokenResponse[] newArray(int size) {
            return new ChannelTokenResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
