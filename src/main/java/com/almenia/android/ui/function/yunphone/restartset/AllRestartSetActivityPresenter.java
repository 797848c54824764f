package com.almenia.android.ui.function.yunphone.restartset;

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
import com.evtedex.utils.StringUtil;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.BatchInstallBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Device picker for one batch action, read from the bundle's "type": 0 restart, 1 reset, 7 key new
 * (device/CommandChannel 3, 4, 8), 6 install the "selectApps" over each phone's message channel
 * (cmd 100011), 999 install the "FileInfoResp" file (device/BatchInstallApk), 13 close the desktop
 * preview of the selected phones. Selection is kept by DeviceOrderID.
 */
public class AllRestartSetActivityPresenter extends AllRestartSetActivityContract.Presenter {

    private final GroupDeviceSelection selection = new GroupDeviceSelection();
    private boolean isFirst = true;
    private int type;
    private ArrayList<BatchInstallBean> selectApps;
    private FileInfoResp fileInfoResp;
    private CmdClinetBatchSimpleModel mCmdClinetBatchSimpleModel;

    @Override
    public void init(Bundle extras) {
        type = extras.getInt("type");
        selectApps = extras.getParcelableArrayList("selectApps");
        fileInfoResp = extras.getParcelable("FileInfoResp");
        mView.initType(type);
    }

    @Override
    public Set<Long> selectIds() {
        return selection.selectIds;
    }

    @Override
    public boolean needSafe() {
        for (UserMobileDevice device : selectedDevices()) {
            if (device.IsOpenSecurityCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void collectData(String json) {
        StatisticsManager.getInstance().toCollectUserData(json);
    }

    @Override
    public void getGroupList() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0L, -1L), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse response) throws Exception {
                mView.dismissWait();
                if (response == null) {
                    return;
                }
                int allDeviceCount = selection.load(response);
                mView.setSelectCount(selection.selectIds.size());
                mView.setGroupList(selection.list, allDeviceCount, isFirst);
                isFirst = false;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Override
    public void toChangeGroupSelectStatus(int position) {
        selection.toggleGroup(position);
        mView.setSelectCount(selection.selectIds.size());
        mView.setAdapterSelectIds(selection.selectIds);
        mView.setItemData(position, selection.list.get(position));
    }

    @Override
    public void setGroupAllSelect() {
        selection.toggleAll();
        mView.setAdapterSelectIds(selection.selectIds);
        mView.setSelectCount(selection.selectIds.size());
        mView.setGroupList(selection.list, -1, false);
    }

    @Override
    public void toChangeChildStatus(int groupPosition, int childPosition) {
        selection.toggleChild(groupPosition, childPosition);
        mView.setSelectCount(selection.selectIds.size());
        mView.setAdapterSelectIds(selection.selectIds);
        mView.setItemData(groupPosition, selection.list.get(groupPosition));
    }

    @Override
    public void toCommit() {
        List<Long> ids = new ArrayList<>(selection.selectIds);
        if (type == 6) {
            toBatInstall();
        } else if (type == 13) {
            mHttpTask.startTask(HttpManager.getInstance().BatchSetPhoneSwitch(ids, false, 3), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo response) throws Exception {
                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                    mView.toFinishActivity();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        } else {
            CommandInfo commandInfo = new CommandInfo();
            commandInfo.DeviceOrderIDs = ids;
            int command;
            if (type == 7) {
                command = 8;
                commandInfo.MobileDeviceIDs = new ArrayList<>();
                for (UserMobileDevice device : selection.selected()) {
                    commandInfo.MobileDeviceIDs.add(device.MobileDeviceInfo.MobileDeviceID);
                }
                commandInfo.IsSIM = true;
            } else {
                command = type == 1 ? 4 : 3;
                commandInfo.MobileDevices = new ArrayList<>(ids);
            }
            mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(command, commandInfo), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo response) throws Exception {
                    if (response == null || response.Code != 0) {
                        if (response != null && !StringUtil.isBlank(response.Msg)) {
                            mView.showToast(response.Msg);
                        }
                        return;
                    }
                    if (type == 7) {
                        mView.showToastKeyNew();
                    } else if (type == 1) {
                        mView.showToastReset();
                    } else {
                        mView.showToastRestart();
                    }
                    Event.post(new Event.toRefreshList(ids, command));
                    mView.toFinishActivity();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

    @Override
    public void toCommitInstall() {
        List<Long> fileIds = new ArrayList<>();
        fileIds.add(fileInfoResp.FileID);
        mHttpTask.startTask(HttpManager.getInstance().BatchInstallApk(new ArrayList<>(selection.selectIds), fileIds), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.toFinishTwo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private List<UserMobileDevice> selectedDevices() {
        return selection.selected();
    }

    /**
     * Uploaded files (no AppDownUrl) get a signed download URL first; then every selected phone is
     * sent the same app list.
     */
    private void toBatInstall() {
        List<String> keys = new ArrayList<>();
        List<String> md5s = new ArrayList<>();
        for (BatchInstallBean bean : selectApps) {
            if (StringUtil.isBlank(bean.AppDownUrl) && !StringUtil.isBlank(bean.filePath)) {
                keys.add(bean.filePath);
                md5s.add(bean.FileMd5);
            }
        }
        if (keys.isEmpty()) {
            sendInstall();
            return;
        }
        mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(keys, "Get", md5s), new Consumer<CreateSignUrlResponse>() {
            @Override
            public void accept(CreateSignUrlResponse response) throws Exception {
                if (response != null && response.SignFilePaths != null) {
                    for (SignFilePath path : response.SignFilePaths) {
                        for (BatchInstallBean bean : selectApps) {
                            if (path.Key != null && path.Key.equals(bean.filePath)) {
                                bean.AppDownUrl = path.FilePath;
                            }
                        }
                    }
                }
                sendInstall();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void sendInstall() {
        List<CmdAreaServerInfo> serverInfos = new ArrayList<>();
        for (BatchInstallBean bean : selectApps) {
            CmdAreaServerInfo serverInfo = new CmdAreaServerInfo();
            serverInfo.AppDownUrl = bean.AppDownUrl;
            serverInfo.FileMd5 = bean.FileMd5;
            serverInfo.InnerVersion = bean.InnerVersion;
            serverInfo.PackageName = bean.packageName;
            serverInfos.add(serverInfo);
        }
        List<CmdClinetSimpleInfo> infos = new ArrayList<>();
        for (UserMobileDevice device : selectedDevices()) {
            AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(device.MobileDeviceInfo);
            String token = TokensManager.getInstance().getTokenObject(device.DeviceOrderID) != null ? TokensManager.getInstance().getTokenObject(device.DeviceOrderID).AccessToken : "";
            infos.add(new CmdClinetSimpleInfo(device.MobileDeviceInfo.PhoneGUID, agentInfo.getMsgUrl(), agentInfo.getLocalMsgUrl(), agentInfo.isProxy(),
                    CmdWrapModel.createCmdWrapReqInfoForStr(100011, JsonUtil.toJson(serverInfos), token)));
        }
        if (mCmdClinetBatchSimpleModel != null) {
            mCmdClinetBatchSimpleModel.onDestory();
        }
        mCmdClinetBatchSimpleModel = new CmdClinetBatchSimpleModel();
        mCmdClinetBatchSimpleModel.req(infos, callBack);
    }

    /**
     * Kept in a field: the model holds its callback weakly.
     */
    private CmdClinetBatchSimpleCallBack callBack = new CmdClinetBatchSimpleCallBack() {
        @Override
        public void comple() {
            if (mView != null) {
                mView.toFinishTwo();
            }
        }

        @Override
        public void response(String deviceId, String cmdWrapResInfo) {
        }
    };

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (mCmdClinetBatchSimpleModel != null) {
            mCmdClinetBatchSimpleModel.onDestory();
            mCmdClinetBatchSimpleModel = null;
        }
    }
}
