/*
 * Measures latency to device hosts with PingUtils and reports the results to the backend through
 * one lazily created, shared HttpTask. toPingIp pings a single IP, posts the first result's
 * average on EventBus and reports every result against a device order. toPingIpOnlyOrderID first
 * fetches a room list, pings all room IPs, pairs each result with its room by IP and sends the
 * pairs for an order. Report replies are ignored, and errors are ignored or only printed.
 */
package com.almenia.android.model;

import com.evtedex.api.api.HttpManager;
import com.evtedex.net.http.HttpTask;
import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.rtcagent.callback.PingListCallBack;
import com.evtedex.rtcagent.utils.PingUtils;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.MatchReqInfo;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.GetMobileDeviceWebRtcAgentRespInfo;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PingIpManager {

    private static volatile PingIpManager manager;

    public static PingIpManager getInstance() {
        if (manager == null) {
            synchronized (PingIpManager.class) {
                if (manager == null) {
                    manager = new PingIpManager();
                }
            }
        }
        return manager;
    }

    /**
     * Shared by both report paths. It is created and subscribed on first use and is never released
     * in this class.
     */
    public HttpTask mHttpTask;

    /**
     * 向后台报告延迟
     * @param pingInfo
     * @param DeviceOrderID
     * @param ReportPlace
     */
    private void toUpPing(PingInfo pingInfo,long DeviceOrderID,int ReportPlace){
        if (mHttpTask == null) {
            mHttpTask = new HttpTask();
            mHttpTask.subscribe();
        }
        // Loss arrives as text such as "12.5%". The percent sign is stripped, 12.5 is parsed, and
        // it is floored to 12 when sent. Null or empty text reports 0, and text that still isn't a
        // number throws out of this method.
        double lost = 0.0;
        if (!TextUtils.isEmpty(pingInfo.packetLoss)) {
            lost = Double.parseDouble(pingInfo.packetLoss.replaceAll("[%]", ""));
        }
        // max, min and avg are floored, not rounded, so an average of 23.9 is reported as 23. Both
        // reply consumers are empty, so the outcome is discarded.
        mHttpTask.startTask(HttpManager.getInstance().ReportDeviceNetworkState(DeviceOrderID, (int) Math.floor(pingInfo.max),
                        (int) Math.floor(pingInfo.min), (int) Math.floor(pingInfo.avg), (int) Math.floor(lost),
                        pingInfo.ip,ReportPlace)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
    /**
     * 按IP ping
     * @param ip
     * @param DeviceOrderID
     */
    public void toPingIp(String ip, long DeviceOrderID, int ReportPlace) {
        PingUtils.ping(new PingListCallBack() {
            @Override
            public void onPingResult(PingInfo[] infos) {
                // A null or empty result posts nothing and reports nothing. Otherwise only
                // infos[0] feeds the event, while every result is reported with the same order id
                // and report place.
                if (infos != null && infos.length > 0) {
                    EventBus.getDefault().post(new Event.ChatPingOk(infos[0].avg));
                    for (PingInfo pingInfo : infos) {
                        toUpPing(pingInfo,DeviceOrderID,ReportPlace);
                    }
                }
            }
        }, ip);
    }

    /**
     * 按订单ID ping
     * @param OrderID
     */

    public void toPingIpOnlyOrderID(String OrderID){
        if (mHttpTask == null) {
            mHttpTask = new HttpTask();
            mHttpTask.subscribe();
        }
        mHttpTask.startTask(HttpManager.getInstance().GetComputerroomAgentWeb(),
                new Consumer<GetMobileDeviceWebRtcAgentRespInfo>(){
                    @Override
                    public void accept(GetMobileDeviceWebRtcAgentRespInfo info) throws Exception {
                        long nowTime = System.currentTimeMillis();
                        if (info != null) {
                            // A null room-list reply is ignored. Otherwise every room IP is
                            // pinged, and the report is built in the ping callback.
                            PingUtils.ping(info.RoomIpList, new PingListCallBack() {
                                @Override
                                public void onPingResult(PingInfo[] pings) {
                                    List<MatchReqInfo> matchReqInfos = new ArrayList<>();
                                    // Each ping is compared with every room, so an IP shared by
                                    // two rooms yields one entry per room. A ping whose IP matches
                                    // no room is dropped.
                                    for (PingInfo pingInfo : pings) {
                                        for (AgentWebInfo ipInfo : info.RoomIpList){
                                            if(pingInfo.ip.equals(ipInfo.Ip)){
                                                MatchReqInfo matchReqInfo = new MatchReqInfo();
                                                matchReqInfo.RoomID = ipInfo.RoomID;
                                                // The minimum time is reported, floored, so 17.9
                                                // becomes 17.
                                                matchReqInfo.RoomPing = (int) Math.floor(pingInfo.min);
                                                matchReqInfos.add(matchReqInfo);
                                            }
                                        }
                                    }
                                    // Sent even when nothing matched, in which case the order gets
                                    // an empty list. This nested request reuses the same HttpTask.
                                    mHttpTask.startTask(HttpManager.getInstance().ReportPayOrderMatch(OrderID,matchReqInfos),
                                            new Consumer<BaseWrapperResInfo>() {
                                                @Override
                                                public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {

                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                }
                            });
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }
}
