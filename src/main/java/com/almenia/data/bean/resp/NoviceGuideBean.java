/*
 * Carries the guide-page response (a skip flag, a result code, a type and an image URL) across
 * Android Parcels. The parcel order differs from the declaration order: GuideImageUrl goes first,
 * then IsSkipGuide, res and type. writeToParcel, the Parcel constructor and readFromParcel all
 * keep that order.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class NoviceGuideBean implements Parcelable {

    //是否跳过引导页
    public int IsSkipGuide;
    //返回码
    public int res;
    public int type;
    public String GuideImageUrl;

    public NoviceGuideBean() {
        super();
    }

    /**
     * Reads GuideImageUrl first, even though it is declared last, because writeToParcel writes it
     * first.
     */
    public void readFromParcel(Parcel source) {
        GuideImageUrl = source.readString();
        IsSkipGuide = source.readInt();
        res = source.readInt();
        type = source.readInt();
    }

    /**
     * Android rebuilds instances through this creator.
     */
    public static final Creator<NoviceGuideBean> CREATOR = new Creator<NoviceGuideBean>() {
        @Override
        public NoviceGuideBean createFromParcel(Parcel source) {
            return new NoviceGuideBean(source);
        }

        @Override
        public NoviceGuideBean[] newArray(int size) {
            return new NoviceGuideBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One string followed by three ints; reordering here requires the same change in both readers.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(this.GuideImageUrl);
        dest.writeInt(this.IsSkipGuide);
        dest.writeInt(this.res);
        dest.writeInt(this.type);
    }

    public NoviceGuideBean(Parcel in) {
        this.GuideImageUrl = in.readString();
        this.IsSkipGuide = in.readInt();
        this.res = in.readInt();
        this.type = in.readInt();
    }
}
