package com.evtedex.media.data.bean;

/**
 * Status message from the video player, e.g. type 6001 "ice connected".
 */
public class MediaMsgRespInfo {
    public int type;
    public String msg;
}
