/*
 * Presenter for one cloud-phone list item, holding the TxAdDeviceBuildBean given to bindData and
 * driving its view. It registers for screen captures keyed by the device order id and turns each
 * capture into a cover image. It filters event-bus VPN, location and screencap events down to this
 * item's order, sends command-channel requests (restart, reset, resolution, VPN reconnect) and
 * opens configured web pages for renew, buy and customer service. bindData must run before the
 * device actions, subscribe attaches the event handlers, and unsubscribe detaches them and drops
 * the capture registration. The capture callback and renewal listener write isVpnConnect and
 * SaleId, which isVPNConnect and toRenew read.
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
import com.almenia.android.model.LessTimeListener;
import com.almenia.android.model.RenewActManager;
import com.almenia.android.model.screencap.ScreenCapCallBack;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseReqInfo;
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
import com.almenia.data.model.DeviceHelp;

import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxSimpleItemViewPresenter extends TxSimpleItemViewContract.Presenter {

    /**
     * Written only by mScreenCapCallBack.updateVPNState, true when the reported state is 1; stays
     * false until a capture callback reports.
     */
    private boolean isVpnConnect = false;
    /**
     * Item bound by bindData. Most methods null-check it, but toChangeResolution and
     * toReconnectVPN read userMobileDevice.MobileDeviceInfo directly, so they need a bound bean
     * with both present.
     */
    private TxAdDeviceBuildBean mItemBean;

    /**
     * Nothing to set up here; binding happens in bindData and event registration in subscribe.
     */
    @Override
    public void init() {

    }

    /**
     * 是否桌面预览
     */
    @Override
    public boolean IsDesktopPreview() {
        // A missing bean or device counts as not a preview, so bindData still tries to register
        // screen capture (and returns early there).
        if (mItemBean != null && mItemBean.userMobileDevice != null) {
            if (mItemBean.userMobileDevice.IsDesktopPreview) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void UserCloseRenewID() {
        if (mItemBean != null && mItemBean.userMobileDevice != null) {
            // Once recorded, lessTimeListener sees hasUserClose for this DeviceOrderID and pushes
            // a zero, limited time to the view instead of the countdown.
            RenewActManager.getInstance().addUserCloseID(mItemBean.userMobileDevice.DeviceOrderID);
        }
    }
    @Override
    public void bindData(TxAdDeviceBuildBean itemBean) {
        this.mItemBean = itemBean;
        // Preview items show the model's desk icon instead of live captures (see
        // toShowFullScreen), so they never register with ScreencapManager here.
        if (!IsDesktopPreview()) {
            registerScreencap();
        }
        if(this.mItemBean != null && mItemBean.userMobileDevice != null ){
            if(lessTimeListener != null) {
                // The countdown listener is attached only when a renew activity exists for this
                // order; otherwise setRenewTime is never driven from this presenter.
                if(RenewActManager.getInstance().hasRenewAct(mItemBean.userMobileDevice.DeviceOrderID)){
                    RenewActManager.getInstance().addIDListener(mItemBean.userMobileDevice.DeviceOrderID,lessTimeListener);
                }
            }
        }
    }

    /**
     * Runs on the main thread and only hides the waiting indicator, such as the one toVPNSet
     * shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFinish(Event.LocationFinish eventinfo){
        if(mView != null){
            mView.dismissWait();

        }
    }

    /**
     * Every item presenter receives every VPN change; this one applies it only when the event's
     * DeviceOrderID equals its own MobileDeviceInfo.DeviceOrderID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVPNState(Event.VPNChangedEvent state){
        if(state!= null) {
            long deviceOrderId = state.DeviceOrderID;
            if (mItemBean == null) {
                return;
            }
            UserMobileDevice mobileDevice = mItemBean.userMobileDevice;
            if(mobileDevice == null)return;
            MobileDevice mobile = mobileDevice.MobileDeviceInfo;
            if (mobile == null
                    || deviceOrderId != mobile.DeviceOrderID) return;
            // Writes into the shared MobileDevice object, so later reads such as updateVPNState's
            // job-state filter see the new state.
            mobile.JobState = state.state;
            if (mobile.JobState == 22) {
                //状态22时清空VPN配置
                mobileDevice.UserVpnConfigID = 0;
                mobileDevice.UserVpnConfigName = "";
            } else {
                mobileDevice.UserVpnConfigID = state.id;
                mobileDevice.UserVpnConfigName = state.vpnName;
            }

            // Passes 2 whatever state the event carried.
            mView.showVPNState(2);
            MLog.d("changeVPNState "+state.state+"  "+state.DeviceOrderID);
            // Posts the device together with the new state in a toAddHeartPhoneIds event.
            Event.post(new Event.toAddHeartPhoneIds(mobile,state.state));

        }
    }

    @Override
    public void collectData(String statics) {
        StatisticsManager.getInstance().toCollectUserData(statics);
    }

    /**
     * 当前设备订单ID，没有时返回空串
     */
    @Override
    public String getCurrentPath(){
        // Walks bean, userMobileDevice and MobileDeviceInfo; any null link gives "", else the
        // order id as text, e.g. 1234 gives "1234". This reads MobileDeviceInfo.DeviceOrderID, not
        // userMobileDevice.DeviceOrderID used by UserCloseRenewID and toRenew.
        if(mItemBean != null ){
            UserMobileDevice mDevice = mItemBean.userMobileDevice;
            if(mDevice!=null){
                MobileDevice mobileDevice = mDevice.MobileDeviceInfo;
                if(mobileDevice!= null ){
                    return String.valueOf(mobileDevice.DeviceOrderID);
                }
            }
        }
        return "";
    }

    @Override
    public boolean isVPNConnect() {
        return isVpnConnect;
    }




    /**
     * Registers mScreenCapCallBack under the order id string with agent info taken from the
     * device. This is the key unregisterScreencap and toShowFullScreen use. Any missing link
     * returns silently. Called from bindData and, delayed, from toScreenLock.
     */
    private void registerScreencap(){
        if(mItemBean == null)return;
        UserMobileDevice mDevice = mItemBean.userMobileDevice;
        if(mDevice == null){
            return;
        }
        MobileDevice mobileDevice = mDevice.MobileDeviceInfo;
        if(mobileDevice == null){
            return;
        }
        AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
        ScreencapManager.getInstance().register(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID),agentInfo
                , mScreenCapCallBack,true);
    }

    /**
     * Called from unsubscribe; must build the same key string as registerScreencap to remove the
     * right registration.
     */
    private void unregisterScreencap(){
        if(mItemBean != null ){
            if(mItemBean.userMobileDevice != null
                    && mItemBean.userMobileDevice.MobileDeviceInfo!= null ){
                ScreencapManager.getInstance().unregister(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID));
            }
        }
    }


    /**
     * Re-registers capture when the event names this item's order; events for other orders are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScrencap(Event.UpdateScrencap eventInfo) {
        if (eventInfo != null && mItemBean != null) {
            long deviceId = eventInfo.DeviceOrderID;
            if(mItemBean == null)return;
            UserMobileDevice mDevice = mItemBean.userMobileDevice;
            if(mDevice == null){
                return;
            }
            MobileDevice mobileDevice = mDevice.MobileDeviceInfo;
            if(mobileDevice != null
                    && deviceId == mobileDevice.DeviceOrderID) {
                String deviceOrderID = String.valueOf(deviceId);
                AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
                ScreencapManager.getInstance().register(deviceOrderID,agentInfo,mScreenCapCallBack,true);
            }
        }
    }

    /**
     * Stores saleId in every call, so toRenew sends the latest one even when the time is hidden.
     * When the bean is missing or the user closed renewal for this order, shows 0 and limited
     * instead.
     */
    private LessTimeListener lessTimeListener = new LessTimeListener() {
        @Override
        public void time(long timeSec,boolean isUnlimitTime,long saleId) {
            SaleId = saleId;
            if(null != mItemBean && mItemBean.userMobileDevice != null && !RenewActManager.getInstance().hasUserClose(mItemBean.userMobileDevice.DeviceOrderID)){
                if(mView!=null){
                    mView.setRenewTime(timeSec,isUnlimitTime);
                }
            }else{
                if (mView != null) {
                    mView.setRenewTime(0,false);
                }
            }
        }
    };
    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }
    /**
     * Last sale id from lessTimeListener; 0 until it first fires, and sent as is by toRenew.
     */
    private long SaleId= 0;
    @Override
    public void toRenew() {
        // Without a bound device the request keeps its default fields and the page still opens.
        WebViewReqInfo reqInfo = new WebViewReqInfo();
        if(mItemBean != null) {
            UserMobileDevice userdevice = mItemBean.userMobileDevice;
            if(userdevice != null){
                reqInfo.DeviceOrderID = userdevice.DeviceOrderID;
                reqInfo.ModelID = userdevice.ModelID;
                reqInfo.SaleId = SaleId;
            }
        }
        String offerShowUrl = PreManager.getInstance().getAppOpenPageUrl(1001L);
        // The contains("?") flag tells mapJsonForWeb whether the configured URL already has a
        // query string before the params are appended.
        String params = reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1001L).contains("?"));
        String finalWebUrl = offerShowUrl + params;
        mView.toBuyWeb(finalWebUrl);
    }

    @Override
    public void toBuy() {
        // Statistics failure is caught so it cannot stop the purchase page from opening.
        try {
            //客户手机---购买云手机(点击)
            StatisticsManager.getInstance().toCollectUserData("Phone_add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseReqInfo reqInfo = new WebViewReqInfo();
        String offerShowUrl = PreManager.getInstance().getAppOpenPageUrl(1000L);
        String params = reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000L).contains("?"));
        String finalWebUrl = offerShowUrl + params;
        mView.toBuyWeb(finalWebUrl);
    }

    @Override
    public void toCustomService() {
        BaseReqInfo reqInfo = new WebViewReqInfo();
        // Picks a random page type between 2001 and 2010 so different configured service URLs are
        // used.
        int type = RandomUtils.getNum(2001, 2010);
        String CustomerServicesurlInfo = PreManager.getInstance().getAppOpenPageUrl(type);
        String params = reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(type).contains("?"));
        String yiqiaourl = CustomerServicesurlInfo + params;
        mView.toCustomService(yiqiaourl);
    }

    @Override
    public void toShowFullScreen() {
        // The whole body sits in try, so an unbound bean's exception is printed rather than
        // thrown.
        try {
            UserMobileDevice userMobileDevice = mItemBean.userMobileDevice;
            if(userMobileDevice != null) {
                MobileDevice mobileDevice = userMobileDevice.MobileDeviceInfo;
                if(mobileDevice != null ){
                    // Full screen opens only when DeviceHelp.noJob accepts the device, otherwise a
                    // toast is shown.
                    if (DeviceHelp.noJob(mobileDevice)) {
                        // Non-preview items get refresh enabled and the latest capture image;
                        // preview items get the model desk icon. Width and height always come from
                        // the capture store for this order id.
                        mView.showFullScreen(userMobileDevice,!IsDesktopPreview()//是否可以刷新
                                ,
                                !IsDesktopPreview() ?  ScreencapManager.getInstance().getImage(String.valueOf(userMobileDevice.MobileDeviceInfo.DeviceOrderID)):
                                        PreManager.getInstance().getModelIDDeskIcon(userMobileDevice.ModelID)
                                ,ScreencapManager.getInstance().getImageWidth(String.valueOf(userMobileDevice.MobileDeviceInfo.DeviceOrderID))
                                ,ScreencapManager.getInstance().getImageHeight(String.valueOf(userMobileDevice.MobileDeviceInfo.DeviceOrderID))
                        );
                    } else {
                        Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.phone_error_tip));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void toGetNewUserEvent(AdInfo info) {
        // info must be non-null. On success shows the dialog and posts RefreshMainDevice; failures
        // are ignored.
        String newUrl = info.JumpUrl;
        mHttpTask.startTask(HttpManager.getInstance().getNewUserEvent(newUrl)
                ,new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo res) throws Exception {
                        mView.showGetNewEventDlg();
                        EventBus.getDefault().post(new Event.RefreshMainDevice());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }
        );
    }

    @Override
    public void toVPNSet(long DeviceOrderID) {

        // Fetches fresh device data for just this order before opening VPN settings.
        List<Long> orderIDS = new ArrayList<>();
        orderIDS.add(DeviceOrderID);
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(orderIDS)
                , new Consumer<GetUserDeviceResponse>() {
                    @Override
                    public void accept(GetUserDeviceResponse deviceResponse) throws Exception {
                        if (mView != null) {
                            mView.dismissWait();
                        }
                        // Only the first returned device is used; an empty or null list only hides
                        // the wait indicator.
                        if (deviceResponse != null ) {
                            if (deviceResponse.UserPhones != null
                                    && deviceResponse.UserPhones.size() > 0) {
                                UserMobileDevice userdevice = deviceResponse.UserPhones.get(0);
                                mView.toVPNSet(userdevice);
                            }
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

    /**
     * 改分辨率
     */
    @Override
    public void toChangeResolution(PhonereSolutionconfigs resBean) {
        // Sends command 3 with IsUpdateResolution and the chosen ResolutionId for this one device.
        CommandInfo req = new CommandInfo();
        req.MobileDevices = new ArrayList<>();
        req.MobileDevices.add(mItemBean.userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        req.DeviceOrderIDs = new ArrayList<>();
        req.DeviceOrderIDs.add(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        req.IsUpdateResolution = true;
        req.ResolutionId = resBean.ResolutionId;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, req)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        // The local job state is set to 3 before the event is posted, so the view
                        // reflects it without waiting for a refresh. The dialog closes on success
                        // and on failure.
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

    @Override
    public void toReset(UserMobileDevice userMobileDevice) {
        // Sends command 4 for the given device. On success it marks JobState 6, clears
        // isOpenFunction and posts the state.
        mView.showWait();
        CommandInfo req = new CommandInfo();
        req.MobileDevices = new ArrayList<>();
        req.MobileDevices.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        req.DeviceOrderIDs = new ArrayList<>();
        req.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(4, req)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        userMobileDevice.MobileDeviceInfo.JobState=6;
                        userMobileDevice.isOpenFunction=false;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,6));
                        MLog.d("恢复出厂设置");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
        // Recorded as soon as the request starts, before the result is known; same for
        // Phone_use_restart.
        collectData("Phone_use_reset");
    }

    @Override
    public void toRestart(UserMobileDevice userMobileDevice) {
        mView.showWait();
        CommandInfo req = new CommandInfo();
        req.MobileDevices = new ArrayList<>();
        req.MobileDevices.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        req.DeviceOrderIDs = new ArrayList<>();
        req.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        // Uses command code 3 like toChangeResolution, but without IsUpdateResolution or
        // ResolutionId. On success sets JobState 3 and clears isOpenFunction.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, req)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        userMobileDevice.MobileDeviceInfo.JobState=3;
                        userMobileDevice.isOpenFunction=false;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,3));
                        MLog.d("重启");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        MLog.d("重启失败");
                    }
                });
        collectData("Phone_use_restart");
    }

    @Override
    public void toReconnectVPN() {
        CommandInfo info = new CommandInfo();
        List<DeviceOrderVpnInfo> vpnList = new ArrayList<>();
        DeviceOrderVpnInfo vpn = new DeviceOrderVpnInfo();
        // Sends the current config id for this order through command 21.
        vpn.DeviceOrderID = mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID;
        vpn.UserVpnConfigID = mItemBean.userMobileDevice.UserVpnConfigID;
        vpnList.add(vpn);
        info.SetDeviceOrderVpn = vpnList;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(21, info)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        MLog.d("启动vpn");
                        // A Code of 0 posts a VPNChangedEvent built from the current config and
                        // order id with state 21. changeVPNState then sets JobState 21 and shows
                        // VPN state 2. Any other code, or a failed request, shows state 0.
                        if (response.Code == 0) {
                            Event.post(new Event.VPNChangedEvent(mItemBean.userMobileDevice.UserVpnConfigID
                                            , mItemBean.userMobileDevice.UserVpnConfigName
                                            , mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID
                                    , 21));
                        }else{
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

    /**
     * 注销
     */
    @Override
    public void unsubscribe() {
        // Detaches from the base, the event bus and the capture manager, so this presenter stops
        // receiving events or images.
        super.unsubscribe();
        Event.unregister(this);
        unregisterScreencap();
    }

    /**
     * Deprecated and empty; calls have no effect.
     */
    @Override
    @Deprecated
    public void toChangeMobile(UserMobileDevice userdevice){
    }

    /**
     * Deprecated and empty; calls have no effect.
     */
    @Override
    @Deprecated
    public void toChangeName(UserMobileDevice userdevice,String value){
    }

    /**
     * 设置云机锁屏密码
     */
    @Override
    public void toScreenLock(UserMobileDevice userdevice) {
        // A null device or MobileDeviceInfo returns without sending anything.
        if(userdevice == null )return;
        MobileDevice mobileDevice = userdevice.MobileDeviceInfo;
        if(mobileDevice == null) return;
        AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
        // Sends the 100057 command straight to the device agent's message URL (with local URL and
        // proxy flag) instead of going through mHttpTask.
        new CmdClinetSimpleModel().req(agentInfo.getMsgUrl(),agentInfo.getLocalMsgUrl(),agentInfo.isProxy(),CmdWrapModel.createCmdWrapReqInfoForStr(100057),
                new CmdClinetSimpleCallBack() {
                    @Override
                    public void success(String mId, String res) {
                        // "0" opens the screen-password setup and "3" asks for a restart. Any
                        // other reply is treated as already locked: it toasts and re-registers
                        // capture 200 ms later on the UI thread. close and error are ignored.
                        if("0".equals(res)){//设置锁屏密码
                            mView.goInSetScreenPwd();
                        }else if("3".equals(res)){
                            mView.showToast(BaseApplication.getAppContext().getString(R.string.screen_lock_need_restart));
                        }else{ //已经锁屏了
                            mView.showToast(BaseApplication.getAppContext().getString(R.string.phone_screen_locked));
                            ThreadUtils.runOnUiThreadDelayed(()->registerScreencap(),200);

                        }
                    }

                    @Override
                    public void close(String mId) {

                    }

                    @Override
                    public void error(String mId, String error) {

                    }
                });
    }

    /**
     * Receives capture data for the order registered in registerScreencap and updateScrencap. It
     * forwards images to the view and the VPN state to isVpnConnect.
     */
    private ScreenCapCallBack mScreenCapCallBack = new ScreenCapCallBack() {
        @Override
        public void image(String image) {
            try {
                // The image is NO_WRAP base64. Empty text or undecodable bytes leave the current
                // cover unchanged.
                if (TextUtils.isEmpty(image)) return;
                byte[] mbytes = Base64.decode(image,Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(mbytes,0,mbytes.length);
                if(bitmap == null)return;
                // A landscape capture, e.g. 1280x720, is rotated 90 degrees and re-encoded with
                // getBitmapByte at 50 so the portrait cover gets the new bytes. A 720x1280 capture
                // keeps its original bytes.
                if(bitmap.getWidth() > bitmap.getHeight()){//横向,旋转90度
                    Bitmap adjustBT = BitmapUtil.adjustPhotoRotation(bitmap, 90 );
                    mbytes = BitmapUtil.getBitmapByte(adjustBT, 50);
                    adjustBT.recycle();
                }
                if (mView != null) {
                    //设置截图
                    mView.showCover(mbytes);
                }
                // Both bitmaps are recycled after their bytes are taken; only the byte array
                // reaches the view.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void imageFile(String file) {
            //Bitmap保存到文件中，然后拿文件路径使用
            if (mView != null) {
                //设置截图
                mView.showCover(file);
            }
        }


        @Override
        public void updateVPNState(int state) {
            MLog.d("updateVPNState","updateVPNState:"+state);
            if(mView != null){
                // isVpnConnect changes only while a view is attached.
                isVpnConnect = (state == 1);
                // jobState falls back to 0 when the device chain is missing, which still lets the
                // state show.
                int jobState = (mItemBean != null&&mItemBean.userMobileDevice!= null&&mItemBean.userMobileDevice.MobileDeviceInfo != null)?mItemBean.userMobileDevice.MobileDeviceInfo.JobState:0;
                // Reports are hidden while JobState is 22 or 21, e.g. right after toReconnectVPN
                // succeeds and changeVPNState sets 21.
                if(jobState != 22
                    &&jobState != 21){//启动了可以显示状态
                    mView.showVPNState(state);
                }
            }
        }


    };
}
