/*
 * Describes one detection record for an app: identity, timing, state, risk figures and a nested
 * list of DetectionAbstractInfo summaries. writeToParcel and the Parcel constructor share one
 * fixed order of twelve fields ending with the typed list, and CREATOR builds instances through
 * that constructor. getIconFilePath derives an icon address from AppPic.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

//检测列表
public class DetectionInfo implements Parcelable {
    public long DetectionID; //检测id
    public String AppName;
    public String AppPic;  //logo
    public String PackageName;
    public String AppMd5;   //检测对象
    public String PhoneGuid;
    public long DetectionTime;  //检测时间
    public int State;//检测状态
    public long RiskValue;//风险值
    public long DeviceOrderID;
    public int RiskLevel;  //风险等级
    public List<DetectionAbstractInfo> DetectionAbstractList;

    public DetectionInfo() {
    }

    //将AppPic中的.apk替换为logo.png得到logo地址
    public String getIconFilePath() {
        // For example "img/app.apk" becomes "img/applogo.png"; String.replace changes every
        // occurrence, and a null, empty or .apk-free AppPic is returned unchanged, so the result
        // can be null.
        if (!TextUtils.isEmpty(AppPic) && AppPic.contains(".apk")){
            return    AppPic.replace(".apk", "logo.png");
        }
        return  AppPic;
    }
    /**
     * Each field's width must match on read; reading State as a long would misalign every later
     * field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DetectionID);
        dest.writeString(this.AppName);
        dest.writeString(this.AppPic);
        dest.writeString(this.PackageName);
        dest.writeString(this.AppMd5);
        dest.writeString(this.PhoneGuid);
        dest.writeLong(this.DetectionTime);
        dest.writeInt(this.State);
        dest.writeLong(this.RiskValue);
        dest.writeLong(this.DeviceOrderID);
        dest.writeInt(this.RiskLevel);
        // The nested list is written last, and each element uses DetectionAbstractInfo's layout,
        // so only its three int fields survive the round trip.
        dest.writeTypedList(this.DetectionAbstractList);
    }

    public DetectionInfo(Parcel in) {
        this.DetectionID = in.readLong();
        this.AppName = in.readString();
        this.AppPic = in.readString();
        this.PackageName = in.readString();
        this.AppMd5 = in.readString();
        this.PhoneGuid = in.readString();
        this.DetectionTime = in.readLong();
        this.State = in.readInt();
        this.RiskValue = in.readLong();
        this.DeviceOrderID = in.readLong();
        this.RiskLevel = in.readInt();
        this.DetectionAbstractList = in.createTypedArrayList(DetectionAbstractInfo.CREATOR);
    }

    public static final Creator<DetectionInfo> CREATOR = new Creator<DetectionInfo>() {
        @Override
        public DetectionInfo createFromParcel(Parcel source) {
            return new DetectionInfo(source);
        }

        @Override
        public DetectionInfo[] newArray(int size) {
            return new DetectionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
