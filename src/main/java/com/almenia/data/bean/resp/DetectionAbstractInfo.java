/*
 * Summary of one detection category with its count and risk level, parcelled as three ints in the
 * order type, count, level. The Parcel constructor behind CREATOR reads them back in that order,
 * and the three-argument constructor fills the same fields directly.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DetectionAbstractInfo implements Parcelable {

    public int DetectionType;//检测类型

    public int DetectionCount;//次数

    public int RiskLevel;//风险等级

    /**
     * DetectionRes, isCount and DetectionName are not written by writeToParcel, so after a parcel
     * round trip they hold their defaults 0, false and null.
     */
    public int DetectionRes;
    public boolean isCount;
    public String DetectionName;

    public DetectionAbstractInfo() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.DetectionType);
        dest.writeInt(this.DetectionCount);
        dest.writeInt(this.RiskLevel);
    }

    public DetectionAbstractInfo(int type, int detectionCount, int riskLevel) {
        this.DetectionType = type;
        this.DetectionCount = detectionCount;
        this.RiskLevel = riskLevel;
    }

    public DetectionAbstractInfo(Parcel in) {
        this.DetectionType = in.readInt();
        this.DetectionCount = in.readInt();
        this.RiskLevel = in.readInt();
    }

    public static final Creator<DetectionAbstractInfo> CREATOR = new Creator<DetectionAbstractInfo>() {
        @Override
        public DetectionAbstractInfo createFromParcel(Parcel source) {
            return new DetectionAbstractInfo(source);
        }

        @Override
        public DetectionAbstractInfo[] newArray(int size) {
            return new DetectionAbstractInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
