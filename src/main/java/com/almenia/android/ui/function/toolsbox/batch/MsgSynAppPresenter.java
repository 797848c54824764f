/*
 * Holds the state of the batch app-sync settings screen for a set of devices. init reads the
 * devices from the bundle and sends one app-list command to each device through a batch model.
 * Results are merged by package name, and when the batch completes the saved settings for all
 * device ids are fetched from the server. The first returned settings entry seeds the two check
 * maps and the do-not-disturb window. User toggles change those maps and fields locally; toCommit
 * turns them into one switch list and sends it for every device, and unsubscribe destroys the
 * batch model.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.base.cmd.connect.client.CmdClinetBatchSimpleCallBack;
import com.base.cmd.connect.client.CmdClinetBatchSimpleModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdAppReqInfo;
import com.base.cmd.data.req.CmdClinetSimpleInfo;
import com.base.cmd.data.resp.CmdAppInfo;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AppSwitchInfo;
import com.almenia.data.bean.resp.GetSyncMsgAppListResInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MsgSynAppPresenter extends MsgSynAppContract.Presenter {

    /**
     * Devices taken from the launch bundle, in bundle order.
     */
    private List<UserMobileDevice> list = new ArrayList<>();
    /**
     * DeviceOrderID of each device's MobileDeviceInfo; as a set, a device listed twice is sent
     * only once to both server calls.
     */
    private Set<Long> devicesIds = new HashSet<>();
    private String keyword = "";//搜索指定的关键字
    /**
     * Apps from all devices keyed by package name. An app reported by several devices keeps one
     * entry: the last response wins the value, but the first insertion keeps its list position.
     */
    private LinkedHashMap<String, CmdAppInfo> appInfos = new LinkedHashMap<>();
    /**
     * Presence of a package name as a key means sync is checked for that app; the same applies to
     * showContentMap for content display.
     */
    private HashMap<String, CmdAppInfo> openSynMap = new HashMap<>();//开启同步的
    private HashMap<String, CmdAppInfo> showContentMap = new HashMap<>();//显示消息内容的

    private boolean isDNDCheck = false;//消息勿扰选中
    /**
     * Two-digit strings for the do-not-disturb window; an empty string means the part is not set
     * yet.
     */
    private String startHour ="";private String startMin="";
    private String endHour="";private String endMin="";

    /**
     * Kept in a field so a repeat init or unsubscribe can destroy the running batch.
     */
    private CmdClinetBatchSimpleModel mCmdClinetGetAppInfosModel;



    @Override
    public void init(Bundle bundle) {
        // A null bundle leaves the device list empty, so no device ids or app requests are built.
        if (bundle != null){
            ArrayList<UserMobileDevice> userMobileDeviceList = bundle.getParcelableArrayList("selectDevices");
            list.addAll(userMobileDeviceList);
        }
        for (UserMobileDevice userMobileDevice: list){
            if (userMobileDevice != null){
                MobileDevice device = userMobileDevice.MobileDeviceInfo;
                if (device != null){
                    devicesIds.add(device.DeviceOrderID);
                }
            }
        }

        //获取软件列表
        CmdAppReqInfo cmdAppReqInfo = new CmdAppReqInfo();
        cmdAppReqInfo.isNeedIcon = true;
        cmdAppReqInfo.type = 2;

        List<CmdClinetSimpleInfo> simpleInfos = new ArrayList<>();
        // Each device gets one request carrying its message agent URLs and proxy flag. The command
        // is wrapped with that device's stored access token, or "" when no token object exists.
        for (UserMobileDevice userMobileDevice: list){
            if (userMobileDevice != null){
                MobileDevice device = userMobileDevice.MobileDeviceInfo;
                if (device != null){
                    AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(device);
                    CmdClinetSimpleInfo info = new CmdClinetSimpleInfo(String.valueOf(userMobileDevice.DeviceOrderID),
                            agentInfo.getMsgUrl(), agentInfo.getLocalMsgUrl(), agentInfo.isProxy(),
                            CmdWrapModel.createCmdWrapReqInfoForStr(100003, JsonUtil.toJson(cmdAppReqInfo),
                            TokensManager.getInstance().getTokenObject(userMobileDevice.DeviceOrderID) != null
                                    ? TokensManager.getInstance().getTokenObject(userMobileDevice.DeviceOrderID).AccessToken : ""));
                    simpleInfos.add(info);
                }
            }
        }
        // Any earlier batch model is destroyed before a new one replaces it, so the field only
        // ever holds the latest one.
        if (mCmdClinetGetAppInfosModel != null){
            mCmdClinetGetAppInfosModel.onDestory();
        }
        mCmdClinetGetAppInfosModel = new CmdClinetBatchSimpleModel();
        // The wait indicator stays up until either consumer of the saved-settings request
        // dismisses it.
        mView.showWait();
        mCmdClinetGetAppInfosModel.req(simpleInfos, mCmdClinetGetAppInfosCallBack);
    }

    private CmdClinetBatchSimpleCallBack mCmdClinetGetAppInfosCallBack = new CmdClinetBatchSimpleCallBack() {
        @Override
        public void response(String id, String data) {
            // Called once per device response. A null or empty parse adds nothing, and duplicates
            // collapse onto the same package-name key.
            List<CmdAppInfo> cmdAppInfos = JsonUtil.parseToList(data, CmdAppInfo.class);
            if (cmdAppInfos != null && cmdAppInfos.size() > 0){
                for (CmdAppInfo appInfo : cmdAppInfos){
                    appInfos.put(appInfo.packageName,appInfo);
                }
            }
        }

        @Override
        public void comple() {
            // Once all devices have answered, the full map is shown through the current keyword
            // filter. Only then are the saved settings requested, so the switch matching below
            // sees every app.
            if (mView != null){
                mView.setList(appInfos,keyword);

                mHttpTask.startTask(HttpManager.getInstance().GetSyncMsgAppList(new ArrayList<>(devicesIds)), new Consumer<GetSyncMsgAppListResInfo>() {
                    @Override
                    public void accept(GetSyncMsgAppListResInfo getSyncMsgAppListResInfo) throws Exception {
                        if (mView != null){
                            mView.dismissWait();
                            // Only the first SyncMsgAppList entry is read, and its switches are
                            // applied to the merged app list. A missing or empty switch list
                            // leaves both maps empty.
                            if (getSyncMsgAppListResInfo != null &&
                                    !Util.isCollectionEmpty(getSyncMsgAppListResInfo.SyncMsgAppList)){
                                for (CmdAppInfo cmdAppInfo : appInfos.values()){
                                    if (Util.isCollectionEmpty(getSyncMsgAppListResInfo.SyncMsgAppList.get(0).AppSwitchList)){
                                        break;
                                    }
                                    for (AppSwitchInfo appSwitchInfo : getSyncMsgAppListResInfo.SyncMsgAppList.get(0).AppSwitchList){
                                        // Each app is compared with every saved switch by exact
                                        // package name. Switches for packages no device reported
                                        // are ignored. Entries are only added here and never
                                        // cleared.
                                        if (cmdAppInfo.packageName.equals(appSwitchInfo.PackageName)){
                                            if (appSwitchInfo.IsSwitch){
                                                openSynMap.put(cmdAppInfo.packageName,cmdAppInfo);
                                            }
                                            if (appSwitchInfo.IsShowContent){
                                                showContentMap.put(cmdAppInfo.packageName,cmdAppInfo);
                                            }
                                        }
                                    }
                                }
                                mView.setAdapterOpenSynMap(openSynMap);
                                mView.setAdapterShowContentMap(showContentMap);

                                // The times are split on ":" and only exactly two parts are
                                // accepted. For example, "22:30" gives "22" and "30", while a
                                // value such as "22:30:00" leaves the previous fields unchanged.
                                isDNDCheck = getSyncMsgAppListResInfo.SyncMsgAppList.get(0).IsOpen;
                                String startTime = getSyncMsgAppListResInfo.SyncMsgAppList.get(0).BeginTime;
                                if (!StringUtil.isBlank(startTime)){
                                    String[] split = startTime.split("[:]");
                                    if (split.length == 2){
                                        startHour = split[0];
                                        startMin = split[1];
                                    }
                                }

                                String endTime = getSyncMsgAppListResInfo.SyncMsgAppList.get(0).EndTime;
                                if (!StringUtil.isBlank(endTime)){
                                    String[] split = endTime.split("[:]");
                                    if (split.length == 2){
                                        endHour = split[0];
                                        endMin = split[1];
                                    }
                                }
                                // The view builds its own label from the raw saved entry rather
                                // than from the split fields.
                                mView.setDndInfo(getSyncMsgAppListResInfo.SyncMsgAppList.get(0));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView != null){
                            mView.dismissWait();
                        }
                    }
                });
            }
        }
    };

    @Override
    public void setDndTime(int startHour, int startMin, int endHour, int endMin) {
        String dndTime = "";
        // Parts below 10 get a leading zero, so 7 becomes "07" and 23 stays "23". The comparisons
        // below use the integer parameters, not these strings.
        this.startHour = startHour < 10? "0" + String.valueOf(startHour):String.valueOf(startHour);
        this.startMin = startMin < 10? "0" + String.valueOf(startMin):String.valueOf(startMin);
        this.endHour = endHour < 10? "0" + String.valueOf(endHour):String.valueOf(endHour);
        this.endMin = endMin < 10? "0" + String.valueOf(endMin):String.valueOf(endMin);
        // Three cases decide the label. 08:00 to 17:30 is a plain range. 23:00 to 06:00 has a
        // later start hour, so it gets the next-day marker. 08:30 to 08:10 has the same hour with
        // a later start minute, so it is also next-day, unless the end is 00:00; for example,
        // 00:30 to 00:00 stays plain.
        if (startHour <= endHour){
            if (startHour != endHour || startMin <= endMin || (this.endHour.equals("00") && this.endMin.equals("00"))){
                dndTime = this.startHour + ":" + this.startMin + "-" + this.endHour + ":" + this.endMin;
            }else{
                dndTime = this.startHour + ":" + this.startMin + "-次日" + this.endHour + ":" + this.endMin;
            }
        }else{
            dndTime = this.startHour + ":" + this.startMin + "-次日" + this.endHour + ":" + this.endMin;
        }

        mView.setDNDTime(dndTime);
    }

    @Override
    public void setItemShowContentCheck(CmdAppInfo itemBean) {
        List<CmdAppInfo> cmdAppInfos = new ArrayList<>();
        cmdAppInfos.addAll(appInfos.values());

        // The app's show-content state is flipped by adding or removing its package name; the sync
        // map is not consulted.
        if (showContentMap.get(itemBean.packageName) == null){
            showContentMap.put(itemBean.packageName,itemBean);
        }else{
            showContentMap.remove(itemBean.packageName);
        }
        mView.setAdapterShowContentMap(showContentMap);
    }

    @Override
    public void setItemSynCheck(CmdAppInfo itemBean) {
        List<CmdAppInfo> cmdAppInfos = new ArrayList<>();
        cmdAppInfos.addAll(appInfos.values());
        // Turning sync on does not touch content display, but turning it off also removes that app
        // from the show-content map and refreshes those icons.
        if (openSynMap.get(itemBean.packageName) == null){
            openSynMap.put(itemBean.packageName,itemBean);
        }else{
            openSynMap.remove(itemBean.packageName);
            if (showContentMap.get(itemBean.packageName) != null){
                showContentMap.remove(itemBean.packageName);
                mView.setAdapterShowContentMap(showContentMap);
            }
        }
        mView.setAdapterOpenSynMap(openSynMap);
    }

    @Override
    public void setKeyword(String key) {
        // The keyword is stored so the list shown after the batch completes uses the same filter.
        keyword = key;
        mView.setList(appInfos,key);
    }

    @Override
    public void showDndDlg() {
        // Blank parts open the dialog at "00".
        mView.showDndDlg(!StringUtil.isBlank(startHour) ? startHour:"00",
                !StringUtil.isBlank(startMin) ? startMin:"00",
                !StringUtil.isBlank(endHour) ? endHour:"00",
                !StringUtil.isBlank(endMin) ? endMin:"00"
                );
    }

    @Override
    public void toCommit() {
        // With do-not-disturb on, all four time parts must be set, either from the server or from
        // the dialog; otherwise a prompt is shown and nothing is sent.
        if (isDNDCheck && (StringUtil.isBlank(startHour) || StringUtil.isBlank(startMin) || StringUtil.isBlank(endHour) || StringUtil.isBlank(endMin))){
            Toaster.show("请设置勿扰时长");
            return;
        }
        //设置app同步和显示消息内容状态
        HashMap<String, AppSwitchInfo> map = new HashMap<>();
        // Each synced app gets an entry with IsSwitch true. Show-content apps then reuse that
        // entry or get a new one. So app A, both synced and shown, sends one entry with both flags
        // true. App B, shown only, sends IsShowContent without IsSwitch being set here, and apps
        // in neither map are not sent.
        for (CmdAppInfo cmdAppInfo :openSynMap.values()){
            AppSwitchInfo info = new AppSwitchInfo();
            info.PackageName = cmdAppInfo.packageName;
            info.IsSwitch = true;
            map.put(info.PackageName,info);
        }

        for (CmdAppInfo cmdAppInfo : showContentMap.values()){
            AppSwitchInfo info;
            if (map.get(cmdAppInfo.packageName) == null){
                info = new AppSwitchInfo();
            }else{
                info = map.get(cmdAppInfo.packageName);
            }
            info.PackageName = cmdAppInfo.packageName;
            info.IsShowContent = true;
            map.put(info.PackageName,info);
        }

        // The same switch list goes to every device id. The times are sent as "HH:mm", for example
        // "22:00" and "07:00", only when do-not-disturb is on, and as empty strings otherwise.
        mHttpTask.startTask(HttpManager.getInstance().SetAppSwitch(
                new ArrayList<>(devicesIds),
                new ArrayList<>(map.values()),
                isDNDCheck,
                isDNDCheck ? startHour + ":" + startMin:"",
                isDNDCheck ? endHour + ":" + endMin:""
                ), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                // On success the screen closes and then the saved message is shown.
                mView.toFinish();
                Toaster.show(R.string.save_success);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void toDndCheck() {
        // Only the local flag and its display change here; nothing reaches the server until
        // commit.
        isDNDCheck = !isDNDCheck;
        mView.setDNDCheck(isDNDCheck);
    }

    @Override
    public void unsubscribe() {
        // After the base cleanup, the batch model is destroyed and set to null, so a later init
        // starts from a fresh model.
        super.unsubscribe();
        if (this.mCmdClinetGetAppInfosModel != null){
            this.mCmdClinetGetAppInfosModel.onDestory();
            this.mCmdClinetGetAppInfosModel = null;
        }
    }
}
