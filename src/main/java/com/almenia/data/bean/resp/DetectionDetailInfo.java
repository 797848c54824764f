/*
 * One detail row of a detection, parcelled as a long id, two strings and two ints; CREATOR
 * rebuilds it through the Parcel constructor, which reads the fields in the order they were
 * written. The class also declares a set of int code constants.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

//detail
public class DetectionDetailInfo implements Parcelable {
    public long DetectionDetailID;
    public String DetectionContent;
    public String DetectionResult;
    public int RiskLevel;
    public int DetectionType;

    /**
     * head and index are not part of the parcel layout, so a rebuilt object has head null and
     * index 0.
     */
    public String head;  //头部内容
    public int index;  //位置

    /**
     * The codes are distinct ints but not contiguous: 7 and 8 are absent and 10 is declared after
     * 11, so compare them by value rather than relying on declaration order or a range.
     */
    public static final int DETECTION_SOFT = 1;
    public static final int DETECTION_AUTHORITY = 2;
    public static final int DETECTION_DOMIAN = 3;
    public static final int DETECTION_IP = 4;
    public static final int DETECTION_SENSITIY = 5;
    public static final int DETECTION_PRIVATE = 6;
    public static final int DETECTION_AD = 9;
    public static final int DETECTION_BUG = 11;
    public static final int DETECTION_TROJAN = 10;


    public DetectionDetailInfo() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DetectionDetailID);
        dest.writeString(this.DetectionContent);
        dest.writeString(this.DetectionResult);
        dest.writeInt(this.RiskLevel);
        dest.writeInt(this.DetectionType);
    }

    public DetectionDetailInfo(Parcel in) {
        this.DetectionDetailID = in.readLong();
        this.DetectionContent = in.readString();
        this.DetectionResult = in.readString();
        this.RiskLevel = in.readInt();
        this.DetectionType = in.readInt();
    }

    public static final Creator<DetectionDetailInfo> CREATOR = new Creator<DetectionDetailInfo>() {
        @Override
        public DetectionDetailInfo createFromParcel(Parcel source) {
            return new DetectionDetailInfo(source);
        }

        @Override
        public DetectionDetailInfo[] newArray(int size) {
            return new DetectionDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
