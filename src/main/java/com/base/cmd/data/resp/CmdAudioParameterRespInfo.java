/*
 * Holds four audio recording parameters as plain ints and moves them across a Parcel.
 * writeToParcel, both readers and the four-argument constructor all use the same order:
 * samplingRate, bitsPerSample, channel, framSize. No range checks are made, so any int, including
 * 0 from the empty constructor, is carried unchanged.
 */
package com.base.cmd.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录音的时候把录音的参数回复给电脑
 */

public class CmdAudioParameterRespInfo implements Parcelable {
    public int samplingRate;//采样率  22050、44100、48000
    public int bitsPerSample;//每个采样数字大小 8 或 16
    public int channel;//通道数，1 2
    public int framSize;//帧大小,采样数字个数


    public CmdAudioParameterRespInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Overwrites all four fields of an existing instance in the write order.
     */
    public void readFromParcel(Parcel in) {
        samplingRate = in.readInt();
        bitsPerSample = in.readInt();
        channel = in.readInt();
        framSize = in.readInt();
    }

    public static final Creator<CmdAudioParameterRespInfo> CREATOR = new Creator<CmdAudioParameterRespInfo>() {
        public CmdAudioParameterRespInfo createFromParcel(Parcel source) {
            return new CmdAudioParameterRespInfo(source);
        }

        public CmdAudioParameterRespInfo[] newArray(int size) {
            return new CmdAudioParameterRespInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping any two of these ints would still read back without error but would swap the
        // values, so the order must match both readers exactly.
        dest.writeInt(samplingRate);
        dest.writeInt(bitsPerSample);
        dest.writeInt(channel);
        dest.writeInt(framSize);
    }

    /**
     * The argument order matches the Parcel order, so values can be passed straight through.
     */
    public CmdAudioParameterRespInfo(int samplingRate, int bitsPerSample, int channel, int framSize) {
        this.samplingRate = samplingRate;
        this.bitsPerSample = bitsPerSample;
        this.channel = channel;
        this.framSize = framSize;
    }

    public CmdAudioParameterRespInfo(Parcel in) {
        samplingRate = in.readInt();
        bitsPerSample = in.readInt();
        channel = in.readInt();
        framSize = in.readInt();
    }
}
