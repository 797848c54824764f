/*
 * Describes one model entry: its ID, name, display order, icon and preview paths, an upgrade flag
 * kept as an int, and a list of extension entries. The seven fields are parcelled in declaration
 * order. The Parcel constructor and readFromParcel decode the same steps, so a layout change must
 * go into writeToParcel and both readers.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备开通信息
 */
public class ModelInfo implements Parcelable {

    public static final Parcelable.Creator<ModelInfo> CREATOR = new Parcelable.Creator<ModelInfo>() {
        @Override
        public ModelInfo createFromParcel(Parcel source) {
            return new ModelInfo(source);
        }

        @Override
        public ModelInfo[] newArray(int size) {
            return new ModelInfo[size];
        }
    };

    public long ID;
    public String Name;
    public int ShowOrder;
    public String IconPath;
    public String DesktopPreviewUrl;
    /**
     * AllowUpgrade is an int rather than a boolean, so it is written with writeInt and any value,
     * not just 0 or 1, survives the trip.
     */
    public int AllowUpgrade;
    public List<ModelInfoExtend> ModelInfoExtends;

    public ModelInfo(Parcel in) {
        ID = in.readLong();
        Name = in.readString();
        ShowOrder = in.readInt();
        IconPath = in.readString();
        DesktopPreviewUrl = in.readString();
        AllowUpgrade = in.readInt();
        // The list is last in the layout and decoded with ModelInfoExtend.CREATOR. A list written
        // as null reads back as null.
        ModelInfoExtends = in.createTypedArrayList(ModelInfoExtend.CREATOR);
    }

    public ModelInfo() {
    }

    /**
     * Refills this object in place. Keep it in step with the Parcel constructor and with
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        ID = source.readLong();
        Name = source.readString();
        ShowOrder = source.readInt();
        IconPath = source.readString();
        DesktopPreviewUrl = source.readString();
        AllowUpgrade = source.readInt();
        ModelInfoExtends = source.createTypedArrayList(ModelInfoExtend.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ID);
        dest.writeString(this.Name);
        dest.writeInt(this.ShowOrder);
        dest.writeString(this.IconPath);
        dest.writeString(this.DesktopPreviewUrl);
        dest.writeInt(this.AllowUpgrade);
        dest.writeTypedList(this.ModelInfoExtends);
    }
}
