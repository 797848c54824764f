/*
 * Search request holding one keyword, made parcelable through CREATOR. The parcel carries just
 * that string.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseReqInfo;

public class SearchKeyWordReqInfo extends BaseReqInfo implements Parcelable {

    /**
     * 关键词
     */
    public String SearchWord;

    // Only the search word is parcelled; the base fields are not.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SearchWord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SearchKeyWordReqInfo() {
    }

    /**
     * This constructor, reached through CREATOR, is the only reader here. It reads one string,
     * matching writeToParcel, and does not touch BaseReqInfo.
     */
    public SearchKeyWordReqInfo(Parcel in) {
        this.SearchWord = in.readString();
    }

    public static final Parcelable.Creator<SearchKeyWordReqInfo> CREATOR = new Parcelable.Creator<SearchKeyWordReqInfo>() {
        @Override
        public SearchKeyWordReqInfo createFromParcel(Parcel in) {
            return new SearchKeyWordReqInfo(in);
        }

        @Override
        public SearchKeyWordReqInfo[] newArray(int size) {
            return new SearchKeyWordReqInfo[size];
        }
    };
}
