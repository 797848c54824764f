/*
 * Describes one file type entry with an icon, a display name, a type name, a custom string, a sort
 * value and an isAll flag, parcelled in that order as four strings, an int and a byte. CREATOR
 * builds instances through the Parcel constructor, and readFromParcel refills an existing instance
 * with the same reads.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class FileTypeInfo implements Parcelable {
    public String Icon;
    public String ShowName;
    public String TypeName;
    public String Custom;
    public int Sort;
    public boolean isAll;

    public static final Creator<FileTypeInfo> CREATOR = new Creator<FileTypeInfo>() {
        @Override
        public FileTypeInfo createFromParcel(Parcel in) {
            return new FileTypeInfo(in);
        }

        @Override
        public FileTypeInfo[] newArray(int size) {
            return new FileTypeInfo[size];
        }
    };

    public FileTypeInfo() {
    }


    public void readFromParcel(Parcel source) {
        this.Icon = source.readString();
        this.ShowName = source.readString();
        this.TypeName = source.readString();
        this.Custom = source.readString();
        this.Sort = source.readInt();
        this.isAll = source.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Icon);
        dest.writeString(this.ShowName);
        dest.writeString(this.TypeName);
        dest.writeString(this.Custom);
        dest.writeInt(this.Sort);
        // isAll is written as 1 or 0 and read back as true for any nonzero byte; it is the last
        // field in the layout, so adding a field after it means changing writeToParcel, the Parcel
        // constructor and readFromParcel together.
        dest.writeByte(this.isAll ? (byte) 1 : (byte) 0);
    }

    public FileTypeInfo(Parcel in) {
        this.Icon = in.readString();
        this.ShowName = in.readString();
        this.TypeName = in.readString();
        this.Custom = in.readString();
        this.Sort = in.readInt();
        this.isAll = in.readByte() != 0;
    }
    
}
