/*
 * Times the connection attempts for one device and order and reports them as statistics events.
 * The constructor fixes the device, order, user and token in an error record, and the client IP,
 * user, app version and network data in a log record. startConnect and endConnect stamp times into
 * the log record's per-channel entries. sendLog serializes the whole log record into the error
 * record's Msg and passes it to StatisticsManager.toCollectData, so a log sent between
 * startConnect and endConnect carries a start time but no end time.
 */
package com.base.statistics;

import com.base.statistics.bean.StatisticsConnectLogIpInfo;
import com.base.statistics.bean.StatisticsConnectLogReqInfo;
import com.base.statistics.bean.StatisticsDeviceConnectError;
import com.evtedex.utils.JsonUtil;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.model.DataManager;
import com.almenia.data.model.UserManager;

/**
 * 记录每个设备的连接时间等
 */
public class StatisticsConnectModel {
    private StatisticsDeviceConnectError mStatisticsDeviceConnectError;

    private StatisticsConnectLogReqInfo mInfo;

    public StatisticsConnectModel(String netData,long MobileDeviceID,long DeviceOrderID){
        mStatisticsDeviceConnectError = new StatisticsDeviceConnectError();
        mStatisticsDeviceConnectError.MobileDeviceID = MobileDeviceID;
        mStatisticsDeviceConnectError.DeviceOrderID = DeviceOrderID;
        // User id and token are read once here, so events from this instance keep them even if the
        // signed-in user changes later.
        mStatisticsDeviceConnectError.UserID = UserManager.getInstance().getUserId();
        mStatisticsDeviceConnectError.AccessToken = UserManager.getInstance().getAccessToken();


        mInfo = new StatisticsConnectLogReqInfo();
        mInfo.clientIp = DataManager.getInstance().getClientIp();
        mInfo.uid = UserManager.getInstance().getUserId();
        mInfo.versionName = ReqCfg.VersionName;
        mInfo.netData = netData;
    }



    private void pointEvent(String key, String msg) {
        try {
            // The same record is reused for every event and only Msg changes; a serialization
            // error is printed and that event is dropped.
            mStatisticsDeviceConnectError.Msg = msg;
            StatisticsManager.getInstance().toCollectData(key, JsonUtil.toJson(mStatisticsDeviceConnectError));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 发送日志
     * @param title 标题
     * @param msg 描述
     */
    public void sendLog(String key,int connectType,String title,String msg){
        mInfo.msg = msg;
        mInfo.type = connectType;
        mInfo.title = title;

        // The log record becomes a JSON string stored in Msg, which is serialized again, so
        // receivers see it as an escaped string inside the outer JSON.
        pointEvent(key, JsonUtil.toJson(mInfo));
    }

    /**
     * 获取连接信息
     */
    private StatisticsConnectLogIpInfo getStatisticsConnectLogIpInfo(int type) throws Exception {
        StatisticsConnectLogIpInfo mIpCfg = null;
        if (type == StatisticsCfg.CONNECT_MSG_ERROR){
            mIpCfg = mInfo.msgUrlInfo;
        }else if (type == StatisticsCfg.CONNECT_TOUCH_ERROR){
            mIpCfg = mInfo.controlUrlInfo;
        }else if (type == StatisticsCfg.CONNECT_MEDIA_ERROR){
            mIpCfg = mInfo.webRtcUrlInfo;
        }
        // Entries are created on first use and stored. Any type other than 10001, 10002 or 10003
        // gets a fresh entry that is never stored, so startConnect or endConnect with 10004 leaves
        // the log record unchanged.
        if (mIpCfg == null){
            mIpCfg = new StatisticsConnectLogIpInfo();

            if (type == StatisticsCfg.CONNECT_MSG_ERROR){
                mInfo.msgUrlInfo = mIpCfg;
            }else if (type == StatisticsCfg.CONNECT_TOUCH_ERROR){
                mInfo.controlUrlInfo = mIpCfg;
            }else if (type == StatisticsCfg.CONNECT_MEDIA_ERROR){
                mInfo.webRtcUrlInfo = mIpCfg;
            }
        }
        return mIpCfg;

    }

    public void startConnect(int type,String url){
        try {
            StatisticsConnectLogIpInfo mIpCfg = getStatisticsConnectLogIpInfo(type);
            mIpCfg.startTime = System.currentTimeMillis();
            mIpCfg.url = url;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void endConnect(int type){
        try {
            StatisticsConnectLogIpInfo mIpCfg = getStatisticsConnectLogIpInfo(type);
            mIpCfg.endTime = System.currentTimeMillis();
            // Example: started at 1000 ms and ended at 1350 ms gives reqTime 350; calling
            // endConnect again recomputes from the same startTime.
            mIpCfg.reqTime = mIpCfg.endTime - mIpCfg.startTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
