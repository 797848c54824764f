/*
 * Carries a flavor string and four lists of Long values through Android Parcels. writeToParcel
 * writes flavor, then msgSyn, preDesktop, lockScreen and needMatchHW as writeList entries. The
 * Parcel constructor behind CREATOR and readFromParcel read them in that exact order; a mismatch
 * would load one list's values into another.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlavorBuildBean implements Parcelable {

    public String flavor;
    public List<Long> msgSyn;
    public List<Long> preDesktop;
    public List<Long> lockScreen;

    public List<Long> needMatchHW;//小窗口需要匹配硬编解编的小号

    public FlavorBuildBean() {
    }

    /**
     * Each list is allocated fresh before readList fills it using Long's class loader, so a bean
     * read from a Parcel never shares list objects with the bean that was written.
     */
    public FlavorBuildBean(Parcel in) {
        flavor = in.readString();
        msgSyn = new ArrayList<Long>();
        in.readList(this.msgSyn, Long.class.getClassLoader());
        preDesktop = new ArrayList<Long>();
        in.readList(this.preDesktop, Long.class.getClassLoader());
        lockScreen = new ArrayList<Long>();
        in.readList(this.lockScreen, Long.class.getClassLoader());
        needMatchHW = new ArrayList<Long>();
        in.readList(this.needMatchHW, Long.class.getClassLoader());
    }

    public static final Creator<FlavorBuildBean> CREATOR = new Creator<FlavorBuildBean>() {
        @Override
        public FlavorBuildBean createFromParcel(Parcel in) {
            return new FlavorBuildBean(in);
        }

        @Override
        public FlavorBuildBean[] newArray(int size) {
            return new FlavorBuildBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flavor);
        dest.writeList(msgSyn);
        dest.writeList(preDesktop);
        dest.writeList(lockScreen);
        dest.writeList(needMatchHW);
    }

    /**
     * Replaces all four list references, so callers holding the old lists keep the old contents.
     */
    public void readFromParcel(Parcel in) {
        flavor = in.readString();
        msgSyn = new ArrayList<Long>();
        in.readList(this.msgSyn, Long.class.getClassLoader());
        preDesktop = new ArrayList<Long>();
        in.readList(this.preDesktop, Long.class.getClassLoader());
        lockScreen = new ArrayList<Long>();
        in.readList(this.lockScreen, Long.class.getClassLoader());
        needMatchHW = new ArrayList<Long>();
        in.readList(this.needMatchHW, Long.class.getClassLoader());
    }
}
