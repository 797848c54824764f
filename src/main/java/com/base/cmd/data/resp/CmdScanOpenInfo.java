/*
 * Carries a scan view's width, height, face flag and orientation across a Parcel. The fields
 * travel as int, int, one byte for the boolean, then int, in declaration order in the writer and
 * in both readers.
 */
package com.base.cmd.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdScanOpenInfo implements Parcelable {
    public int width;
    public int height;
    public boolean isFace;
    public int orientation;

    public CmdScanOpenInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        // Any nonzero byte reads as true; the writer only writes 1 or 0.
        isFace = in.readByte() != 0;
        orientation = in.readInt();
    }

    public static final Creator<CmdScanOpenInfo> CREATOR = new Creator<CmdScanOpenInfo>() {
        public CmdScanOpenInfo createFromParcel(Parcel source) {
            return new CmdScanOpenInfo(source);
        }

        public CmdScanOpenInfo[] newArray(int size) {
            return new CmdScanOpenInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        // The flag is packed into a byte, so changing it to writeInt would break the readers that
        // call readByte.
        dest.writeByte((byte) (isFace ? 1 : 0));
        dest.writeInt(orientation);
    }

    public CmdScanOpenInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        isFace = in.readByte() != 0;
        orientation = in.readInt();
    }
}
