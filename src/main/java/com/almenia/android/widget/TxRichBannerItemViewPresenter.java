/*
 * Presenter for one cloud-phone card: bindData stores a TxAdDeviceBuildBean, starts a
 * screen-capture stream for its device unless it is a desktop preview, and hooks the card into
 * renewal countdowns from RenewActManager. User actions either open web pages built from
 * PreManager URLs or send device commands, most through mHttpTask and screen lock through a direct
 * command client to the device agent. EventBus handlers, live between subscribe and unsubscribe,
 * start or stop capture and apply VPN changes for the matching DeviceOrderID. The capture callback
 * feeds cover images and VPN state back to mView, and also sets isVpnConnect.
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
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.LessTimeListener;
import com.almenia.android.model.RenewActManager;
import com.almenia.android.model.screencap.ScreenCapCallBack;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.DeviceOrderVpnInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TxRichBannerItemViewPresenter extends TxRichBannerItemViewContract.Presenter {
    /**
     * Bound card data; null until bindData. Most methods return early when the chain to
     * MobileDeviceInfo is broken, but toChangeResolution and toReconnectVPN dereference it
     * directly, so they need a bound item with a device.
     */
    private TxAdDeviceBuildBean mItemBean;
    /**
     * Sale id from the most recent renewal tick; stays 0 until the listener fires, and toRenew
     * sends whatever value it holds.
     */
    private long SaleId = 0;
    /**
     * True only when the last capture VPN callback reported state 1, and only updated while a view
     * is attached.
     */
    private boolean isVpnConnect;

    public TxRichBannerItemViewPresenter() {
    }


    @Override
    public void init() {
    }

    //是不是t30
    private boolean isT30(){
        // Every link down to MobileDeviceInfo must exist, though the check itself uses ModelID and
        // ModelName from userMobileDevice.
        if(mItemBean!=null && mItemBean.userMobileDevice!=null && mItemBean.userMobileDevice.MobileDeviceInfo!=null){
            return PreManager.getInstance().isT30(mItemBean.userMobileDevice.ModelID,mItemBean.userMobileDevice.ModelName);
        }
        return false;
    }

    @Override
    public boolean IsDesktopPreview(){
        // A missing item or device counts as not a desktop preview, so capture would be attempted
        // but registerScreencap then returns early.
        if(mItemBean!=null && mItemBean.userMobileDevice!=null && mItemBean.userMobileDevice.IsDesktopPreview){
            return true;
        }
        return false;
    }

    /**
     * Returns silently when any part of the device chain is null. The capture key is DeviceOrderID
     * as a decimal string (e.g. 42 becomes "42"); unregisterScreencap and updateScrencap build the
     * same key, so they address the same registration.
     */
    private void registerScreencap() {
        if (mItemBean == null) {
            return;
        }

        if(mItemBean.userMobileDevice==null){
            return;
        }

        MobileDevice mobileDevice = mItemBean.userMobileDevice.MobileDeviceInfo;
        if (mobileDevice == null) {
            return;
        }
        AgentInfo msgAgentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
        String controlKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        //开启投屏
        ScreencapManager.getInstance().register(controlKey, msgAgentInfo, mScreenCapCallBack, true);
    }

    /**
     * Uses the same string key as registerScreencap; with no bound device nothing is unregistered.
     */
    private void unregisterScreencap() {
        if (mItemBean != null&&mItemBean.userMobileDevice!=null&&
                mItemBean.userMobileDevice.MobileDeviceInfo!=null) {
            String controlKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
            //停止投屏
            ScreencapManager.getInstance().unregister(controlKey);
        }
    }


    @Override
    public void bindData(TxAdDeviceBuildBean t) {
        // The new item replaces the old one before capture registration, so the key is taken from
        // this item.
        mItemBean = t;
        if (!IsDesktopPreview()) {
            registerScreencap();
        }
        // A countdown listener is attached only when RenewActManager already holds a renewal act
        // for this DeviceOrderID; otherwise setRenewTime is never driven from here.
        if ( mItemBean!=null&&mItemBean.userMobileDevice != null &&
                lessTimeListener!=null&&
                RenewActManager.getInstance().hasRenewAct(mItemBean.userMobileDevice.DeviceOrderID)) {
            RenewActManager.getInstance().addIDListener(mItemBean.userMobileDevice.DeviceOrderID, lessTimeListener);
        }
    }

    /**
     * Each tick records SaleId first, even for closed banners, so toRenew always sends the latest
     * one. The time is shown unless the user closed the banner for this order; then the view is
     * reset with 0 and false.
     */
    private LessTimeListener lessTimeListener = new LessTimeListener() {
        @Override
        public void time(long time, boolean UnlimitTime,long SaleId) {
            TxRichBannerItemViewPresenter.this.SaleId = SaleId;
            if (mItemBean != null&&mItemBean.userMobileDevice!=null&&
                    !RenewActManager.getInstance().hasUserClose(mItemBean.userMobileDevice.DeviceOrderID)) {
                if (mView!=null){
                    mView.setRenewTime(time, UnlimitTime);
                }

            } else {
                if (mView!=null){
                    mView.setRenewTime(0, false);
                }
            }
        }
    };

    @Override
    public void UserCloseRenewID() {
        if (mItemBean != null&&mItemBean.userMobileDevice!=null) {
            RenewActManager.getInstance().addUserCloseID(mItemBean.userMobileDevice.DeviceOrderID);
        }
    }

    @Override
    public void toRenew() {
        // With no bound item the request stays at its defaults, so the page opens without order,
        // model or sale fields.
        WebViewReqInfo reqInfo = new WebViewReqInfo();
        if (mItemBean != null&&mItemBean.userMobileDevice!=null) {
            reqInfo.DeviceOrderID = mItemBean.userMobileDevice.DeviceOrderID;
            reqInfo.ModelID = mItemBean.userMobileDevice.ModelID;
            reqInfo.SaleId = SaleId;
        }
        // Page URL 1001 is fetched twice; the contains("?") result tells mapJsonForWeb whether the
        // base URL already has a query string. mView is used without a null check, so a view must
        // be attached.
        String path = PreManager.getInstance().getAppOpenPageUrl(1001) + reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1001).contains("?"));
        mView.toBuyWeb(path);
    }

    @Override
    public void toBuy() {
        // A statistics failure is only printed so that navigation below still runs.
        try {
            StatisticsManager.getInstance().toCollectUserData("Phone_add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewReqInfo reqInfo = new WebViewReqInfo();
        String path = PreManager.getInstance().getAppOpenPageUrl(1000) + reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000).contains("?"));

        mView.toBuyWeb(path);
    }

    @Override
    public void toCustomService() {
        WebViewReqInfo reqInfo = new WebViewReqInfo();
        // A random page id between 2001 and 2010 from RandomUtils picks which service URL is
        // opened.
        int id = RandomUtils.getNum(2001, 2010);
        String path = PreManager.getInstance().getAppOpenPageUrl(id) + reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(id).contains("?"));
        mView.toCustomService(path);
    }

    @Override
    @Deprecated
    public void toChangeMobile(UserMobileDevice mobileDeviceInfo){
    }

    @Override
    public void toChangeResolution(final PhonereSolutionconfigs currentSolution) {
        // The command targets only the bound device: one MobileDeviceID and one DeviceOrderID,
        // with IsUpdateResolution set and the chosen ResolutionId.
        CommandInfo commandReq = new CommandInfo();
        commandReq.MobileDevices = new ArrayList<>();
        commandReq.MobileDevices.add(mItemBean.userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandReq.DeviceOrderIDs = new ArrayList<>();
        commandReq.DeviceOrderIDs.add(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        commandReq.IsUpdateResolution = true;
        commandReq.ResolutionId = currentSolution.ResolutionId;
        //调用修改分辨率
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandReq), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                // On success JobState is set to 3 locally before the heartbeat event is posted
                // with the same state; on failure only the dialog closes.
                mItemBean.userMobileDevice.MobileDeviceInfo.JobState = 3;
                mView.toCloseDlg();

                EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mItemBean.userMobileDevice.MobileDeviceInfo,3));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.toCloseDlg();
            }
        });
    }

    /**
     * 云机设备重启
     */
    @Override
    public void toRestart(UserMobileDevice mobileDeviceInfo) {
        // Works on the passed device, not mItemBean. The wait dialog opens here and is dismissed
        // on both success and error.
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.MobileDevices.add(mobileDeviceInfo.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs.add(mobileDeviceInfo.MobileDeviceInfo.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.dismissWait();
                mobileDeviceInfo.MobileDeviceInfo.JobState = 3;
                // Success also clears isOpenFunction on the passed object.
                mobileDeviceInfo.isOpenFunction = false;
                EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mobileDeviceInfo.MobileDeviceInfo,3));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
        // Runs right after the request is queued, so the restart is counted whether or not it
        // succeeds.
        collectData("Phone_use_restart");
    }

    @Override
    public void toScreenLock(UserMobileDevice mobileDeviceInfo) {
        if (mobileDeviceInfo == null) {
            return;
        }
        MobileDevice mobileDevice = mobileDeviceInfo.MobileDeviceInfo;
        if (mobileDevice == null) {
            return;
        }
        AgentInfo msgAgentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
        // Sends command 100057 straight to the device agent's message URLs. Only the reply text
        // matters: "0" opens password setup, "3" shows one toast, and any other reply shows
        // another toast and restarts capture.
        new CmdClinetSimpleModel().req(msgAgentInfo.getMsgUrl(), msgAgentInfo.getLocalMsgUrl(), msgAgentInfo.isProxy(),
                CmdWrapModel.createCmdWrapReqInfoForStr(100057), new CmdClinetSimpleCallBack() {
                    @Override
                    public void success(String id, String data) {
                        if ("0".equals(data)) {
                            mView.goInSetScreenPwd();
                        } else if ("3".equals(data)) {
                            mView.showToast(BaseApplication.getInstance().getString(R.string.screen_lock_need_restart));
                        } else {
                            mView.showToast(BaseApplication.getInstance().getString(R.string.phone_screen_locked));
                            //延迟重新开启投屏
                            ThreadUtils.runOnUiThreadDelayed(() -> registerScreencap(), 200L);
                        }
                    }

                    // Close and error callbacks are ignored, so the user sees nothing when the
                    // command fails.
                    @Override
                    public void close(String id) {

                    }

                    @Override
                    public void error(String id, String data) {

                    }
                });
    }

    @Override
    public void toGetNewUserEvent(AdInfo adInfo) {
        // adInfo.JumpUrl is passed as the request argument. Errors are swallowed, and success also
        // posts RefreshMainDevice so the device list reloads.
        mHttpTask.startTask(HttpManager.getInstance().getNewUserEvent(adInfo.JumpUrl), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.showGetNewEventDlg();
                EventBus.getDefault().post(new Event.RefreshMainDevice());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    @Override
    public void toVPNSet(long DeviceOrderID) {
        // The single ID is wrapped in a list; only the first returned phone is used.
        List<Long> userCloudIds = new ArrayList<>();
        userCloudIds.add(DeviceOrderID);
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(userCloudIds), new Consumer<GetUserDeviceResponse>() {
            @Override
            public void accept(GetUserDeviceResponse getUserDeviceResponse) throws Exception {
                // When a phone is returned the wait dialog is not dismissed here; locationFinish
                // is one handler that closes it.
                if (getUserDeviceResponse != null && getUserDeviceResponse.UserPhones != null && getUserDeviceResponse.UserPhones.size() > 0) {
                    UserMobileDevice userMobileDevice = getUserDeviceResponse.UserPhones.get(0);
                    mView.toVPNSet(userMobileDevice);
                } else if (mView != null) {
                    // With an empty or null response there is nothing to show, so the wait dialog
                    // is closed here.
                    mView.dismissWait();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView != null) {
                    mView.dismissWait();
                }
            }
        });
    }

    @Override
    public void toReconnectVPN() {
        // Builds one DeviceOrderVpnInfo pairing the bound order with its current UserVpnConfigID
        // and sends it as command 21.
        CommandInfo commandInfo = new CommandInfo();
        List<DeviceOrderVpnInfo> setDeviceOrderVpn = new ArrayList<>();
        DeviceOrderVpnInfo orderVpnInfo = new DeviceOrderVpnInfo();
        orderVpnInfo.DeviceOrderID = mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID;
        orderVpnInfo.UserVpnConfigID = mItemBean.userMobileDevice.UserVpnConfigID;
        setDeviceOrderVpn.add(orderVpnInfo);
        commandInfo.SetDeviceOrderVpn = setDeviceOrderVpn;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(21, commandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        MLog.d("启动vpn");
                        // Code 0 posts a VPNChangedEvent with state 21, which changeVPNState in
                        // this presenter handles for the same order. Any other code or an error
                        // shows state 0.
                        if (baseWrapperResInfo.Code == 0) {
                            Event.post(new Event.VPNChangedEvent(mItemBean.userMobileDevice.UserVpnConfigID, mItemBean.userMobileDevice.UserVpnConfigName, mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID, 21));
                        } else {
                            mView.showVPNState(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showVPNState(0);
                    }
                });
    }


    @Override
    public boolean isVpnConnect(){
        return isVpnConnect;
    }

    @Override
    public void subscribe() {
        // Event registration pairs with unsubscribe, which also stops capture for the bound
        // device.
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
        unregisterScreencap();
    }

    @Override
    public void collectData(String source) {
        StatisticsManager.getInstance().toCollectUserData(source);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PreShot(Event.PreShot preShot) {
        // isShot true restarts capture, except for desktop previews; false stops it.
        if (preShot.isShot) {
            if(!IsDesktopPreview()){
                registerScreencap();
            }
        } else {
            unregisterScreencap();
        }
    }

    //获取到位置，关闭等待框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFinish(Event.LocationFinish locationFinish){
        if(mView!=null){
            mView.dismissWait();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScrencap(Event.UpdateScrencap updateScrencap) {
        if (updateScrencap == null) {
            return;
        }
        long deviceId = updateScrencap.DeviceOrderID;
        if (mItemBean == null) {
            return;
        }
        if (mItemBean.userMobileDevice == null) {
            return;
        }
        MobileDevice mobileDevice = mItemBean.userMobileDevice.MobileDeviceInfo;
        if (mobileDevice != null && deviceId == mobileDevice.DeviceOrderID) {
            String controlKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
            AgentInfo msgAgentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
            ScreencapManager.getInstance().register(controlKey, msgAgentInfo, mScreenCapCallBack,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVPNState(Event.VPNChangedEvent vpnState) {
        if (vpnState == null) {
            return;
        }
        long DeviceOrderID = vpnState.DeviceOrderID;
        if (mItemBean == null) {
            return;
        }
        if(mItemBean.userMobileDevice==null){
            return;
        }
        MobileDevice mobileDevice = mItemBean.userMobileDevice.MobileDeviceInfo;
        if (mobileDevice != null && DeviceOrderID == mobileDevice.DeviceOrderID) {
            mobileDevice.JobState = vpnState.state;
            if (mobileDevice.JobState == 22) {
                //取消了vpn绑定
                mItemBean.userMobileDevice.UserVpnConfigID = 0;
                mItemBean.userMobileDevice.UserVpnConfigName = "";
            } else{
                //绑定了vpn
                mItemBean.userMobileDevice.UserVpnConfigID = vpnState.id;
                mItemBean.userMobileDevice.UserVpnConfigName = vpnState.vpnName;
            }
            mView.showVPNState(2);
            MLog.d("changeVPNState " + vpnState.state + "  " + vpnState.DeviceOrderID);
            //添加到心跳中
            Event.post(new Event.toAddHeartPhoneIds(mobileDevice, vpnState.state));
        }
    }


    /**
     * 投屏回调
     */
    private ScreenCapCallBack mScreenCapCallBack = new ScreenCapCallBack() {

        @Override
        public void updateVPNState(int state) {
            MLog.d("updateVPNState", "updateVPNState:" + state);
            if (mView != null) {
                int jobState = 0;
                // Example: JobState 21 and state 1 set isVpnConnect to true, yet the view keeps
                // showing 2 from changeVPNState until JobState changes.
                isVpnConnect = state == 1;
                if (mItemBean != null && mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                    jobState = mItemBean.userMobileDevice.MobileDeviceInfo.JobState;
                }
                //21，22 是绑定或者解绑vpn
                if (jobState != 22 && jobState != 21) {
                    mView.showVPNState(state);
                }
            }
        }

        @Override
        public void image(String base64) {
            try {
                // Empty frames and bytes that do not decode to a bitmap are dropped without
                // updating the cover.
                if (TextUtils.isEmpty(base64)) {
                    return;
                }

                // NO_WRAP decoding expects the payload without line breaks.
                byte[] bitmapArray = Base64.decode(base64, Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (bitmap == null) {
                    return;
                }
                //横屏图片旋转为竖屏
                if ( bitmap.getWidth() > bitmap.getHeight()) {
                    Bitmap rotateBitmap = BitmapUtil.adjustPhotoRotation(bitmap, 90);
                    bitmapArray = BitmapUtil.getBitmapByte(rotateBitmap, 50);
                    // The rotated bitmap is freed once its bytes are taken; the source bitmap is
                    // freed after the view gets the bytes.
                    rotateBitmap.recycle();
                }
                if (mView != null) {
                    mView.showCover(bitmapArray);
                }

                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        @Override
        public void imageFile(String path) {
           // The path is passed on as-is; unlike image, this assumes mView is attached.
           mView.showCover(path);
        }
    };


    //显示vpn加载中
    @Override
    public void startLoadingVpn() {
        // Same state value that changeVPNState shows after a VPN bind or unbind.
        mView.showVPNState(2);
    }



}
