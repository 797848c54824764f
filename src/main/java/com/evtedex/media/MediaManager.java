/*
 * Process-wide singleton that drives one MediaRtcModel. init stores a weak Context and the
 * MediaInfo, builds the player parameters and starts the model once. Later play, mute, rotate,
 * bitrate and fps calls pass through while the model exists, and onDestory drops it. Player events
 * come back on the inner status callback and go to a weakly held MediaManagerCallBack.
 * getMediaInfoData returns the stored MediaInfo as JSON, including the datatype chosen during
 * init.
 */
package com.evtedex.media;

import android.content.Context;
import android.view.View;

import com.evtedex.media.data.bean.MediaInfo;
import com.evtedex.media.data.bean.MediaMsgRespInfo;
import com.evtedex.utils.CocUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.log.MLog;
import com.dalberen.model.DRRtcInputParameters;
import com.dalberen.player.DRRtcPlayer;
import com.dalberen.player.IDRPlayerStatusCallback;
import com.dalberen.utils.DRSystemUtils;

import java.lang.ref.WeakReference;

/**
 * 媒体层管理器
 */
public class MediaManager {
    private static final String TAG = MediaManager.class.getSimpleName();
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile MediaManager manager;
    /**
     * Keeps the singleton from pinning the caller's context; initMedia reads it right after init
     * stores it, while the caller still holds the context.
     */
    private WeakReference<Context> mContext; // 弱引用的Context实例
    /**
     * The caller must keep its own reference to the listener, or events are dropped once it is
     * collected.
     */
    private WeakReference<MediaManagerCallBack> mMediaManagerCallBack; // 弱引用的回调实例
    private MediaInfo mMediaInfo;
    private MediaRtcModel mMediaRtcModel;
    /**
     * True from initMedia until the first frame; gates the log callback.
     */
    private boolean isLog;

    private MediaManager() {
    }

    public static MediaManager getInstance() {
        if (manager == null) {
            synchronized (MediaManager.class) {
                if (manager == null) {
                    manager = new MediaManager();
                }
            }
        }
        return manager;
    }


    /**
     * 初始化Rtc
     */
    public void init(Context context, MediaInfo mediaInfo, View mRenderView, int DeviceSource) {
        mContext = new WeakReference<>(context);
        // Stored before initMedia, which reads mMediaInfo.isNewDataType; mediaInfo and mMediaInfo
        // are the same object here.
        this.mMediaInfo = mediaInfo;
        initMedia(mRenderView, mediaInfo, DeviceSource);
    }

    /**
     * 初始化Rtc
     */
    private void initMedia(View mRenderView, MediaInfo mediaInfo, int DeviceSource) {
        // The singleton keeps its model, so repeated init calls without onDestory leave the
        // running player and its parameters unchanged.
        if (mMediaRtcModel == null) {
            isLog = true;
            DRRtcInputParameters params = new DRRtcInputParameters();
            // E.g. device ID 7 at 1000 ms gives order id "71000".
            params.setOrderid(String.valueOf(mediaInfo.mobileDeviceID) + System.currentTimeMillis());
            params.setExpand("");
            params.setIsmgr(1);
            params.setWssserveraddr("");
            params.setWsserveraddr("");
            params.setTcpserveraddr("");
            params.setWidth(mediaInfo.width);
            params.setHeight(mediaInfo.height);
            params.setConnType(1);
            params.setStunserveraddr("stun:" + mediaInfo.webRTCIP + ":3478");
            params.setServerMsg(mediaInfo.localIP + ":" + mediaInfo.aVPort);
            // Overwrites the empty websocket address set above with the server's IP and port.
            params.setWsserveraddr("ws://" + mediaInfo.webRTCIP + ":" + mediaInfo.webRTCPort);
            //兼容转发
            if (mediaInfo.useWebRTC) {
                params.setApptype("yunphone");
            } else {
                params.setApptype("websocket");
            }

            // videoType 0: 使用H264解码 1:使用h265解码
            if (DRSystemUtils.isH265HWDecoderSupport() && !CocUtil.isEmulator(mContext.get()) && !mediaInfo.isH264) {
                if(mMediaInfo.isNewDataType) mediaInfo.datatype = 6;
                else mediaInfo.datatype =2;
                params.setVideotype(1);
            } else {
                if(mMediaInfo.isNewDataType) mediaInfo.datatype = 5;
                else mediaInfo.datatype =1;
                params.setVideotype(0);
            }

            // Escaped JSON carrying guid, token, datatype, size, bitrate, fps and version 1; it is
            // built after the datatype choice so it carries that value.
            String param = "{\\\"PhoneGuid\\\":\\\"" + mediaInfo.phoneGuid + "\\\",\\\"Token\\\":\\\"" + mediaInfo.token + "\\\",\\\"datatype\\\":" + mediaInfo.datatype + ",\\\"width\\\":" + mediaInfo.width + ",\\\"height\\\":" + mediaInfo.height + ",\\\"bitrate\\\":" + mediaInfo.bitrate + ",\\\"fps\\\":" + mediaInfo.fps + ",\\\"version\\\":1}";

            params.setParam(param);
            MLog.d(TAG, params.toString());
            MLog.eTag("RtcAgent 当前视频地址:" + mediaInfo.webRTCIP);
            mMediaRtcModel = new MediaRtcModel();
            // Portrait orientation and device source 1 are fixed here.
            mMediaRtcModel.init(mRenderView, params, mPlayerStatusCallback, 1, 1);  //1竖屏  0横屏
        }
    }

    public void mute(boolean isMute) {
        if (mMediaRtcModel != null)
            mMediaRtcModel.mute(isMute);
    }

    /**
     * Type 0 renders landscape, 1 portrait, and anything else leaves the orientation as is; the
     * device source sent is always 1.
     */
    public void rotateScreen(int type, int DeviceSource) {
        if (mMediaRtcModel != null)
            mMediaRtcModel.autoRotateScreen(type, 1);
    }

    private IDRPlayerStatusCallback mPlayerStatusCallback = new IDRPlayerStatusCallback() {

        @Override
        public void onInit(DRRtcPlayer player) {

        }

        @Override
        public void onConnect(DRRtcPlayer player) {

        }

        @Override
        public void onDisconnect(DRRtcPlayer player) {
            MLog.d(TAG, "onDisconnect=");
        }


        @Override
        public void onLocalMessage(DRRtcPlayer player, int i1, int i2, float v) {
            MLog.d(TAG, "本地流回调= i" + i1 + "  i1=" + i2 + "    =" + v);
            if (mMediaManagerCallBack != null && mMediaManagerCallBack.get() != null)
                mMediaManagerCallBack.get().fps(i1);
        }

        @Override
        public void onReceiveFirstVideoFrame(DRRtcPlayer player, long firstFrameCost) {
            if (mMediaManagerCallBack != null && mMediaManagerCallBack.get() != null)
                mMediaManagerCallBack.get().connectSuccess();
            // Later remote messages are no longer copied to the log callback.
            isLog = false;
        }

        @Override
        public void onRemoteMessage(DRRtcPlayer player, String jsonMsg) {
            MLog.d(TAG, "视频流回调=" + jsonMsg);
            try {
                MediaMsgRespInfo mediaMsgRespInfo = JsonUtil.parsData(jsonMsg, MediaMsgRespInfo.class);
                if (mediaMsgRespInfo != null) {
                    log(jsonMsg);
                    if (mMediaManagerCallBack != null && mMediaManagerCallBack.get() != null) {
                        // Type 6001 is a connection-state report: "ice connected" is dropped, "ice
                        // disconnected" goes to outLine, and other 6001 text falls through to the
                        // switch, which ignores it.
                        if (mediaMsgRespInfo.type == 6001 && mediaMsgRespInfo.msg.equals("ice connected")) {
                            return;
                        }
                        if (mediaMsgRespInfo.type == 6001 && mediaMsgRespInfo.msg.equals("ice disconnected")) {
                            mMediaManagerCallBack.get().outLine(mediaMsgRespInfo.msg);
                            return;
                        }
                        switch (mediaMsgRespInfo.type) {
                            // Codes 6002–6004 go to cutLine for a case-insensitive "ice Connection
                            // Failed" and to finsh otherwise; unlike MediaCModel, this class keeps
                            // no success flag.
                            case 6002: case 6003: case 6004: {
                                if (mediaMsgRespInfo.msg.equalsIgnoreCase("ice Connection Failed")) {
                                    mMediaManagerCallBack.get().cutLine(mediaMsgRespInfo.msg);
                                } else mMediaManagerCallBack.get().finsh(mediaMsgRespInfo.msg);
                                break;
                            }
                            // Exact text "Disconnected from server" triggers restart; any other
                            // 6005 message is reported through outLine.
                            case 6005: {
                                //与中转服务器断开
                                if (mediaMsgRespInfo.msg.equals("Disconnected from server")) {
                                    mMediaManagerCallBack.get().restart();
                                } else {
                                    mMediaManagerCallBack.get().outLine(mediaMsgRespInfo.msg);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors and a null msg are printed and swallowed, so the listener receives
                // nothing for that message.
                e.printStackTrace();
            }
        }
    };

    private void log(String jsonMsg) {
        if (isLog && mMediaManagerCallBack != null && mMediaManagerCallBack.get() != null)
            mMediaManagerCallBack.get().log(jsonMsg);
    }

    public void play() {
        if (mMediaRtcModel != null)
            mMediaRtcModel.play();
    }

    /**
     * 流媒体监听回调
     */
    public void setMediaManagerModelCallBack(MediaManagerCallBack callBack) {
        this.mMediaManagerCallBack = new WeakReference<>(callBack);
    }

    public boolean isPlay() {
        return mMediaRtcModel != null;
    }

    public void onDestory(boolean colsePlay) {
        if (mMediaRtcModel != null) {
            mMediaRtcModel.onDestory(colsePlay);
            // Nulling lets a later init on the singleton build a new model.
            mMediaRtcModel = null;
        }
    }

    /**
     * 获取媒体信息的json
     */
    public String getMediaInfoData() {
        // Empty string until init has stored a MediaInfo; after init the JSON reflects the
        // datatype set in initMedia.
        return mMediaInfo != null ? JsonUtil.toJson(mMediaInfo) : "";
    }

    /**
     * 更改码率
     */
    public void changeBitrate(int bitrate) {
        if (mMediaRtcModel != null) mMediaRtcModel.changeBitrate(bitrate);
    }
   public void changeFps(int bitrate) {
        if (mMediaRtcModel != null) mMediaRtcModel.changeFps(bitrate);
    }

}
