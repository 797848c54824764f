/*
 * Carries a list of keyword strings across Android Parcels. writeToParcel writes it with
 * writeStringList, and only the Parcel constructor reads it back with createStringArrayList.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchKeyWordResponse  implements Parcelable {
    public List<String> KeyWordList;

    public SearchKeyWordResponse() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the count and then each string; null entries stay null.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeStringList(this.KeyWordList);
    }

    /**
     * A null list that was written comes back as null. Otherwise the result is a new ArrayList.
     */
    public SearchKeyWordResponse(Parcel in) {
        this.KeyWordList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SearchKeyWordResponse> CREATOR = new Parcelable.Creator<SearchKeyWordResponse>() {
        @Override
        public SearchKeyWordResponse createFromParcel(Parcel source) {
            return new SearchKeyWordResponse(source);
        }

        @Override
        public SearchKeyWordResponse[] newArray(int size) {
            return new SearchKeyWordResponse[size];
        }
    };
}
