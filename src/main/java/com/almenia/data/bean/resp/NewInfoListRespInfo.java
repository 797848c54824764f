/*
 * Carries one page of news items together with a Pages object across Android Parcels. The list
 * goes in as a typed list of NewInfo and comes back through NewInfo.CREATOR. The page object goes
 * in through writeParcelable and comes back through readParcelable.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewInfoListRespInfo implements Parcelable {

    public List<NewInfo> NewInfoList;
    public Pages Page;

    public NewInfoListRespInfo() {
        super();
    }

    /**
     * The list must be read before the page object, matching the write order.
     */
    public void readFromParcel(Parcel source) {
        NewInfoList = source.createTypedArrayList(NewInfo.CREATOR);
        // Passes the class loader of Pages so the nested object's class can be resolved when it is
        // read back.
        Page = source.readParcelable(Pages.class.getClassLoader());
    }

    public static final Creator<NewInfoListRespInfo> CREATOR = new Creator<NewInfoListRespInfo>() {
        @Override
        public NewInfoListRespInfo createFromParcel(Parcel source) {
            return new NewInfoListRespInfo(source);
        }

        @Override
        public NewInfoListRespInfo[] newArray(int size) {
            return new NewInfoListRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        // writeTypedList writes the count and then each element; a null list is marked so that
        // reading yields null again.
        dest.writeTypedList(this.NewInfoList);
        dest.writeParcelable(this.Page, flags);
    }

    public NewInfoListRespInfo(Parcel in) {
        this.NewInfoList = in.createTypedArrayList(NewInfo.CREATOR);
        this.Page = in.readParcelable(Pages.class.getClassLoader());
    }
}
