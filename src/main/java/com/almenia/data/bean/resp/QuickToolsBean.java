/*
 * Carries one quick-tool entry (a model id, a tool type and a sort value) across Android Parcels.
 * writeToParcel writes a long and two ints. The Parcel constructor and readFromParcel read them
 * back in that order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickToolsBean implements Parcelable {
    public long ModelID;
    public int ToolType;
    public int Sort;


    public QuickToolsBean() {
        super();
    }

    /**
     * ModelID is a long here, so it must be read with readLong before the two ints.
     */
    public void readFromParcel(Parcel source) {
        ModelID = source.readLong();
        ToolType = source.readInt();
        Sort = source.readInt();
    }

    /**
     * Android rebuilds instances through this creator.
     */
    public static final Creator<QuickToolsBean> CREATOR = new Creator<QuickToolsBean>() {
        @Override
        public QuickToolsBean createFromParcel(Parcel source) {
            return new QuickToolsBean(source);
        }

        @Override
        public QuickToolsBean[] newArray(int size) {
            return new QuickToolsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sort is written last, after ToolType.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.ModelID);
        dest.writeInt(this.ToolType);
        dest.writeInt(this.Sort);
    }

    public QuickToolsBean(Parcel in) {
        this.ModelID = in.readLong();
        this.ToolType = in.readInt();
        this.Sort = in.readInt();
    }
}
