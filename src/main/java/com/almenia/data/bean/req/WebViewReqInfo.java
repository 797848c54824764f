/*
 * Bundles the values a web page needs from the app: user ID, access token, JWT token, language,
 * and the device order, model and package IDs of the current screen. The no-argument constructor
 * fills the user, token and language fields from the UserManager and LanguageManager singletons.
 * The three IDs stay 0 until the caller sets them. The parcel holds the base fields, then
 * Language, JWTToken and the three longs, and both readers follow writeToParcel's order.
 */
package com.almenia.data.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.model.LanguageManager;
import com.almenia.data.model.UserManager;

/**
 *   JWTToken ：string  JWT Token
 *   language 内容。中文zh ，英文 en
 *   DeviceOrderID 是指当前界面的设备ID
 *   ModelID 是指当前界面的设备Model
 *   SaleId  是指当前界面的套餐ID
 */
public class WebViewReqInfo extends BaseUserReqInfo {

    public String JWTToken;
    //中文(zh),英文(en)
    public String Language;

    public long DeviceOrderID;
    //ModelID 是指当前界面的设备Model
    public long ModelID;
    //SaleId  是指当前界面的套餐ID
    public long SaleId;



    public WebViewReqInfo() {
         // These are read once at construction, so a token that changes later is not reflected in
         // an instance already built.
         this.UserID = UserManager.getInstance().getUserId();
         this.AccessToken = UserManager.getInstance().getAccessToken();
        this.JWTToken = UserManager.getInstance().getJWTToken();
        this.Language = LanguageManager.getInstance().getLanguage();
    }


    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        // Language comes before JWTToken here, the reverse of the field declarations, to match
        // writeToParcel.
        this.Language = in.readString();
        this.JWTToken = in.readString();
        this.DeviceOrderID = in.readLong();
        this.ModelID = in.readLong();
        this.SaleId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.Language);
        dest.writeString(this.JWTToken);
        dest.writeLong(this.DeviceOrderID);
        dest.writeLong(this.ModelID);
        dest.writeLong(this.SaleId);
    }

    public WebViewReqInfo(Parcel in) {
        // This constructor does not query the managers, so every value comes from the parcel.
        super(in);

        this.Language = in.readString();
        this.JWTToken = in.readString();
        this.DeviceOrderID = in.readLong();
        this.ModelID = in.readLong();
        this.SaleId = in.readLong();
    }

    public static final Parcelable.Creator<WebViewReqInfo> CREATOR = new Parcelable.Creator<WebViewReqInfo>() {
        @Override
        public WebViewReqInfo createFromParcel(Parcel source) {
            return new WebViewReqInfo(source);
        }

        @Override
        public WebViewReqInfo[] newArray(int size) {
            return new WebViewReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
