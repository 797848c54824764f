/*
 * Carries screen and device state from a connect-preparation step as a Parcelable. It has eleven
 * fields: seven ints for sizes, density, mode and rotation, two booleans, a key string and a lock
 * value. Each field is written and read in declaration order. The booleans travel as one byte
 * each, and isKeyguardLocked is an int written with writeInt.
 */
package com.base.cmd.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdPrepareConnectRespInfo implements Parcelable {
    public int width;
    public int height;
    public int density;
    public int multiMode;
    public int rotate;
    public int vWidth;
    public int vHeight;
    public boolean isRoot;
    public String key;
    public boolean hasRunningTask;
    /**
     * An int, not a boolean, so every value it holds passes through the Parcel unchanged rather
     * than being reduced to 0 or 1.
     */
    public int isKeyguardLocked;

    public CmdPrepareConnectRespInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads in the same order as writeToParcel, and decodes each boolean byte as true when it is
     * nonzero.
     */
    public void readFromParcel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        density = in.readInt();
        multiMode = in.readInt();
        rotate = in.readInt();
        vWidth = in.readInt();
        vHeight = in.readInt();
        isRoot = in.readByte() != 0;
        key = in.readString();
        hasRunningTask = in.readByte() != 0;
        isKeyguardLocked = in.readInt();
    }

    public static final Creator<CmdPrepareConnectRespInfo> CREATOR = new Creator<CmdPrepareConnectRespInfo>() {
        public CmdPrepareConnectRespInfo createFromParcel(Parcel source) {
            return new CmdPrepareConnectRespInfo(source);
        }

        public CmdPrepareConnectRespInfo[] newArray(int size) {
            return new CmdPrepareConnectRespInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the two byte-encoded booleans around key matters; moving one shifts every
        // field after it.
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(density);
        dest.writeInt(multiMode);
        dest.writeInt(rotate);
        dest.writeInt(vWidth);
        dest.writeInt(vHeight);
        dest.writeByte((byte) (isRoot ? 1 : 0));
        dest.writeString(key);
        dest.writeByte((byte) (hasRunningTask ? 1 : 0));
        dest.writeInt(isKeyguardLocked);
    }

    /**
     * Same sequence as readFromParcel; both readers must be kept in step with writeToParcel.
     */
    public CmdPrepareConnectRespInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        density = in.readInt();
        multiMode = in.readInt();
        rotate = in.readInt();
        vWidth = in.readInt();
        vHeight = in.readInt();
        isRoot = in.readByte() != 0;
        key = in.readString();
        hasRunningTask = in.readByte() != 0;
        isKeyguardLocked = in.readInt();
    }
}
