/*
 * Wraps a list of NewLabel entries so the whole list can travel through one Android Parcel.
 * writeToParcel writes it as a typed list, and the Parcel constructor and readFromParcel rebuild
 * it through NewLabel.CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewLabelRespInfo implements Parcelable {

   public List<NewLabel> LabelList;

    public NewLabelRespInfo() {
        super();
    }

    /**
     * Replaces LabelList with a new ArrayList; if a null list was written, the field becomes null.
     */
    public void readFromParcel(Parcel source) {
        LabelList = source.createTypedArrayList(NewLabel.CREATOR);
    }

    public static final Creator<NewLabelRespInfo> CREATOR = new Creator<NewLabelRespInfo>() {
        @Override
        public NewLabelRespInfo createFromParcel(Parcel source) {
            return new NewLabelRespInfo(source);
        }

        @Override
        public NewLabelRespInfo[] newArray(int size) {
            return new NewLabelRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        // Each element is written with its own writeToParcel, after the list count.
        dest.writeTypedList(this.LabelList);
    }

    public NewLabelRespInfo(Parcel in) {
        this.LabelList = in.createTypedArrayList(NewLabel.CREATOR);
    }
}
