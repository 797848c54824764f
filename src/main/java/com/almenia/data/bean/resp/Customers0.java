/*
 * Carries two string lists, QQ and WeChat, and moves them through a Parcel; writeToParcel puts QQ
 * first and WeChat second, and both the Parcel constructor used by CREATOR and readFromParcel read
 * them back in that same order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Customers0 implements Parcelable {

    public List<String> QQ;
    public List<String> WeChat;

    public Customers0() {
    }


    public void readFromParcel(Parcel source) {
        this.QQ = source.createStringArrayList();
        this.WeChat = source.createStringArrayList();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 保存对象数据
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without changing both readers would load each list into the
        // other field.
        dest.writeStringList(this.QQ);
        dest.writeStringList(this.WeChat);
    }

    public Customers0(Parcel in) {
        this.QQ = in.createStringArrayList();
        this.WeChat = in.createStringArrayList();
    }

    public static final Creator<Customers0> CREATOR = new Creator<Customers0>() {
        @Override
        public Customers0 createFromParcel(Parcel source) {
            return new Customers0(source);
        }

        @Override
        public Customers0[] newArray(int size) {
            return new Customers0[size];
        }
    };
}
