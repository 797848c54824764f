/*
 * Carries a list of MobileDeviceToken entries through a Parcel. Each entry is written by its own
 * writeToParcel and rebuilt by MobileDeviceToken.CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetTokensResponse implements Parcelable {
    public List<MobileDeviceToken> MobileDeviceTokens;



    public void readFromParcel(Parcel source) {
        this.MobileDeviceTokens = source.createTypedArrayList(MobileDeviceToken.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.MobileDeviceTokens);
    }

    public GetTokensResponse() {
    }

    /**
     * Each element is decoded as an order ID long followed by a nested token, as
     * MobileDeviceToken's constructor reads it.
     */
    public GetTokensResponse(Parcel in) {
        this.MobileDeviceTokens = in.createTypedArrayList(MobileDeviceToken.CREATOR);
    }

    public static final Parcelable.Creator<GetTokensResponse> CREATOR = new Parcelable.Creator<GetTokensResponse>() {
        @Override
        public GetTokensResponse createFromParcel(Parcel source) {
            return new GetTokensResponse(source);
        }

        @Override
        public GetTokensResponse[] newArray(int size) {
            return new GetTokensResponse[size];
        }
    };
}
