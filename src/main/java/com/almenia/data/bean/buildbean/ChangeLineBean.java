/*
 * Carries a name, an isOpen flag and an int mType through Android Parcels. writeToParcel writes
 * name, then isOpen as byte 1 or 0, then mType. The Parcel constructor used by CREATOR and
 * readFromParcel read them in that same order, so all three must change together.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeLineBean implements Parcelable {
    public String name;

    public ChangeLineBean() {
    }

    public ChangeLineBean(Parcel in) {
        name = in.readString();
        isOpen = in.readByte() != 0;
        mType = in.readInt();
    }

    public static final Creator<ChangeLineBean> CREATOR = new Creator<ChangeLineBean>() {
        @Override
        public ChangeLineBean createFromParcel(Parcel in) {
            return new ChangeLineBean(in);
        }

        @Override
        public ChangeLineBean[] newArray(int size) {
            return new ChangeLineBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(mType);
    }

    /**
     * Overwrites this instance in place rather than creating a new one.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        isOpen = in.readByte() != 0;
        mType = in.readInt();
    }
    public boolean isOpen;

    public int mType;
}
