/*
 * Wraps one command reply as a Parcelable: a payload string, the command type, a success flag, a
 * tag string, a request id and a version. The five-argument constructor sets everything except
 * version, and the six-argument one adds it. On a Parcel the flag travels as one byte between
 * cmdType and stt.
 */
package com.base.cmd.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdWrapRespInfo implements Parcelable {
    public String data;
    public int cmdType;
    /**
     * Starts as true, so an instance built with the empty constructor reports success until it is
     * set otherwise.
     */
    public boolean isSuccess = true;
    public String stt;
    public int reqid;
    public int version;

    /**
     * The respId argument is stored in reqid; version stays 0 unless the six-argument constructor
     * is used.
     */
    public CmdWrapRespInfo(String data, int cmdType, boolean isSuccess, String stt, int respId) {
        this.data = data;
        this.cmdType = cmdType;
        this.isSuccess = isSuccess;
        this.stt = stt;
        this.reqid = respId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Overwrites all six fields in the write order, including isSuccess, which is decoded from its
     * byte.
     */
    public void readFromParcel(Parcel in) {
        data = in.readString();
        cmdType = in.readInt();
        isSuccess = in.readByte() != 0;
        stt = in.readString();
        reqid = in.readInt();
        version = in.readInt();
    }

    public static final Creator<CmdWrapRespInfo> CREATOR = new Creator<CmdWrapRespInfo>() {
        public CmdWrapRespInfo createFromParcel(Parcel source) {
            return new CmdWrapRespInfo(source);
        }

        public CmdWrapRespInfo[] newArray(int size) {
            return new CmdWrapRespInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(cmdType);
        // One byte, 1 or 0; both readers treat any nonzero byte as true.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(stt);
        dest.writeInt(reqid);
        dest.writeInt(version);
    }

    public CmdWrapRespInfo(String data, int cmdType, boolean isSuccess, String stt, int respId, int version) {
        this(data, cmdType, isSuccess, stt, respId);
        this.version = version;
    }

    public CmdWrapRespInfo() {
        super();
    }

    /**
     * Mirrors readFromParcel, so the field initialiser for isSuccess is always replaced by the
     * parceled value.
     */
    public CmdWrapRespInfo(Parcel in) {
        data = in.readString();
        cmdType = in.readInt();
        isSuccess = in.readByte() != 0;
        stt = in.readString();
        reqid = in.readInt();
        version = in.readInt();
    }

}
