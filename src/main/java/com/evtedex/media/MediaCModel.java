/*
 * Wraps one MediaRtcModel for a remote video stream. init builds the player parameters from a
 * MediaInfo and starts the model once. Play, mute, rotation, bitrate and fps calls are passed
 * through while a model exists, and onDestory drops it. Player events arrive on the inner status
 * callback, which updates isSuccess and isLog and reports to a weakly held MediaManagerCallBack.
 * Events that arrive before a callback is set are dropped. Unlike MediaManager this class is not a
 * singleton, so each instance owns its own player.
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
public class MediaCModel {
    private static final String TAG = MediaCModel.class.getSimpleName();
    private Context mContext;
    /**
     * This model does not keep the listener alive; once the listener is collected, every check
     * below fails and events are dropped.
     */
    private WeakReference<MediaManagerCallBack> mMediaManagerCallBack; // 弱引用的回调实例
    private MediaInfo mMediaInfo;
    private MediaRtcModel mMediaRtcModel;
    /**
     * True from initMedia until the first video frame; while it is true, parsed remote messages
     * are copied to the callback's log.
     */
    private boolean isLog;
    private View mRenderView;
    /**
     * Set true by the first video frame and set false again by any 6002–6005 remote message.
     */
    private boolean isSuccess;
    private boolean isClose;
    private int mReConnectCount;//重连次数

    /**
     * 播放器初始化
     *  @param context
     * @param mediaInfo
     * @param mRenderView
     */
    public void init(Context context, MediaInfo mediaInfo, View mRenderView) {
        this.isClose = false;
        this.mContext = context;
        this.mMediaInfo = mediaInfo;
        this.mRenderView = mRenderView;
        // Fields are assigned first because initMedia reads mContext for the emulator check and
        // mMediaInfo for isNewDataType.
        initMedia(mRenderView, mediaInfo);
    }

    /**
     * 初始化Rtc
     */
    private void initMedia(View mRenderView, MediaInfo mediaInfo) {
        // While a model exists, another init only refreshes the fields above; the player keeps its
        // first parameters until onDestory clears the model.
        if (mMediaRtcModel == null) {
            isLog = true;
            DRRtcInputParameters params = new DRRtcInputParameters();
            // Order id is the device ID followed by the current millis, e.g. ID 7 at 1000 ms gives
            // "71000".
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
            // Replaces the empty websocket address set above with the server's IP and port.
            params.setWsserveraddr("ws://" + mediaInfo.webRTCIP + ":" + mediaInfo.webRTCPort);
            //兼容转发
            if (mediaInfo.useWebRTC) {
                params.setApptype("yunphone");
            } else {
                params.setApptype("websocket");
            }

            // videoType 0: 使用H264解码 1:使用h265解码
            if (DRSystemUtils.isH265HWDecoderSupport() && !CocUtil.isEmulator(mContext) && !mediaInfo.isH264) {
                if(mMediaInfo.isNewDataType) mediaInfo.datatype = 6;
                else mediaInfo.datatype =2;
                params.setVideotype(1);
            } else {
                if(mMediaInfo.isNewDataType) mediaInfo.datatype = 5;
                else mediaInfo.datatype =1;
                params.setVideotype(0);
            }
            // The literal yields a JSON object whose quotes are preceded by backslashes. It
            // carries guid, token, the datatype just chosen, size, bitrate, fps and a fixed
            // version 1.
            String param = "{\\\"PhoneGuid\\\":\\\"" + mediaInfo.phoneGuid + "\\\",\\\"Token\\\":\\\"" + mediaInfo.token + "\\\",\\\"datatype\\\":" + mediaInfo.datatype + ",\\\"width\\\":" + mediaInfo.width + ",\\\"height\\\":" + mediaInfo.height + ",\\\"bitrate\\\":" + mediaInfo.bitrate + ",\\\"fps\\\":" + mediaInfo.fps + ",\\\"version\\\":1}";
            params.setParam(param);
            MLog.d(TAG, params.toString());
            MLog.eTag("RtcAgent 当前视频地址:" + mediaInfo.webRTCIP);
            mMediaRtcModel = new MediaRtcModel();
            // Orientation 1 makes MediaRtcModel render portrait; device source is fixed at 1.
            mMediaRtcModel.init(mRenderView, params, mPlayerStatusCallback, 1, 1);  //1竖屏  0横屏
        }
    }

    public void mute(boolean isMute) {
        if (mMediaRtcModel != null)
            mMediaRtcModel.mute(isMute);
    }

    /**
     * MediaRtcModel always receives device source 1 here; type 0 renders landscape, 1 portrait,
     * and other values change nothing.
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
            isSuccess = true;
            if (mMediaManagerCallBack != null && mMediaManagerCallBack.get() != null)
                mMediaManagerCallBack.get().connectSuccess();
            // Stops remote messages reaching the log callback once the stream is up.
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
                        // Codes 6002–6004 end the session: a case-insensitive "ice Connection
                        // Failed" goes to cutLine, anything else to finsh. Code 6005 with exactly
                        // "Disconnected from server" asks for restart, and other 6005 text goes to
                        // outLine. All other types are only logged, and a null msg throws into the
                        // catch below.
                        switch (mediaMsgRespInfo.type) {
                            case 6002: case 6003: case 6004: {
                                isSuccess = false;
                                if (mediaMsgRespInfo.msg.equalsIgnoreCase("ice Connection Failed")) {
                                    mMediaManagerCallBack.get().cutLine(mediaMsgRespInfo.msg);
                                } else mMediaManagerCallBack.get().finsh(mediaMsgRespInfo.msg);
                                break;
                            }
                            case 6005: {
                                //与中转服务器断开
                                isSuccess = false;
                                if (mediaMsgRespInfo.msg.equals("Disconnected from server")) {
                                    mMediaManagerCallBack.get().restart();
                                } else {
                                    mMediaManagerCallBack.get().outLine(mediaMsgRespInfo.msg);
                                }
                                break;
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 输出日志回调
     */
    private void log(String jsonMsg) {
        if (isLog && mMediaManagerCallBack != null && mMediaManagerCallBack.get() != null)
            mMediaManagerCallBack.get().log(jsonMsg);
    }

    public boolean isSuccess() {
        return isSuccess;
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
        // True from init until onDestory, whether or not any frame has arrived.
        return mMediaRtcModel != null;
    }

    public void onDestory(boolean colsePlay) {
        this.isClose = true;
        if (mMediaRtcModel != null) {
            mMediaRtcModel.onDestory(colsePlay);
            // Cleared so the next init builds a fresh model and player.
            mMediaRtcModel = null;
        }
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
