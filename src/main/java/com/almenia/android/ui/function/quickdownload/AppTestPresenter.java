/*
 * Drives the app check screen with two timers on one Handler. Once init finds a QuickInstallInfo
 * in the extras, it schedules one result query at 15 seconds and a step ticker at 30 seconds.
 * Unless isCheckRisk is set, it also sends command 24 with the app's details to the server. The
 * ticker advances the shown stage and saves it per user and file MD5, while the query moves the
 * view to a result screen. unsubscribe removes both timers.
 */
package com.almenia.android.ui.function.quickdownload;

import android.os.Bundle;
import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.DetectionResponse;
import com.almenia.data.bean.resp.QuickInstallInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @description  用于软件测试页面结果页面的逻辑
 */
public class AppTestPresenter extends AppTestContract.Presenter {

    private QuickInstallInfo info;

    /**
     * The current stage, shared by the ticker and its SharedPreferences key. The ticker stops
     * posting once step reaches stepMax.
     */
    private int step = 0;
    private int stepMax = 3;

    @Override
    public void init(Bundle args, boolean isCheckRisk) {
        if (args == null){
            return;
        }

        info = args.getParcelable("QuickInstallInfo");
        if (info == null){
            return;
        }

        // Timers are scheduled only after info is known, which the query relies on when it reads
        // info.FileMd5.
        handler.postDelayed(runnableOk,1000*15);
        handler.postDelayed(runnable,1000*30);
        if (!isCheckRisk){
            MLog.d("quick",JsonUtil.toJson(info));
            CommandInfo mCommandInfo = new CommandInfo();
            mCommandInfo.ApkName = info.AppName;
            mCommandInfo.PackageName = info.Package;
            mCommandInfo.DeviceOrderID = info.DeviceOrderID;
            mCommandInfo.ApkPic = info.IconUrl;
            mCommandInfo.ApkMd5 = info.FileMd5;
            mCommandInfo.PhoneGuid = info.PhoneGUID;
            mCommandInfo.ManufacturerChannel = ReqCfg.ChannelName;

            // Both outcomes only close the wait indicator, and the response body is not read.
            mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(24,mCommandInfo), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo resInfo) throws Exception {
                    mView.dismissWait();
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                }
            });
        }

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();

        if (handler != null){
            // Removes every pending runnable on this handler, so neither timer fires after the
            // presenter is detached.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With stepMax 3: at 30 s step becomes 1 and is saved; at 60 s it becomes 2 and is
            // saved; at 90 s it becomes 3, which is shown but not saved, and no further tick is
            // posted.
            step++;
            mView.setTestStep(step);
            if (step < stepMax){
                if (info != null){
                    SharedPreUtil.put(BaseApplication.getAppContext(),"sp_test_step" + UserManager.getInstance().getUserId() + info.FileMd5,step);
                }
                handler.postDelayed(runnable,1000*30);
            }
        }
    };

    private Runnable runnableOk = new Runnable() {
        @Override
        public void run() {
            // Runs once, 15 s after init, and only the first list entry decides the outcome: State
            // 4 opens the detail screen, and any other state opens the failure screen. A null
            // response, an empty list or a failed request does nothing, so the ticker keeps
            // running.
            mHttpTask.startTask(HttpManager.getInstance().ApkDetectionListOnly(info.FileMd5), new Consumer<DetectionResponse>() {
                @Override
                public void accept(DetectionResponse response) throws Exception {
                    if (response != null){
                        List<DetectionInfo> detectionInfos = response.DetectionList;
                        if (detectionInfos != null && detectionInfos.size() > 0){
                            if (response.DetectionList.get(0).State == 4){
                                mView.toInfo(response.DetectionList.get(0));
                            }else {
                                mView.toAppTestFail(response.DetectionList.get(0));
                            }
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    };

}
