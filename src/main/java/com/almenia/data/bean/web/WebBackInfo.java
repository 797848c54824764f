/*
 * Wraps a single url string so it can be passed through a Parcel.
 */
package com.almenia.data.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebBackInfo implements Parcelable {

    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    public WebBackInfo() {
    }

    /**
     * Reloads the url on an existing instance. It mirrors the Parcel constructor, which CREATOR
     * uses for new instances.
     */
    public void readFromParcel(Parcel source) {
        this.url = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written, so the url is the whole parcel payload.
        dest.writeString(this.url);
    }

    public WebBackInfo(Parcel in) {
        this.url = in.readString();
    }

    public static final Creator<WebBackInfo> CREATOR = new Creator<WebBackInfo>() {
        @Override
        public WebBackInfo createFromParcel(Parcel source) {
            return new WebBackInfo(source);
        }

        @Override
        public WebBackInfo[] newArray(int size) {
            return new WebBackInfo[size];
        }
    };
}
