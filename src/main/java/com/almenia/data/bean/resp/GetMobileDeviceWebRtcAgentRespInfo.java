/*
 * Bundles three lists of agent address entries. Each is written as a typed list and read back with
 * AgentWebInfo.CREATOR, so a parcel round trip restores all three. The lists share one element
 * type, so the parcel carries no tag telling them apart; only their position does.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetMobileDeviceWebRtcAgentRespInfo implements Parcelable {
    public List<AgentWebInfo> IpList;
    public List<AgentWebInfo> WebRtcIpList;
    public List<AgentWebInfo> RoomIpList;


    public GetMobileDeviceWebRtcAgentRespInfo() {
    }


    /**
     * Reads in the order IpList, WebRtcIpList, RoomIpList, matching writeToParcel. Reading out of
     * order would silently put entries into the wrong list rather than fail.
     */
    public void readFromParcel(Parcel source) {
        this.IpList = source.createTypedArrayList(AgentWebInfo.CREATOR);
        this.WebRtcIpList = source.createTypedArrayList(AgentWebInfo.CREATOR);
        this.RoomIpList = source.createTypedArrayList(AgentWebInfo.CREATOR);
    }

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.IpList);
        dest.writeTypedList(this.WebRtcIpList);
        dest.writeTypedList(this.RoomIpList);
    }

    public GetMobileDeviceWebRtcAgentRespInfo(Parcel in) {
        this.IpList = in.createTypedArrayList(AgentWebInfo.CREATOR);
        this.WebRtcIpList = in.createTypedArrayList(AgentWebInfo.CREATOR);
        this.RoomIpList = in.createTypedArrayList(AgentWebInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetMobileDeviceWebRtcAgentRespInfo> CREATOR = new Parcelable.Creator<GetMobileDeviceWebRtcAgentRespInfo>() {
        @Override
        public GetMobileDeviceWebRtcAgentRespInfo createFromParcel(Parcel source) {
            return new GetMobileDeviceWebRtcAgentRespInfo(source);
        }

        @Override
        public GetMobileDeviceWebRtcAgentRespInfo[] newArray(int size) {
            return new GetMobileDeviceWebRtcAgentRespInfo[size];
        }
    };
}
