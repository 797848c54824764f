/*
 * Carries one news item across Android Parcels: an id, a class id and six strings (title, image,
 * content text, two time strings and a detail URL). writeToParcel writes the two longs first and
 * then the strings in declaration order. The Parcel constructor and readFromParcel mirror that
 * sequence. NewInfoListRespInfo reads lists of these through CREATOR.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class NewInfo implements Parcelable {
    public long ID;
    public long ClassID;
    public String Title;
    public String Image;
    public String DeleteHtmlContent;
    public String CreateTime;
    public String CreateDate;
    public String NewDetailUrl;

    public NewInfo() {
        super();
    }

    /**
     * Refills this instance. The two long reads must come before the six strings, matching
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        ID = source.readLong();
        ClassID = source.readLong();
        Title = source.readString();
        Image = source.readString();
        DeleteHtmlContent = source.readString();
        CreateTime = source.readString();
        CreateDate = source.readString();
        NewDetailUrl = source.readString();
    }

    /**
     * NewInfoListRespInfo passes this creator to createTypedArrayList, so each list element is
     * rebuilt through the Parcel constructor.
     */
    public static final Creator<NewInfo> CREATOR = new Creator<NewInfo>() {
        @Override
        public NewInfo createFromParcel(Parcel source) {
            return new NewInfo(source);
        }

        @Override
        public NewInfo[] newArray(int size) {
            return new NewInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed here, because writeString records the null and readString returns
     * it as null.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(this.ID);
        dest.writeLong(this.ClassID);
        dest.writeString(this.Title);
        dest.writeString(this.Image);
        dest.writeString(this.DeleteHtmlContent);
        dest.writeString(this.CreateTime);
        dest.writeString(this.CreateDate);
        dest.writeString(this.NewDetailUrl);
    }

    public NewInfo(Parcel in) {
        this.ID = in.readLong();
        this.ClassID = in.readLong();
        this.Title = in.readString();
        this.Image = in.readString();
        this.DeleteHtmlContent = in.readString();
        this.CreateTime = in.readString();
        this.CreateDate = in.readString();
        this.NewDetailUrl = in.readString();
    }
}
