/*
 * Carries one message record across Android Parcels: an id, type and source codes, title, content,
 * date, a display flag and a redirect path with its type. writeToParcel writes the nine fields as
 * one long, two ints, three strings, an int, a string and an int. The Parcel constructor and
 * readFromParcel read them back in exactly that order, so any change to one of the three methods
 * must be made to all three.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgInfo implements Parcelable {

    public long ID;

    public int MsgType;
    public int MsgSource;

    public String Title;
    public String Content;
    public String MsgDate;
    public int MsgDisplay;

    public String RedirectPath;
    public int RedirectType;

    public MsgInfo() {
        super();
    }

    /**
     * Overwrites every field of this instance from the Parcel. A null string that was written
     * comes back as null, not as an empty string.
     */
    public void readFromParcel(Parcel source) {
        ID = source.readLong();
        MsgType = source.readInt();
        MsgSource = source.readInt();
        Title = source.readString();
        Content = source.readString();
        MsgDate = source.readString();
        MsgDisplay = source.readInt();
        RedirectPath = source.readString();
        RedirectType = source.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<MsgInfo> CREATOR = new Creator<MsgInfo>() {
        @Override
        public MsgInfo createFromParcel(Parcel source) {
            return new MsgInfo(source);
        }

        @Override
        public MsgInfo[] newArray(int size) {
            return new MsgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ID goes first as a long, so a reader that took it as an int would misalign every later
     * field.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.ID);
        dest.writeInt(this.MsgType);
        dest.writeInt(this.MsgSource);
        dest.writeString(this.Title);
        dest.writeString(this.Content);
        dest.writeString(this.MsgDate);
        dest.writeInt(this.MsgDisplay);
        dest.writeString(this.RedirectPath);
        dest.writeInt(this.RedirectType);
    }

    /**
     * Reads in the order writeToParcel wrote.
     */
    public MsgInfo(Parcel in) {
        this.ID = in.readLong();
        this.MsgType = in.readInt();
        this.MsgSource = in.readInt();
        this.Title = in.readString();
        this.Content = in.readString();
        this.MsgDate = in.readString();
        this.MsgDisplay = in.readInt();
        this.RedirectPath = in.readString();
        this.RedirectType = in.readInt();
    }
}
