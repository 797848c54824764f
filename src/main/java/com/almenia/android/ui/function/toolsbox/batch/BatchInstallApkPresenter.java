/*
 * Holds the apps picked on the two install pages and turns them into an install request. Fragments
 * post BatchInstallChangeEvent on the event bus; each event replaces the map for its page (pos 0
 * or pos 1) and pushes the combined count to the view. toCommit collects file IDs from both maps
 * and order IDs from the devices read in init, sends one HTTP batch install, and closes the view
 * on success. subscribe and unsubscribe register and unregister the presenter on the bus, and
 * unsubscribe also shuts down any command model.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.base.cmd.connect.client.CmdClinetBatchSimpleCallBack;
import com.base.cmd.connect.client.CmdClinetBatchSimpleModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdAreaServerInfo;
import com.base.cmd.data.req.CmdClinetSimpleInfo;
import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.Util;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.BatchInstallBean;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AreaServerInfo;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.view.BaseView2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchInstallApkPresenter extends BatchInstallApkContract.Presenter {
    private CmdClinetBatchSimpleModel mCmdClinetBatchSimpleModel;
    /**
     * When the batch command completes, this shows the installing toast, records the statistic
     * (any exception there is ignored) and closes the screen.
     */
    public CmdClinetBatchSimpleCallBack callBack = new CmdClinetBatchSimpleCallBack() {
        @Override
        public void comple() {
            Toaster.show(R.string.installing_tip);
            try {
                collectData("Professional_install_switch");
            }catch (Exception e){}
            mView.toFinish();
        }

        @Override
        public void response(String deviceId, String cmdWrapResInfo) {

        }

    };
    /**
     * Picks from page 0, keyed by a Long id. Each event for that page replaces the whole map.
     */
    private HashMap<Long, FileInfoResp> map0 = new HashMap<>();
    private HashMap<Long, AreaServerInfo> map1 = new HashMap<>();
    /**
     * Target devices. This stays empty unless init finds a bundle, in which case it is replaced by
     * the 'selectId' list.
     */
    private ArrayList<MobileDevice> deviceList = new ArrayList<>();

    /**
     * Runs on the main thread so setSelectCount can touch views. The count is the sum of both
     * maps: 2 entries in map0 and 3 in map1 show 5. A null event or an unknown pos changes no map
     * but still refreshes the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BatchInstallChangeEvent(Event.BatchInstallChangeEvent event) {
        if (event != null) {
            switch (event.pos) {
                case 0:
                    this.map0.clear();
                    this.map0.putAll(event.map0);
                    break;
                case 1:
                    this.map1.clear();
                    this.map1.putAll(event.map1);
                    break;
            }
        }
        mView.setSelectCount(map0.size() + map1.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(Event.FinishSelectDevices event) {
        // Forwards only while a view is attached.
        BaseView2 mBaseView = this.mView;
        if (mBaseView != null) {
            mView.toFinish();
        }
    }

    @Override
    public void toSelectDevice() {
        // Merges both maps into one bean list. Uploaded files carry a file path and an empty
        // download URL; listed apps carry a download URL and an empty path.
        List<BatchInstallBean> apps = new ArrayList<>();
        BatchInstallBean app;
        if (map0.size() > 0) {
            for (FileInfoResp value : map0.values()) {
                app = new BatchInstallBean();
                app.AppDownUrl = "";
                app.FileMd5 = value.FileMd5;
                app.filePath = value.FilePth;
                // FileDesc holds "packageName,innerVersion"
                String[] descParts = value.FileDesc.split("[,]");
                // The description is split on commas: 'com.example.app,120' gives package
                // com.example.app and InnerVersion 120. Without a comma, InnerVersion keeps the
                // bean's default.
                if (descParts.length > 0) {
                    app.packageName = descParts[0];
                }
                if (descParts.length > 1) {
                    try {
                        app.InnerVersion = Long.parseLong(descParts[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A version that cannot be parsed, such as 'v1.2', falls back to 10000.
                        app.InnerVersion = 10000L;
                    }
                }
                apps.add(app);
            }
        }
        if (map1.size() > 0) {
            for (AreaServerInfo value : map1.values()) {
                app = new BatchInstallBean();
                app.AppDownUrl = value.AppDownUrl;
                app.FileMd5 = value.FileMd5;
                app.filePath = "";
                // Listed apps already carry version and package as fields, so no parsing is
                // needed.
                app.InnerVersion = value.InnerVersion;
                app.packageName = value.PackageName;
                apps.add(app);
            }
        }
        mView.toSelectDevice(apps);
    }

    @Override
    public void collectData(String statisticsKey) {
        StatisticsManager.getInstance().toCollectUserData(statisticsKey);
    }

    @Override
    public void init(Bundle bundle) {
        if (bundle != null) {
            // Without a bundle, the empty list from the field stays in place.
            deviceList = bundle.getParcelableArrayList("selectId");
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registers the @Subscribe handlers above on the bus after base setup; unsubscribe undoes
        // this.
        Event.register(this);
    }

    @Override
    public void toCommit() {
        // Page 0 entries contribute FileID and page 1 entries contribute AppFileID, each in its
        // map's iteration order.
        List<Long> fileIds = new ArrayList<>();
        if (map0.size() > 0) {
            for (FileInfoResp value : map0.values()) {
                fileIds.add(value.FileID);
            }
        }
        if (map1.size() > 0) {
            for (AreaServerInfo value : map1.values()) {
                fileIds.add(value.AppFileID);
            }
        }
        // With nothing selected, only a toast is shown and no request is sent.
        if (fileIds.size() == 0) {
            Toaster.show(R.string.please_choose_app);
        } else {
            List<Long> codes = new ArrayList<>();
            // The server identifies each device by its order ID.
            for (MobileDevice mobileDevice : deviceList) {
                codes.add(mobileDevice.DeviceOrderID);
            }
            // On success: toast, statistic, then close. The error consumer does nothing, so a
            // failed request leaves the screen open with its picks.
            mHttpTask.startTask(HttpManager.getInstance().BatchInstallApk(codes, fileIds), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo response) throws Exception {
                    Toaster.show(R.string.installing_tip);
                    try {
                        collectData("Professional_install_switch");
                    }catch (Exception e){}
                    mView.toFinish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    @Override
    public void unsubscribe() {
        // Unregisters from the bus before base teardown, then shuts down and drops any live
        // command model.
        Event.unregister(this);
        super.unsubscribe();
        if (mCmdClinetBatchSimpleModel != null) {
            mCmdClinetBatchSimpleModel.onDestory();
            mCmdClinetBatchSimpleModel = null;
        }
    }

    /**
     * Returns the access token stored for this order, or an empty string when there is none.
     */
    private String getCurrentToken(long orderId) {
        return TokensManager.getInstance().getTokenObject(orderId) != null ? TokensManager.getInstance().getTokenObject(orderId).AccessToken : "";
    }

    /**
     * Sends command 100011 to each device over the command channel. Each device gets the same JSON
     * list of all apps, plus its own message URLs from AgentUtils and its own token. The method
     * does nothing if either list is empty.
     */
    private void toBatInstall(List<BatchInstallBean> beans, ArrayList<MobileDevice> deviceList) {
        if (Util.isCollectionEmpty(beans) || Util.isCollectionEmpty(deviceList)) {
            return;
        }
        List<CmdAreaServerInfo> serverInfos = new ArrayList<>();
        CmdAreaServerInfo serverInfo;
        for (BatchInstallBean bean : beans) {
            serverInfo = new CmdAreaServerInfo();
            serverInfo.AppDownUrl = bean.AppDownUrl;
            serverInfo.FileMd5 = bean.FileMd5;
            serverInfo.InnerVersion = bean.InnerVersion;
            serverInfo.PackageName = bean.packageName;
            serverInfos.add(serverInfo);
        }
        List<CmdClinetSimpleInfo> infos = new ArrayList<>();
        CmdClinetSimpleInfo info;
        AgentInfo agentInfo;
        for (MobileDevice mobileDevice : deviceList) {
            agentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
            info = new CmdClinetSimpleInfo(mobileDevice.PhoneGUID, agentInfo.getMsgUrl(), agentInfo.getLocalMsgUrl(), agentInfo.isProxy(), CmdWrapModel.createCmdWrapReqInfoForStr(100011, JsonUtil.toJson(serverInfos), getCurrentToken(mobileDevice.DeviceOrderID)));
            infos.add(info);
        }
        // Only one model is kept: an earlier one is shut down before the new request replaces it.
        if (mCmdClinetBatchSimpleModel != null) {
            mCmdClinetBatchSimpleModel.onDestory();
        }
        mCmdClinetBatchSimpleModel = new CmdClinetBatchSimpleModel();
        mCmdClinetBatchSimpleModel.req(infos, callBack);
    }
}
