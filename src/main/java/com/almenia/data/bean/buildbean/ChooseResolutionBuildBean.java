/*
 * Carries a width, a height and a selection flag through Android Parcels. writeToParcel writes
 * width and height as longs and isSelect as byte 1 or 0. The Parcel constructor behind CREATOR and
 * readFromParcel read them back in that order, so a field added to one must be added to all three.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseResolutionBuildBean implements Parcelable {

    public long width;
    public long height;
    public boolean isSelect;

    public ChooseResolutionBuildBean() {
    }

    public ChooseResolutionBuildBean(Parcel in) {
        width = in.readLong();
        height = in.readLong();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ChooseResolutionBuildBean> CREATOR = new Creator<ChooseResolutionBuildBean>() {
        @Override
        public ChooseResolutionBuildBean createFromParcel(Parcel in) {
            return new ChooseResolutionBuildBean(in);
        }

        @Override
        public ChooseResolutionBuildBean[] newArray(int size) {
            return new ChooseResolutionBuildBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(width);
        dest.writeLong(height);
        // Any nonzero byte reads back as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public void readFromParcel(Parcel in) {
        width = in.readLong();
        height = in.readLong();
        isSelect = in.readByte() != 0;
    }
}
