/*
 * Routes statistics events from one process-wide instance to Firebase Analytics and, optionally,
 * to the app's own server through HttpManager. init must run first: it stores the context,
 * subscribes a new HttpTask and obtains the Firebase instance, and until then the toCollect
 * methods log nothing. Those methods send each event to Firebase with its payload in a single Data
 * parameter. They then forward it to the server through the private callback when webEnable is
 * set, or always for toCollectDataAlways. The toStatisticsData methods post directly and need init
 * to have run and onDestory not yet, since they use mHttpTask without a check.
 */
package com.base.statistics;

import android.content.Context;
import android.os.Bundle;

import com.base.statistics.bean.StatisticsReqInfo;
import com.evtedex.api.api.HttpManager;
import com.evtedex.net.http.HttpTask;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.log.MLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

public class StatisticsManager {


    private HttpTask mHttpTask;
    private Context context;

    private boolean webEnable =false;//webview统计是否打开

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile StatisticsManager manager;

    private FirebaseAnalytics mFirebaseAnalytics;

    private StatisticsManager() {

    }


    public static StatisticsManager getInstance(){
        // The outer check skips the lock once the instance is set; the inner check stops two
        // racing threads from both creating one.
        if (manager == null){
            synchronized (StatisticsManager.class){
                if (manager == null){
                    manager = new StatisticsManager();
                }
            }
        }
        return manager;
    }


    /**
     * webCallBack becomes webEnable, which gates server forwarding in toCollectData and
     * toCollectUserData. Calling init again replaces both the task and the Firebase instance.
     */
    public void init(Context context,boolean webCallBack){
        this.context =  context;
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
        webEnable = webCallBack;

        mFirebaseAnalytics  = FirebaseAnalytics.getInstance(context);

    }



    /**
     * mHttpTask stays null afterwards. Server forwarding is then skipped, even though the Firebase
     * instance is still set.
     */
    public void onDestory(){
        if (mHttpTask != null){
            mHttpTask.unsubscribe();
            mHttpTask=null;
        }
    }


    public void logEventAppsFlyer(String key, String msg){
    }

    /**
     * 点事件
     */
    public void toCollectData(String key, String msg) {
        logEventAppsFlyer(key,msg);
        // Forwarding is nested inside the Firebase check, so before init no event reaches the
        // server either, whatever webEnable says.
        if(mFirebaseAnalytics !=null ){
            Bundle bundle = new Bundle();
            bundle.putString("Data",msg);
            mFirebaseAnalytics.logEvent(key,bundle);
            if(webEnable){
                if( mStatisticsCallBack != null){
                    mStatisticsCallBack.statisticsData(key,msg);

                }
            }

        }

    }

    /**
     * 点事件，不论webEnable都上报
     */
    public void toCollectDataAlways(String key, String msg) {
        logEventAppsFlyer(key,msg);
        if(mFirebaseAnalytics !=null ){
            Bundle bundle = new Bundle();
            bundle.putString("Data",msg);
            mFirebaseAnalytics.logEvent(key,bundle);
            if( mStatisticsCallBack != null){
                mStatisticsCallBack.statisticsData(key,msg);
            }
        }

    }

    /**
     * 统计用户信息
     */
    public void toCollectUserData(String key) {
        try {
            // Builds the payload from the user id and token current at call time. A serialization
            // failure is caught, and then the whole event, including the Firebase part, is
            // skipped.
            BaseUserReqInfo mInfo = new StatisticsReqInfo();
            mInfo.UserID = UserManager.getInstance().getUserId();
            mInfo.AccessToken = UserManager.getInstance().getAccessToken();
            Bundle bundle = new Bundle();
            bundle.putString("Data", JsonUtil.toJson(mInfo));
            logEventAppsFlyer(key,JsonUtil.toJson(mInfo));
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(key, bundle);
                if(webEnable) {
                    if (mStatisticsCallBack != null) {
                        mStatisticsCallBack.statisticsData(key, JsonUtil.toJson(mInfo));

                    }
                }
            }

        }catch (Exception E){
            E.printStackTrace();
        }

    }


    /**
     * Posts through HttpManager.toCollectData on the shared task; success and failure are only
     * logged, with no retry.
     */
    public void toStatisticsData(String key, String data){
            mHttpTask.startTaskThred(HttpManager.getInstance().toCollectData(key,data), new Consumer<CreateSignUrlResponse>() {
                @Override
                public void accept(CreateSignUrlResponse accessTokenResponse) throws Exception {
                    MLog.d("统计成功");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MLog.d("统计失败");
                }
            });

    }


    private final StatisticsCallBack mStatisticsCallBack = new StatisticsCallBack() {
        @Override
        public void statisticsData(String key, String data) {
            // This null check makes forwarding stop silently once onDestory has cleared the task.
            if (mHttpTask != null) {
                toStatisticsData(key,data);
            }
        }
    };


    public void toStatisticsDataOBS(String message){
        // Always uses the OBS_POINT key and bypasses both Firebase and webEnable.
        mHttpTask.startTaskThred(HttpManager.getInstance().toCollectData(StatisticsCfg.OBS_POINT,message), new Consumer<CreateSignUrlResponse>() {
            @Override
            public void accept(CreateSignUrlResponse accessTokenResponse) throws Exception {
                MLog.d("统计成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.d("统计失败");
            }
        });
    }


    /**
     * 媒体连接统计
     */
    public void toStatisticsData(long OrderID,long MobileDeviceID,String key,String data){
        // Same posting pattern, but through toMediaCollectData, which also receives the order and
        // device ids.
        mHttpTask.startTaskThred(HttpManager.getInstance().toMediaCollectData(OrderID,MobileDeviceID,key,data), new Consumer<CreateSignUrlResponse>() {
            @Override
            public void accept(CreateSignUrlResponse accessTokenResponse) throws Exception {
                MLog.d("统计成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.d("统计失败");
            }
        });
    }




}
