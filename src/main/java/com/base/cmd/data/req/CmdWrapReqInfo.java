/*
 * Wraps one command request as a Parcelable: a payload string in data, the command type, the
 * request id and several tag fields. The four public constructors chain into each other, each
 * adding one field on top of the shorter one. The shortest one stamps time with the current clock.
 * All nine fields are written to and read from a Parcel in one fixed order, in which device comes
 * third rather than first.
 */
package com.base.cmd.data.req;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdWrapReqInfo implements Parcelable {
    public int device = 0;//等于0安卓;等于1是电脑，默认是安卓
    public String data;
    public int cmdType;
    public String stt;
    public String t;
    public int reqid;
    public int version;
    public long time;
    public long uid;

    /**
     * time is taken when the object is built, not when it is sent. version and uid stay 0, t stays
     * null and device stays 0 unless set afterwards.
     */
    public CmdWrapReqInfo(String data, int cmdType, String stt, int reqid) {
        this.data = data;
        this.cmdType = cmdType;
        this.stt = stt;
        this.reqid = reqid;
        this.time = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads the same nine fields in the same order as the Parcel constructor; the two must change
     * together.
     */
    public void readFromParcel(Parcel in) {
        data = in.readString();
        cmdType = in.readInt();
        device = in.readInt();
        stt = in.readString();
        t = in.readString();
        reqid = in.readInt();
        version = in.readInt();
        time = in.readLong();
        uid = in.readLong();
    }

    public static final Creator<CmdWrapReqInfo> CREATOR = new Creator<CmdWrapReqInfo>() {
        public CmdWrapReqInfo createFromParcel(Parcel source) {
            return new CmdWrapReqInfo(source);
        }

        public CmdWrapReqInfo[] newArray(int size) {
            return new CmdWrapReqInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is data, cmdType, device, stt, t, reqid, version, time, uid. A new field must
        // go into the same slot here, in readFromParcel and in the Parcel constructor.
        dest.writeString(data);
        dest.writeInt(cmdType);
        dest.writeInt(device);
        dest.writeString(stt);
        dest.writeString(t);
        dest.writeInt(reqid);
        dest.writeInt(version);
        dest.writeLong(time);
        dest.writeLong(uid);
    }

    public CmdWrapReqInfo(Parcel in) {
        data = in.readString();
        cmdType = in.readInt();
        device = in.readInt();
        stt = in.readString();
        t = in.readString();
        reqid = in.readInt();
        version = in.readInt();
        time = in.readLong();
        uid = in.readLong();
    }

    /**
     * Each longer constructor runs the shorter one first, so time is always stamped and only the
     * added field is set here.
     */
    public CmdWrapReqInfo(String data, int cmdType, String stt, int reqid, int version) {
        this(data, cmdType, stt, reqid);
        this.version = version;
    }

    public CmdWrapReqInfo(String data, int cmdType, String stt, int reqid, int version, String t) {
        this(data, cmdType, stt, reqid, version);
        this.t = t;
    }

    public CmdWrapReqInfo(String data, int cmdType, String stt, int reqid, int version, String t, long uid) {
        this(data, cmdType, stt, reqid, version, t);
        this.uid = uid;
    }

    /**
     * Unlike the other constructors, this one leaves time at 0.
     */
    public CmdWrapReqInfo() {
        super();
    }


}
