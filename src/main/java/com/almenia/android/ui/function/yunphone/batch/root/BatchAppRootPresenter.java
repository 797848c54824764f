package com.almenia.android.ui.function.yunphone.batch.root;

import android.os.Bundle;

import com.base.cmd.connect.client.CmdClinetBatchSimpleCallBack;
import com.base.cmd.connect.client.CmdClinetBatchSimpleModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdAppReqInfo;
import com.base.cmd.data.req.CmdClinetSimpleInfo;
import com.base.cmd.data.req.CmdRooAppReqInfo;
import com.base.cmd.data.resp.CmdAppInfo;
import com.base.statistics.StatisticsManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.JsonUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * App root tab: collects the user apps of every selected phone (cmd 100003), lets the user pick
 * some and sends each phone the root change for them (cmd 100004).
 */
public class BatchAppRootPresenter extends BatchAppRootContract.Presenter {

    private ArrayList<UserMobileDevice> devices = new ArrayList<>();
    private final LinkedHashMap<String, CmdAppInfo> appInfos = new LinkedHashMap<>();
    private final HashMap<String, CmdAppInfo> selectMap = new HashMap<>();
    private String keyword = "";
    private CmdClinetBatchSimpleModel mCmdModel;
    private CmdClinetBatchSimpleCallBack mCallBack;

    @Override
    public void collectData(String source) {
        StatisticsManager.getInstance().toCollectUserData(source);
    }

    @Override
    public void init(Bundle bundle) {
        if (bundle != null && bundle.getParcelableArrayList("selectDevices") != null) {
            devices = bundle.getParcelableArrayList("selectDevices");
        }
        CmdAppReqInfo cmdAppReqInfo = new CmdAppReqInfo();
        cmdAppReqInfo.type = 2;
        mView.showWait();
        send(100003, JsonUtil.toJson(cmdAppReqInfo), new CmdClinetBatchSimpleCallBack() {
            @Override
            public void response(String id, String data) {
                List<CmdAppInfo> list = JsonUtil.parseToList(data, CmdAppInfo.class);
                if (list != null) {
                    for (CmdAppInfo appInfo : list) {
                        appInfos.put(appInfo.packageName, appInfo);
                    }
                }
            }

            @Override
            public void comple() {
                if (mView != null) {
                    mView.dismissWait();
                    mView.setList(appInfos, keyword);
                }
            }
        });
    }

    @Override
    public void toCommit(boolean isEnableRoot) {
        if (selectMap.isEmpty()) {
            Toaster.show(R.string.please_choose_app);
            return;
        }
        CmdRooAppReqInfo req = new CmdRooAppReqInfo();
        req.changeApps = new ArrayList<>(selectMap.keySet());
        req.rootApps = isEnableRoot ? new ArrayList<>(selectMap.keySet()) : new ArrayList<>();
        // Only the phones that answered took the change; a phone that failed sends no response.
        final List<String> answered = new ArrayList<>();
        send(100004, JsonUtil.toJson(req), new CmdClinetBatchSimpleCallBack() {
            @Override
            public void response(String id, String data) {
                answered.add(id);
            }

            @Override
            public void comple() {
                Toaster.show(answered.size() == devices.size() ? R.string.root_app_success : R.string.operation_error);
            }
        });
        try {
            collectData(isEnableRoot ? "Professional_appRoot_open" : "Professional_appRoot_close");
        } catch (Exception e) {
        }
    }

    @Override
    public void itemClick(CmdAppInfo commandData) {
        if (selectMap.remove(commandData.packageName) == null) {
            selectMap.put(commandData.packageName, commandData);
        }
        mView.setAdapterMap(selectMap);
    }

    @Override
    public void setKeyword(String value) {
        keyword = value;
        mView.setList(appInfos, keyword);
    }

    /**
     * Sends one command to every selected phone over its message channel, with that phone's token;
     * the callback is kept here because the model holds it weakly.
     */
    private void send(int cmd, String data, CmdClinetBatchSimpleCallBack callBack) {
        List<CmdClinetSimpleInfo> infos = new ArrayList<>();
        for (UserMobileDevice device : devices) {
            AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(device.MobileDeviceInfo);
            String token = TokensManager.getInstance().getTokenObject(device.DeviceOrderID) != null ? TokensManager.getInstance().getTokenObject(device.DeviceOrderID).AccessToken : "";
            infos.add(new CmdClinetSimpleInfo(String.valueOf(device.DeviceOrderID), agentInfo.getMsgUrl(), agentInfo.getLocalMsgUrl(), agentInfo.isProxy(),
                    CmdWrapModel.createCmdWrapReqInfoForStr(cmd, data, token)));
        }
        if (mCmdModel != null) {
            mCmdModel.onDestory();
        }
        mCallBack = callBack;
        mCmdModel = new CmdClinetBatchSimpleModel();
        mCmdModel.req(infos, callBack);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (mCmdModel != null) {
            mCmdModel.onDestory();
            mCmdModel = null;
        }
    }
}
