/*
 * Carries one notice message across Android Parcels: id, title, content, a redirect path and type,
 * an extension JSON string, a display flag and a date. writeToParcel writes a long, three strings,
 * an int, a string, an int and a string. The Parcel constructor and readFromParcel read back in
 * that order. ExtendJson is kept as raw text, and nothing here parses it.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeMsgBean implements Parcelable {
    public long ID;
    public String Title;
    public String Content;
    public String RedirectPath;
    public int RedirectType;
    public String ExtendJson;
    public int MsgDisplay;
    public String MsgDate;


    public NoticeMsgBean() {
        super();
    }

    /**
     * Refills every field from the Parcel. The ints RedirectType and MsgDisplay sit between
     * strings, so a missed read would shift all later fields.
     */
    public void readFromParcel(Parcel source) {
        ID = source.readLong();
        Title = source.readString();
        Content = source.readString();
        RedirectPath = source.readString();
        RedirectType = source.readInt();
        ExtendJson = source.readString();
        MsgDisplay = source.readInt();
        MsgDate = source.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<NoticeMsgBean> CREATOR = new Creator<NoticeMsgBean>() {
        @Override
        public NoticeMsgBean createFromParcel(Parcel source) {
            return new NoticeMsgBean(source);
        }

        @Override
        public NoticeMsgBean[] newArray(int size) {
            return new NoticeMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings, including ExtendJson, are written as nulls and come back as null.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.ID);
        dest.writeString(this.Title);
        dest.writeString(this.Content);
        dest.writeString(this.RedirectPath);
        dest.writeInt(this.RedirectType);
        dest.writeString(this.ExtendJson);
        dest.writeInt(this.MsgDisplay);
        dest.writeString(this.MsgDate);
    }

    /**
     * Mirrors writeToParcel field by field.
     */
    public NoticeMsgBean(Parcel in) {
        this.ID = in.readLong();
        this.Title = in.readString();
        this.Content = in.readString();
        this.RedirectPath = in.readString();
        this.RedirectType = in.readInt();
        this.ExtendJson = in.readString();
        this.MsgDisplay = in.readInt();
        this.MsgDate = in.readString();
    }
}
