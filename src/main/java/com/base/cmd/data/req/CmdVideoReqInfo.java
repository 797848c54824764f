/*
 * Carries a video request's size, image string, mirror flag and rotation between processes as a
 * Parcelable. Only width, height and image are written to and read from a Parcel, in that order.
 * mirr and roate are set by the five-argument constructor but never parceled, so a copy rebuilt
 * from a Parcel holds false and 0 for them.
 */
package com.base.cmd.data.req;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdVideoReqInfo implements Parcelable {
    public int width;
    public int height;
    public String image;
    public boolean mirr;
    public int roate;//1 横屏 去横屏 2 竖屏 1

    /**
     * The arguments come in the order image, width, height, roate, mirr, which is not the order
     * the fields are declared in.
     */
    public CmdVideoReqInfo(String image, int wigth, int height, int roate, boolean mirr) {
        this.width = wigth;
        this.height = height;
        this.image = image;
        this.mirr = mirr;
        this.roate = roate;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Refills an existing instance in the order writeToParcel uses; mirr and roate keep whatever
     * values they already had.
     */
    public void readFromParcel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        image = in.readString();
    }

    public static final Creator<CmdVideoReqInfo> CREATOR = new Creator<CmdVideoReqInfo>() {
        public CmdVideoReqInfo createFromParcel(Parcel source) {
            return new CmdVideoReqInfo(source);
        }

        public CmdVideoReqInfo[] newArray(int size) {
            return new CmdVideoReqInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match both the Parcel constructor and readFromParcel, or the fields are
        // read into the wrong slots.
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(image);
    }

    public CmdVideoReqInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        image = in.readString();
    }

    public CmdVideoReqInfo() {
        super();
    }
}
