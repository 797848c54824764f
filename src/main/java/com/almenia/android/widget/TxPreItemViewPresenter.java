/*
 * Drives one device tile. bindData stores a UserMobileDevice and, unless it is a desktop preview,
 * registers a shared callback with ScreencapManager under the device's order ID; that callback
 * passes decoded screenshots and VPN status to the view. Event-bus handlers update the bound
 * device's job state and VPN config, but only for events that carry its order ID. Commands go
 * through mHttpTask; on success they set a local job state and post toAddHeartPhoneIds. subscribe
 * and unsubscribe must be paired, because unsubscribe removes both the event registration and the
 * screencap registration.
 */
package com.almenia.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.base.cmd.connect.client.CmdClinetSimpleCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.BitmapUtil;
import com.evtedex.utils.RandomUtils;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.screencap.ScreenCapCallBack;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.DeviceOrderVpnInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;

import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds per-item state across callbacks, so one instance should stay bound to one device between
 * subscribe and unsubscribe.
 */
public class TxPreItemViewPresenter extends TxPreItemViewContract.Presenter {

    /**
     * Null until bindData runs; most methods read its MobileDeviceInfo, and the order ID in it is
     * the key for every screencap call.
     */
    private UserMobileDevice mItemBean;
    /**
     * Written only by the screencap callback's updateVPNState: true when the reported state is
     * exactly 1, false for any other value.
     */
    private boolean isVpnConnect = false;

    @Override
    public boolean IsDesktopPreview() {
        // A null bean or missing device info yields false, so an unbound item is never treated as
        // a preview.
        return mItemBean != null && mItemBean.MobileDeviceInfo != null && mItemBean.IsDesktopPreview;
    }

    @Override
    public void init() {

    }

    @Override
    public void bindData(UserMobileDevice itemBean) {
        mItemBean = itemBean;
        // Preview tiles skip screenshot registration; a non-preview bean without device info
        // reaches registerScreencap, which returns early.
        if (!IsDesktopPreview()) {
            registerScreencap();
        }
    }

    @Override
    public void collectData(String action) {
        StatisticsManager.getInstance().toCollectUserData(action);
    }

    @Override
    public String getCurrentPath() {
        if (mItemBean != null && mItemBean.MobileDeviceInfo != null) {
            // The order ID is turned into a decimal string, the same key registerScreencap uses;
            // an unbound item returns an empty string.
            return String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID);
        }
        return "";
    }

    @Override
    public boolean isVPNConnect() {
        return isVpnConnect;
    }

    @Override
    public void registerScreencap() {
        if (mItemBean == null) return;
        MobileDevice deviceDetail = mItemBean.MobileDeviceInfo;
        if (deviceDetail == null) return;
        AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(deviceDetail);
        // The path must match the one used in unregisterScreencap and toShowFullScreen, or cached
        // images and unregistering miss this device.
        String path = String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID);
        ScreencapManager.getInstance().register(path, agentInfo, mScreenCapCallBack, true);
    }

    /**
     * One callback instance serves every registration made by this presenter, including the
     * re-registrations from updateScrencap and toScreenLock.
     */
    private ScreenCapCallBack mScreenCapCallBack = new ScreenCapCallBack() {
        @Override
        public void image(String base64) {
            try {
                // Empty payloads are ignored, and bytes that BitmapFactory cannot decode give a
                // null bitmap, so nothing is shown for them.
                if (TextUtils.isEmpty(base64)) return;
                byte[] decode = Base64.decode(base64, Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if (bitmap == null) {
                    return;
                }
                // Only images wider than they are tall are rotated and re-encoded, and decode is
                // replaced with the new bytes. For example, a 1280x720 frame is rotated, while
                // 720x1280 and square frames keep their original bytes.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    Bitmap bitmap1 = BitmapUtil.adjustPhotoRotation(bitmap, 90);
                    decode = BitmapUtil.getBitmapByte(bitmap1, 50);
                    // The rotated copy is recycled once its bytes are taken; the view only ever
                    // gets byte arrays, never the bitmaps.
                    bitmap1.recycle();
                }
                MLog.d("截图aaa", "imageorderid=>" + mItemBean.DeviceOrderID + "==>image");
                if (mView != null) {
                    mView.showCover(decode);
                }
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void imageFile(String imageFilePath) {
            MLog.d("截图aaa", "imageFileorderid=>" + mItemBean.DeviceOrderID + "==>imageFilePath" + imageFilePath);
            if (mView != null) {
                mView.showCover(imageFilePath);
            }
        }

        @Override
        public void updateVPNState(int updateVPNState) {
            if (mView != null) {
                // The flag is updated only while a view is attached, and it is updated before the
                // job-state checks, so it changes even when the display is left alone.
                isVpnConnect = updateVPNState == 1;
                int jobState = 0;
                if (mItemBean != null && mItemBean.MobileDeviceInfo != null) {
                    jobState = mItemBean.MobileDeviceInfo.JobState;
                }
                MLog.d("updateVPNState", "updateVPNState:" + updateVPNState + "  jobState:" + jobState);
                // Job states 22 and 21 leave the VPN indicator unchanged. States 27 and 6 force
                // -1, and every other state shows the raw value. For example, update 1 with job
                // state 0 shows 1, and update 1 with job state 6 shows -1.
                if (jobState == 22 || jobState == 21) {
                    return;
                }
                if (isHideVPN(jobState)) {
                    mView.showVPNState(-1);
                } else {
                    mView.showVPNState(updateVPNState);
                }
            }
        }
    };

    private boolean isHideVPN(int jobState) {
        return (jobState == 27 || jobState == 6);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Enables the two @Subscribe handlers below; without this call, VPN-change and screenshot
        // events never reach this item.
        Event.register(this);
    }

    //vpn 状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVPNState(Event.VPNChangedEvent vpnChangedEvent) {
        // Events for other order IDs are dropped, because every tile receives the same broadcast.
        if (vpnChangedEvent == null) return;
        long deviceOrderID = vpnChangedEvent.DeviceOrderID;
        if (mItemBean == null) return;
        MobileDevice deviceDetail = mItemBean.MobileDeviceInfo;
        if (deviceDetail == null) return;
        if (deviceOrderID != deviceDetail.DeviceOrderID) {
            return;
        }
        // Overwrites the local job state with the event state, which then controls later
        // updateVPNState calls. After toReconnectVPN posts state 21, screencap VPN updates are
        // ignored.
        deviceDetail.JobState = vpnChangedEvent.state;
        // State 22 clears the selected config; any other state copies the event's config id and
        // name into the bean. The indicator is then set to 2 whatever the state.
        if (vpnChangedEvent.state == 22) {//改变主界面vpn使用状态
            mItemBean.UserVpnConfigID = 0;
            mItemBean.UserVpnConfigName = "";
        } else {
            mItemBean.UserVpnConfigID = vpnChangedEvent.id;
            mItemBean.UserVpnConfigName = vpnChangedEvent.vpnName;
        }
        mView.showVPNState(2);
        MLog.d("changeVPNState " + vpnChangedEvent.state + "  " + vpnChangedEvent.DeviceOrderID);
        // Passes the device and the new state on through the default EventBus.
        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(deviceDetail, vpnChangedEvent.state));
    }

    @Override
    public void unregisterScreencap() {
        // The path is rebuilt from the currently bound device, so it only matches a registration
        // made for that same device.
        if (mItemBean != null && mItemBean.MobileDeviceInfo != null) {
            String path = String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID);
            ScreencapManager.getInstance().unregister(path);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Event delivery is stopped first, so a late UpdateScrencap cannot register the callback
        // again after unregistering.
        Event.unregister(this);
        unregisterScreencap();
    }

    @Override
    public void toCustomService() {
        BaseReqInfo baseReqInfo = new WebViewReqInfo();
        // Picks one random page index between 2001 and 2010, within whatever bounds RandomUtils
        // applies. The same index is used for both lookups, so the query check refers to the same
        // base URL.
        int index = RandomUtils.getNum(2001, 2010);

        // Whether the base URL already contains "?" is passed to mapJsonForWeb, which builds the
        // appended request data.
        String chargingUrl = PreManager.getInstance().getAppOpenPageUrl(index) + baseReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(index).contains("?"));
        mView.toCustomService(chargingUrl);
    }

    /**
     * 截图广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScrencap(Event.UpdateScrencap event) {
        if (event == null) return;
        long deviceOrderID = event.DeviceOrderID;
        if (mItemBean == null) return;
        MobileDevice deviceDetail = mItemBean.MobileDeviceInfo;
        if (deviceDetail == null) return;
        // A matching event registers the shared callback again for this device's path.
        if (deviceOrderID == deviceDetail.DeviceOrderID) {
            String path = String.valueOf(deviceDetail.DeviceOrderID);
            AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(deviceDetail);
            ScreencapManager.getInstance().register(path, agentInfo, mScreenCapCallBack, true);
        }
    }


    /**
     * 进入安全设置
     */
    @Override
    public void toScreenLock(UserMobileDevice userMobileDevice) {
        if (userMobileDevice == null) return;
        MobileDevice deviceDetail = userMobileDevice.MobileDeviceInfo;
        if (deviceDetail == null) return;
        AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(deviceDetail);
        // Sends command 100057 through the agent's message URLs and proxy setting.
        new CmdClinetSimpleModel()
                .req(agentInfo.getMsgUrl(), agentInfo.getLocalMsgUrl(), agentInfo.isProxy(), CmdWrapModel.createCmdWrapReqInfoForStr(100057), new CmdClinetSimpleCallBack() {
                    @Override
                    public void success(String method, String result) {
                        // Result "0" opens the screen-password setup and "3" shows the
                        // restart-needed message. Any other result shows the locked message and
                        // registers the screenshot callback again after 200 ms on the UI thread.
                        if ("0".equals(result)) {
                            mView.goInSetScreenPwd();
                        } else {
                            if ("3".equals(result)) {
                                mView.showToast(BaseApplication.getAppContext().getString(R.string.screen_lock_need_restart));
                            } else {
                                mView.showToast(BaseApplication.getAppContext().getString(R.string.phone_screen_locked));
                                ThreadUtils.runOnUiThreadDelayed(() -> registerScreencap(), 200L);
                            }
                        }
                    }

                    // Errors and closed connections are ignored, so the user gets no feedback when
                    // the command fails.
                    @Override
                    public void error(String method, String result) {

                    }

                    @Override
                    public void close(String id) {

                    }
                });
    }

    /**
     * 全屏显示
     */
    @Override
    public void toShowFullScreen() {
        try {
            if (mItemBean != null) {
                if (mItemBean != null && mItemBean.MobileDeviceInfo != null) {
                    // Opens full screen only when DeviceHelp.noJob accepts the device. It passes
                    // the image and the dimensions ScreencapManager holds for this order ID;
                    // otherwise it shows an error toast.
                    if (DeviceHelp.noJob(mItemBean.MobileDeviceInfo)) {
                        mView.showFullScreen(mItemBean,
                                ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID)),
                                ScreencapManager.getInstance().getImageWidth(String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID))
                                , ScreencapManager.getInstance().getImageHeight(String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID)));
                    } else {
                        Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.phone_error_tip));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动vpn
     */
    @Override
    public void toReconnectVPN() {
        // Builds a single-entry list from the bound device's order ID and its current VPN config
        // ID, then sends it as command 21.
        CommandInfo commandInfo = new CommandInfo();
        List<DeviceOrderVpnInfo> list = new ArrayList<>();
        DeviceOrderVpnInfo deviceOrderVpnInfo = new DeviceOrderVpnInfo();
        deviceOrderVpnInfo.DeviceOrderID = mItemBean.MobileDeviceInfo.DeviceOrderID;
        deviceOrderVpnInfo.UserVpnConfigID = mItemBean.UserVpnConfigID;
        list.add(deviceOrderVpnInfo);
        commandInfo.SetDeviceOrderVpn = list;

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(21, commandInfo),
                (Consumer<BaseWrapperResInfo>) response -> {
                    MLog.d("启动vpn");
                    // Code 0 posts a VPNChangedEvent with state 21. changeVPNState handles it,
                    // setting JobState to 21 and showing indicator 2. A non-zero code or a network
                    // error shows 0.
                    if (response.Code == 0) {
                        Event.post(new Event.VPNChangedEvent(mItemBean.UserVpnConfigID, mItemBean.UserVpnConfigName, mItemBean.MobileDeviceInfo.DeviceOrderID, 21));
                    } else {
                        mView.showVPNState(0);
                    }
                }, throwable -> {
                    mView.showVPNState(0);
                });
    }

    @Override
    public void toRestart(UserMobileDevice userMobileDevice) {
        // Every showWait is matched by dismissWait in both the success and error handlers.
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.MobileDevices.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo),
                (Consumer<BaseWrapperResInfo>) response -> {
                    mView.dismissWait();
                    // Only success marks the device as job state 3 and closes its function panel;
                    // on failure the local state stays as it was.
                    userMobileDevice.MobileDeviceInfo.JobState = 3;
                    userMobileDevice.isOpenFunction = false;
                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo, 3));
                    MLog.d("重启");
                }, throwable -> {
                    mView.dismissWait();
                    MLog.d("重启失败");
                });
        // Recorded when the request starts, not when it succeeds, so failed attempts are counted
        // too.
        collectData("Phone_use_restart");
    }

    @Override
    public void toReset(UserMobileDevice userMobileDevice) {
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.MobileDevices.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        // Same flow as toRestart with command 4. Success sets JobState 6, which isHideVPN treats
        // as a hidden VPN state.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(4, commandInfo),
                (Consumer<BaseWrapperResInfo>) response -> {
                    mView.dismissWait();
                    userMobileDevice.MobileDeviceInfo.JobState = 6;
                    userMobileDevice.isOpenFunction = false;
                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo, 6));
                    MLog.d("恢复出厂设置");
                }, throwable -> {
                    mView.dismissWait();
                });
        collectData("Phone_use_reset");
    }

    @Override
    public void toFixTask(UserMobileDevice userMobileDevice) {
        mView.showWait();
        List<Long> orderIds = new ArrayList<>();
        // Reads the order ID from the top-level bean field rather than from MobileDeviceInfo, and
        // sends it as a one-element list.
        orderIds.add(userMobileDevice.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().UpdateMobileDeviceJobState(orderIds),
                (Consumer<BaseWrapperResInfo>) response -> {
                    mView.dismissWait();
                    // Success resets the job state to 0, which shows VPN updates normally again.
                    userMobileDevice.MobileDeviceInfo.JobState = 0;
                    userMobileDevice.isOpenFunction = false;
                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo, 0));
                    MLog.d("修改任务状态成功");
                }, throwable -> {
                    mView.dismissWait();
                    MLog.d("修改任务状态睡觉");
                });
    }

    @Override
    public void toGetNewUserEvent(AdInfo adInfo) {
        // Passes the ad's JumpUrl as the request argument. On success it shows the dialog and asks
        // the main device list to refresh; errors are silent.
        mHttpTask.startTask(HttpManager.getInstance().getNewUserEvent(adInfo.JumpUrl),
                (Consumer<BaseWrapperResInfo>) response -> {
                    mView.showGetNewEventDlg();
                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                }, throwable -> {
                });
    }


    @Override
    @Deprecated
    public void toChangeMobile(UserMobileDevice userMobileDevice) {

    }

    @Override
    @Deprecated
    public void toChangeName(UserMobileDevice userMobileDevice, String Name) {

    }

    @Override
    public void toRefreshAll() {

    }

    @Override
    public void toChangeResolution(PhonereSolutionconfigs bean) {
        // Uses the bound mItemBean, not the argument's device, and takes only ResolutionId from
        // bean. It sends command 3 with IsUpdateResolution set.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.MobileDevices.add(mItemBean.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(mItemBean.MobileDeviceInfo.DeviceOrderID);
        commandInfo.IsUpdateResolution = true;
        commandInfo.ResolutionId = bean.ResolutionId;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo),
                (Consumer<BaseWrapperResInfo>) response -> {
                    // Success sets job state 3, as toRestart does; the dialog closes on both
                    // outcomes.
                    mItemBean.MobileDeviceInfo.JobState = 3;
                    mView.toCloseDlg();
                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mItemBean.MobileDeviceInfo, 3));
                }, throwable -> {
                    mView.toCloseDlg();
                });
    }

    @Override
    public void toRenew() {
        BaseReqInfo baseReqInfo = new WebViewReqInfo();
        // Fixed page index 1001; it is looked up twice, so both lookups see the same configured
        // URL.
        int index = 1001;
        String chargingUrl = PreManager.getInstance().getAppOpenPageUrl(index) +
                baseReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(index).contains("?"));
        mView.toBuyWeb(chargingUrl);
    }

    @Override
    public void toBuy() {
        try {
            // A statistics failure is caught so the purchase page still opens.
            StatisticsManager.getInstance().toCollectUserData("Phone_add");
        }catch (Exception e){
            e.printStackTrace();
        }
        BaseReqInfo baseReqInfo = new WebViewReqInfo();
        int index = 1000;
        String chargingUrl = PreManager.getInstance().getAppOpenPageUrl(index) +
                baseReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(index).contains("?"));
        mView.toBuyWeb(chargingUrl);
    }

    @Override
    public void toVPNSet(long orderId) {
        // Fetches the device again by order ID so the VPN screen gets current data. Only the first
        // returned phone is used, and an empty or null list just closes the wait dialog.
        List<Long> cids = new ArrayList<>();
        cids.add(orderId);
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(cids),
                (Consumer<GetUserDeviceResponse>) response -> {
                    if (mView != null) {
                        mView.dismissWait();
                    }

                    if (response != null && response.UserPhones != null && response.UserPhones.size() > 0) {
                        UserMobileDevice mobileDevice = response.UserPhones.get(0);
                        mView.toVPNSet(mobileDevice);
                    }

                }, throwable -> {
                    if (mView != null) {
                        mView.dismissWait();
                    }
                });
    }

}
