/*
 * Carries one page of quick-install tasks together with a Pages object across Android Parcels.
 * Only the Parcel constructor reads them back; the list is rebuilt through
 * QuickInstallInfo.CREATOR and the page through readParcelable.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuickInstallListResponse implements Parcelable  {
    public List<QuickInstallInfo> InstallList;
    public Pages Page;

    public QuickInstallListResponse() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is written before the page, and the constructor reads them in that order.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeTypedList(this.InstallList);
        dest.writeParcelable(this.Page, flags);
    }

    /**
     * A null list written on the other side comes back as null, not as an empty list.
     */
    public QuickInstallListResponse(Parcel in) {
        this.InstallList = in.createTypedArrayList(QuickInstallInfo.CREATOR);
        // Uses the Pages class loader so the nested object's class can be resolved.
        this.Page = in.readParcelable(Pages.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuickInstallListResponse> CREATOR = new Parcelable.Creator<QuickInstallListResponse>() {
        @Override
        public QuickInstallListResponse createFromParcel(Parcel source) {
            return new QuickInstallListResponse(source);
        }

        @Override
        public QuickInstallListResponse[] newArray(int size) {
            return new QuickInstallListResponse[size];
        }
    };
}
