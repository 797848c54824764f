/*
 * Drives one device card in a banner: it shows the card's quick tools and notice, tracks its VPN
 * state and screenshots, and sends device commands on the user's behalf. bindData stores the
 * TxAdDeviceBuildBean in mItemBean, and nearly every other method reads the device through it, so
 * bindData has to run before any action. Screenshot and VPN updates arrive through
 * mScreenCapCallBack, which is registered with ScreencapManager and VpnstatusModel under the
 * device order ID as a string. Full-screen captures go through the single pending client kept in
 * info, and mClinetCallBack clears that client again. subscribe and unsubscribe attach and detach
 * the event-bus handlers; unsubscribe also drops the screenshot, VPN and ping registrations.
 */
package com.almenia.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.base.cmd.connect.client.CmdClinetSimpleCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleModel;
import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleMoreModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdScreenCapInfo;
import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.rtcagent.callback.PingCallBack;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.BitmapUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.RandomUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.screencap.ScreenCapCallBack;
import com.almenia.android.model.screencap.ScreencapInfo;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.model.vpnstate.VpnstatusModel;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.DeviceOrderVpnInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.DeviceSystemInfoBean;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.LoginInitResInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.QuickToolsBean;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.cfg.FileCfg;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.DebouncingUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mView and mHttpTask are not declared here, so they come from the contract's Presenter base
 * class; every HTTP call below runs through mHttpTask.startTask with one success consumer and one
 * failure consumer.
 */
public class TxNewRichBannerItemViewPresenter extends TxNewRichBannerItemViewContract.Presenter {


    /**
     * Order matters: toFunctionAction looks up the tool by the position the view reports, so this
     * list must be the same list handed to mView.setFunctionList in initFunction1.
     */
    private List<QuickToolsBean> functionList = new ArrayList<>();
    /**
     * Written only by updateVPNState and read back through isVpnConnect().
     */
    private boolean isVpnConnect;//vpn 是否连接

    /**
     * The same instance is registered with both ScreencapManager and VpnstatusModel, so it
     * receives cover images, image paths and VPN state changes for this card's device.
     */
    private ScreenCapCallBack mScreenCapCallBack = new ScreenCapCallBack() {
        @Override
        public void imageFile(String imageFilePath) {
            mView.showCover(imageFilePath);
        }

        @Override
        public void updateVPNState(int data) {
            MLog.d("updateVPNState", "updateVPNState:" + data);
            if (mView != null) {
               // Only the value 1 counts as connected; 0, 2 or any other value stores false.
               isVpnConnect =  data==1?true:false;
                // Stays 0 when the item, the user device or its MobileDeviceInfo is missing, and 0
                // never blocks the view update below.
                int HealthState = 0;
                if (mItemBean != null && mItemBean.userMobileDevice != null) {
                    UserMobileDevice bean = mItemBean.userMobileDevice;
                    if (bean != null && bean.MobileDeviceInfo != null) {
                        MobileDevice item = bean.MobileDeviceInfo;
                        if (item != null) {
                            HealthState = bean.MobileDeviceInfo.HealthState;
                        }
                    }
                }
                // isVpnConnect is updated first either way; only the view is skipped. For example,
                // with HealthState 22 and data 1 the field becomes true but showVPNState is not
                // called, which keeps the state shown by changeVPNState on screen.
                if (HealthState != 22 && HealthState != 21) {
                    mView.showVPNState(data);
                }
            }
        }

        @Override
        public void image(String data) {
            try {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Base64.decode throws IllegalArgumentException on malformed input; the catch
                // below swallows it and the cover keeps its previous image.
                byte[] buffer = Base64.decode(data, Base64.NO_WRAP);
                Bitmap mbp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                if (mbp == null) {
                    return;
                }
                //横屏截图旋转为竖屏
                if (mbp.getWidth() > mbp.getHeight()) {
                    Bitmap rotated = BitmapUtil.adjustPhotoRotation(mbp, 90);
                    buffer = BitmapUtil.getBitmapByte(rotated, 50);
                    // Only the re-encoded bytes go to the view, so the rotated bitmap can be
                    // released at once.
                    rotated.recycle();
                }
                if (mView != null) {
                    mView.showCover(buffer);
                }

                // Reached only when no step above threw; the early returns happen before any
                // bitmap exists.
                mbp.recycle();
            } catch (Exception ee) {
                ee.printStackTrace();
            }


        }

    };

    /**
     * Holds the target file path, the last capture's width and height, the agent info and the
     * pending CmdClinetSimpleMoreModel. A non-null mClinetModel means a capture request is in
     * flight, and toShowFullScreen then sends no second one.
     */
    private ScreencapInfo info = new ScreencapInfo();
    /**
     * The model is destroyed and nulled on error, on a response, on a failed response and on
     * server disconnect, so the next toShowFullScreen can open a new client; success and close
     * leave it in place.
     */
    private CmdClinetSimpleMoreCallBack mClinetCallBack = new CmdClinetSimpleMoreCallBack() {
        @Override
        public void error(String mClinetId, String data) {
            if (info != null && info.mClinetModel != null) {
                info.mClinetModel.onDestory();
                info.mClinetModel = null;
            }
            // The error toast is shown whether or not a model was still attached.
            Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.phone_error_tip));
        }

        @Override
        public void success(String mClinetId) {
        }

        @Override
        public void response(String mId, String mData, int mType) {

            try {
                if (TextUtils.isEmpty(mData)) {
                    return;
                }
                if (info != null) {
                    // The file is written and width and height are filled in before showFullScreen
                    // reads info.imageFilePath, info.width and info.height just below.
                    boolean isUpdate = true;
                    setImageCache(info, mData, isUpdate);
                    if (mView != null && mItemBean != null && mItemBean.userMobileDevice != null ) {
                        UserMobileDevice userMobileDevice = mItemBean.userMobileDevice;
                        // In desktop preview the view gets false and the model's desk icon for the
                        // device ModelID; otherwise it gets true and the file just written.
                        mView.showFullScreen(mItemBean.userMobileDevice,IsDesktopPreview()?false:true, IsDesktopPreview() ? PreManager.getInstance().getModelIDDeskIcon(userMobileDevice.ModelID) : info.imageFilePath, info.width, info.height);
                    }
                    // Each request is one-shot: after the first non-empty reply the client is torn
                    // down, so later replies for the same request are not handled.
                    if (info.mClinetModel != null) {
                        info.mClinetModel.onDestory();
                        info.mClinetModel = null;
                    }
                }
            } catch (Exception e) {
                // Clearing here as well keeps a failed save or view call from blocking every later
                // capture request.
                if (info != null && info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }
        }

        @Override
        public void close(String mId) {
        }

        @Override
        public void disconnectForServer(String mId) {
            if (info != null && info.mClinetModel != null) {
                info.mClinetModel.onDestory();
                info.mClinetModel = null;
            }
        }
    };


    /**
     * Null until bindData runs. showSystemDlg, toChangeResolution, toChangeSystem, toReconnectVPN
     * and parts of toFunctionAction read through userMobileDevice without null checks, so they
     * need a bound item whose device fields are set.
     */
    private TxAdDeviceBuildBean mItemBean;

    //添加默认工具栏
    private void addDefault() {
        // Appends to functionList and never clears it; initFunction1 clears first. The ToolType
        // order is 1, 2, 3, 9, 6, 8 on other flavors, 1, 3, 9 when isEcalc, and 1, 2, 3, 9 when
        // isKpygn but not isEcalc.
        boolean isI18n = FlavorUtils.isEcalc();
        QuickToolsBean host = new QuickToolsBean();
        host.ToolType = 1;
        functionList.add(host);
        if( !isI18n ){
        QuickToolsBean swith = new QuickToolsBean();
        swith.ToolType = 2;
        functionList.add(swith);
        }
        QuickToolsBean phoneSet = new QuickToolsBean();
        phoneSet.ToolType = 3;
        functionList.add(phoneSet);

        QuickToolsBean version = new QuickToolsBean();
        version.ToolType = 9;
        functionList.add(version);

        // Tools 6 and 8 are left out whenever either flavor check matches.
        if (!isI18n && !FlavorUtils.isKpygn()) {
            QuickToolsBean backup = new QuickToolsBean();
            backup.ToolType = 6;
            functionList.add(backup);

            QuickToolsBean content = new QuickToolsBean();
            content.ToolType = 8;
            functionList.add(content);
        }
    }

    /**
     * The request size is 146 by 259 dp converted to pixels, so on a density of 3.0 it asks for
     * about 438 by 777 px, compressed at Definition 0.5. The returned string is the request body
     * that toShowFullScreen sends under command 100016 with the order's access token.
     */
    private String createScreencap(String mAccessToken) {
        int width = ScreenUtil.dip2px(BaseApplication.getAppContext(), 146);
        int height = ScreenUtil.dip2px(BaseApplication.getAppContext(), 259);
        CmdScreenCapInfo mCmdScreenCapInfo = new CmdScreenCapInfo();
        mCmdScreenCapInfo.width = width;
        mCmdScreenCapInfo.height = height;
        mCmdScreenCapInfo.isZip = true;
        mCmdScreenCapInfo.Definition = 0.5f;
        mCmdScreenCapInfo.Resolution = 1f;
        return CmdWrapModel.createCmdWrapReqInfoForStr(100016, JsonUtil.toJson(mCmdScreenCapInfo), mAccessToken);
    }
    /**
     * Returns false and shows the operation_error toast only when a device is present whose
     * HealthState is not 1 and whose JobState is not 0. For example HealthState 3 with JobState 2
     * is refused; HealthState 1 passes whatever the JobState; a missing device passes.
     */
    private boolean isEnableFunc() {
        if (mItemBean != null && mItemBean.userMobileDevice != null) {
            if (mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                MobileDevice mobileDevice = mItemBean.userMobileDevice.MobileDeviceInfo;

                if (mobileDevice != null && mobileDevice.HealthState != 1 && mobileDevice.JobState != 0) {
                    Toaster.show(BaseApplication.getAppContext().getString(R.string.operation_error));

                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 当前是否是T30
     */
    private boolean isT30() {
        // false when the item, the user device or its MobileDeviceInfo is absent; otherwise
        // PreManager decides from the ModelID and ModelName.
        if (mItemBean != null && mItemBean.userMobileDevice != null) {
            UserMobileDevice bean = mItemBean.userMobileDevice;
            if (bean != null && bean.MobileDeviceInfo != null) {
                return PreManager.getInstance().isT30( mItemBean.userMobileDevice.ModelID,mItemBean.userMobileDevice.ModelName);
            }
        }
        return false;
    }

    /**
     * The key is the DeviceOrderID as a string. unregisterScreencap and updateScrencap build the
     * same key, so all three must keep deriving it the same way or the unregister will miss.
     */
    private void registerScreencap() {
        if (mItemBean == null) {
            return;
        }
        UserMobileDevice bean = mItemBean.userMobileDevice;
        if (bean == null) {
            return;
        }
        MobileDevice item = bean.MobileDeviceInfo;
        if (item == null) {
            return;
        }
        AgentInfo info = AgentUtils.getMsgAgentInfo(item);
        String mRegisterKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        ScreencapManager.getInstance().register(mRegisterKey, info, mScreenCapCallBack, true);
    }

    /**
     * Uses the same key and the same callback as registerScreencap, but with VpnstatusModel; each
     * null link in the item chain ends the call without registering.
     */
    private void registerVpnStatus() {
        if (mItemBean == null) {
            return;
        }
        UserMobileDevice bean = mItemBean.userMobileDevice;
        if (bean == null) {
            return;
        }
        MobileDevice item = bean.MobileDeviceInfo;
        if (item == null) {
            return;
        }
        AgentInfo info = AgentUtils.getMsgAgentInfo(item);
        String mRegisterKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        VpnstatusModel.getInstance().register(mRegisterKey, info, mScreenCapCallBack, true);
    }

    /**
     * Runs only when saving is asked for and base64 is not null. FileUtils.delete is called on the target path
     * before the new bitmap is decoded and written. Size is read from the decoded bitmap, which is
     * recycled after the save.
     */
    private void setImageCache(ScreencapInfo mCache, String base64, boolean isSaveFile) {
        if (mCache != null && base64 != null && isSaveFile) {
            Bitmap bmp = BitmapUtil.base64ToPicture(base64);
            // A base64 string that does not decode returns here, before the delete, so the
            // previous capture file stays on disk.
            if (bmp == null) {
                return;
            }
            FileUtils.delete(mCache.imageFilePath);
            mCache.height = bmp.getHeight();
            mCache.width = bmp.getWidth();
            BitmapUtil.saveBitmap2file(bmp, mCache.imageFilePath);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * A no-op while no device info is bound; otherwise it removes the registration made under the
     * DeviceOrderID key.
     */
    private void unregisterScreencap() {
        if (mItemBean != null) {
            UserMobileDevice bean = mItemBean.userMobileDevice;
            if (bean != null) {
                if (bean != null && mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                    String mRegisterKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                    ScreencapManager.getInstance().unregister(mRegisterKey);
                }

            }
        }
    }


    /**
     * 取消注册 vpn状态监听
     */
    private void unregisterVpnStatus() {
        // Mirrors unregisterScreencap for VpnstatusModel, with the same key and the same null
        // handling.
        if (mItemBean != null) {
            UserMobileDevice bean = mItemBean.userMobileDevice;
            if (bean != null) {
                if (bean != null && mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                    String mRegisterKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                    VpnstatusModel.getInstance().unregister(mRegisterKey);
                }

            }
        }
    }

    @Override
    public void init() {

    }


    /**
     * Refreshed from PreManager each time initFunction1 runs; toNoticeClick and toShowMsgCount
     * fall back on it when it is set.
     */
    private MsgInfo noticeMsgBean;

    @Override
    public void showSystemDlg() {
     // Needs a bound item whose userMobileDevice and DeviceSystemInfo are both set, since nothing
     // here is null-checked.
     mView.toShowChooseSystemDlg(mItemBean.userMobileDevice.DeviceSystemInfo.DeviceSystemImageList);
    }

    /**
     *  初始化工具栏和公告
     */
    @Override
    public void initFunction1() {
        // Runs in this order: clear, pick a tool source, push the list to the view, then work out
        // the notice. With no bound item the list stays empty and the view gets an empty list;
        // with no user device, or an unbought device (isAdd), it gets the defaults; otherwise it
        // gets the model's own tools.
        functionList.clear();
        if (this.mItemBean != null) {
            UserMobileDevice bean = this.mItemBean.userMobileDevice;
            if (bean != null) {
                if( bean.isAdd ){
                    //未购买的设备显示默认的
                    addDefault();
                }else {
                    //先获取当前机型的功能菜单
                    List<QuickToolsBean> fun = PreManager.getInstance().getQuickTools(this.mItemBean.userMobileDevice.ModelID);
                    // The field now holds whatever list PreManager returned for this ModelID, and
                    // toFunctionAction indexes into it.
                    functionList = fun;
                }
            }else {
                //如果当前设备为空
                addDefault();
            }
        }

        mView.setFunctionList(functionList);

        // With a stored notice, its title is shown first and then replaced by the global message
        // content if that content is set and not yet looked at. For example, title A, content B
        // and currentMsgIsLook false leave B on screen; with currentMsgIsLook true, A stays.
        MsgInfo mMsg = PreManager.getInstance().getNoticeMsg();
        noticeMsgBean = mMsg;
        if( mMsg!=null ){
            mView.showNotice(noticeMsgBean.Title);
            if (StringUtil.isBlank(CommonConstant.currentMsgContent)) {
                return;
            }
            if (CommonConstant.currentMsgIsLook == true) {
                return;
            }else {
                mView.showNotice(CommonConstant.currentMsgContent);
            }
        }else {
            // With no stored notice, the global content is shown only when it is not blank, so the
            // notice area keeps whatever it showed before.
            if( !StringUtil.isBlank(CommonConstant.currentMsgContent)){
                mView.showNotice(CommonConstant.currentMsgContent);
            }
        }
    }

    @Override
    public void subscribe() {
        // Registering with Event turns on the @Subscribe handlers below; unsubscribe pairs it with
        // Event.unregister.
        super.subscribe();
        Event.register(this);
    }


    @Override
    public boolean isVpnConnect() {
        return this.isVpnConnect;
    }

    @Override
    public boolean isAction(TxAdDeviceBuildBean bean) {
        // true only for a device with HealthState 5 and JobState 0; callers treat true as a
        // refusal and show operation_error2.
        if (bean != null) {
            UserMobileDevice mDevice = bean.userMobileDevice;
            if (mDevice != null) {
                MobileDevice item = mDevice.MobileDeviceInfo;
                if (item != null && item.HealthState == 5 && item.JobState == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void startLoadingVpn() {
        // State 2 is the same value changeVPNState shows once a VPN change event for this device
        // arrives.
        mView.showVPNState(2);
    }

    //ping结果回调
    private final PingCallBack callBack = new PingCallBack() {
        @Override
        public void onPingResult(PingInfo data) {
            if (!FlavorUtils.isEcalc() && !FlavorUtils.isKpyhw()){
                mView.setTopPing(data);
            }
        }
    };


    @Override
    public void toBuy() {



        try {
            // The statistics call is wrapped so that a failure there still lets the buy page open.
            StatisticsManager.getInstance().toCollectUserData("Phone_add");
        }catch (Exception e){
            e.printStackTrace();
        }


        BaseReqInfo info = new WebViewReqInfo();
        // The page URL for id 1000 gets the request parameters from mapJsonForWeb appended; the
        // flag passed tells it whether the base already contains a question mark. toBuy passes
        // true to toBuyWeb, while toRenew and bannerToJump pass false.
        String url = PreManager.getInstance().getAppOpenPageUrl(1000) + info.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000).contains("?"));
        mView.toBuyWeb(url, true);
    }

    /**
     *  当前手机是否是演示
     */
    @Override
    public boolean IsDesktopPreview() {

        if(this.mItemBean!=null && mItemBean.userMobileDevice!=null){
            UserMobileDevice userMobileDevice  =  this.mItemBean.userMobileDevice;
            if(userMobileDevice!=null && userMobileDevice.IsDesktopPreview ){
                return true;
            }
        }
        return false;
    }

    @Override
    public void bannerToJump(AdInfo ad) {
        // JumpType 1 hands the raw JumpUrl to customer service, 2 opens it as a web page with
        // parameters, and any other type does nothing. The Phone_chart statistic is collected in
        // every case, a null ad included.
        if (ad != null) {
            if (ad.JumpType == 1) {
                mView.toCustomService(ad.JumpUrl);
            } else if (ad.JumpType == 2) {
                BaseReqInfo info = new WebViewReqInfo();
                String jumpUrl = ad.JumpUrl + info.mapJsonForWeb(ad.JumpUrl.contains("?"));
                mView.toBuyWeb(jumpUrl, false);
            }
        }
        collectData("Phone_chart");
    }

    @Override
    public void getBanner() {
        // Reads the ad list for slot 12; a null list leaves the banner data as it was.
        List<AdInfo> datas = AdManager.getInstance().getAdList(12);
        if (datas != null) {
            mView.setBannerData(datas);
        }
    }

    @Override
    public void toRenew() {

        BaseReqInfo info = new WebViewReqInfo();
        // Same URL building as toBuy, with page id 1001.
        String url = PreManager.getInstance().getAppOpenPageUrl(1001) + info.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1001).contains("?"));

        mView.toBuyWeb(url, false);
    }

    @Override
    public void toChangeDevice() {
        // Forwards only when a user device is bound; otherwise nothing happens.
        if (mItemBean != null && mItemBean.userMobileDevice != null) {
            mView.toChangeDevice(mItemBean.userMobileDevice);
        }
    }

    @Override
    public void toChangeMobile(UserMobileDevice userInfo) {

        // The wait dialog is dismissed on both success and failure. On success the passed userInfo
        // is changed in place, with HealthState set to 1 and isOpenFunction cleared, so any view
        // holding the same object sees the new state; the heart event carries the same state 1.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toSetFunction(userInfo.MobileDeviceInfo.MobileDeviceID, userInfo.MobileDeviceInfo.DeviceOrderID, 7, "", userInfo.MobileDeviceInfo.HealthState),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        MobileDevice item = userInfo.MobileDeviceInfo;
                        item.HealthState = 1;
                        userInfo.isOpenFunction = false;
                        Event.post(new Event.toAddHeartPhoneIds(item, 1));
                        MLog.d("更换云手机");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toRestart(UserMobileDevice userInfo) {
        // Sends command channel 3 for this single device and order. On success the local
        // HealthState becomes 3 and the heart event carries 3. The Phone_use_restart statistic is
        // collected right after the request is sent, before any reply.
        mView.showWait();
        CommandInfo mCommandInfo = new CommandInfo();
        mCommandInfo.MobileDevices = new ArrayList<>();
        mCommandInfo.DeviceOrderIDs = new ArrayList<>();
        mCommandInfo.MobileDevices.add(userInfo.MobileDeviceInfo.MobileDeviceID);
        mCommandInfo.DeviceOrderIDs.add(userInfo.MobileDeviceInfo.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, mCommandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        MobileDevice item = userInfo.MobileDeviceInfo;
                        item.HealthState = 3;
                        userInfo.isOpenFunction = false;
                        Event.post(new Event.toAddHeartPhoneIds(item, 3));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
        collectData("Phone_use_restart");
    }

    @Override
    public void toGetNewUserEvent(AdInfo adInfo) {
        // The ad's JumpUrl is passed as the request argument. Success shows the dialog and asks
        // the main device list to refresh; failure is ignored.
        mHttpTask.startTask(HttpManager.getInstance().getNewUserEvent(adInfo.JumpUrl),
                new Consumer<BaseWrapperResInfo>() {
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
    public void toVPNSet(long orderId) {
        List<Long> datas = new ArrayList<>();
        datas.add(orderId);
        mView.showWait();
        // Looks up just the one order; only the first entry of UserPhones is used, and an empty or
        // missing list only dismisses the wait dialog.
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(datas),
                new Consumer<GetUserDeviceResponse>() {
                    @Override
                    public void accept(GetUserDeviceResponse response) throws Exception {
                        mView.dismissWait();
                        if (response != null && response.UserPhones != null && response.UserPhones.size() > 0) {
                            UserMobileDevice mDevice = response.UserPhones.get(0);
                            mView.toVPNSet(mDevice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable response) throws Exception {
                        if (mView != null) {
                            mView.dismissWait();
                        }
                    }
                });
    }

/**修改设备分辨率*/
    @Override
    public void toChangeResolution(PhonereSolutionconfigs configs) {
        // Uses the same channel 3 as toRestart, marked with IsUpdateResolution and the chosen
        // ResolutionId. On success the bound device's HealthState is set to 3 before the heart
        // event is posted; on either outcome the dialog is closed.
        CommandInfo mCommandInfo = new CommandInfo();
        mCommandInfo.MobileDevices = new ArrayList<>();
        mCommandInfo.DeviceOrderIDs = new ArrayList<>();
        mCommandInfo.MobileDevices.add(mItemBean.userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        mCommandInfo.DeviceOrderIDs.add(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        mCommandInfo.IsUpdateResolution = true;
        mCommandInfo.ResolutionId = configs.ResolutionId;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, mCommandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mItemBean.userMobileDevice.MobileDeviceInfo.HealthState=3;
                        mView.toCloseDlg();
                        Event.post(new Event.toAddHeartPhoneIds(mItemBean.userMobileDevice.MobileDeviceInfo, 3));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.toCloseDlg();
                    }
                });
    }

    //切换系统
    @Override
    public void toChangeSystem(long imageSeires) {
        // The order ID comes from userMobileDevice.DeviceOrderID, not from MobileDeviceInfo, and
        // is sent with the chosen ImageSeries on channel 30. Success dismisses a wait dialog this
        // method does not open itself and posts the heart event with state 28; failure does
        // nothing.
        CommandInfo bean = new CommandInfo();
        List<Long> datas = new ArrayList<>();
        datas.add(mItemBean.userMobileDevice.DeviceOrderID);
        bean.DeviceOrderIDs = new ArrayList<>();
        bean.DeviceOrderIDs.addAll(datas);
        bean.ImageSeries = imageSeires;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30, bean),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        if (response != null) {
                            Toaster.show("正在切换系统");
                            EventBus.getDefault().post( new Event.toAddHeartPhoneIds(mItemBean.userMobileDevice.MobileDeviceInfo, 28));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void toNoticeClick() {
        // currentMsgIsLook is a static flag on CommonConstant, so the first click on any card
        // marks the message as seen for every card. That first click stores the notice ID under a
        // key built from the current user ID, shows the title and opens the message list. Later
        // clicks follow RedirectType 1 or 2, do nothing for other types, and open the list when
        // there is no notice.
        if (CommonConstant.currentMsgIsLook == false) {
            CommonConstant.currentMsgIsLook = true;
            if (noticeMsgBean != null) {
                if (!StringUtil.isBlank(noticeMsgBean.Title)) {
                    SharedPreUtil.put(BaseApplication.getAppContext(), "splastmsgid" + UserManager.getInstance().getUserId(), noticeMsgBean.ID);
                    mView.showNotice(noticeMsgBean.Title);
                }
            }
            mView.toMsgList();
        } else {
            if (noticeMsgBean != null) {
                if (noticeMsgBean.RedirectType == 1) {
                    mView.toOutPath(noticeMsgBean.RedirectPath);
                } else if (noticeMsgBean.RedirectType == 2) {
                    mView.toInPath(noticeMsgBean.RedirectPath);
                }
            } else {
                mView.toMsgList();
            }
        }
        try {
            collectData("Phone_announcement");
        }catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public void toCustomService() {
        BaseReqInfo info = new WebViewReqInfo();
        // The page id comes from RandomUtils.getNum(2001, 2010) and the URL is then built the same
        // way as in toBuy.
        int index = RandomUtils.getNum(2001, 2010);
        String url = PreManager.getInstance().getAppOpenPageUrl(index) + info.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(index).contains("?"));
        mView.toCustomService(url);
    }

    @Override

    public void toFileUpLoad() {
        mView.setFileUpLoad(mItemBean);
    }

    @Override
    public void toFunctionAction(int pos, View v) {
        // Returns when the list is empty or pos is past its end. Each case below sends its
        // statistic after its action; the statistic calls are wrapped so a failure there does not
        // undo the action. ToolType values other than 1 to 9 do nothing.
        if (Util.isCollectionEmpty(functionList) || functionList.size() <= pos) {
            return;
        }
        int code = functionList.get(pos).ToolType;
        switch (code) {
            case 1:
                toFileUpLoad();
                try{
                    collectData("PHONE_upload");
                }catch (Exception e){
                    e.getMessage();
                }

                return;
            case 2:
                EventBus.getDefault().post(new Event.ShowMode(1));
                try{
                    collectData("Phone_professional_enter");
                }catch (Exception e){
                    e.getMessage();
                }

                return;
            case 3:
                EventBus.getDefault().post(new Event.RefreshMainDevice());
                try{
                    collectData("Phone_refresh");
                }catch (Exception e){
                    e.getMessage();
                }

                return;
            case 4:

                // Tool 4 is refused with a toast, and no statistic, when any system image in use
                // has ImageSeries 13.
                boolean isT13 = false;
                if( mItemBean!=null && mItemBean.userMobileDevice!=null && mItemBean.userMobileDevice.DeviceSystemInfo !=null
                    && !Util.isCollectionEmpty(mItemBean.userMobileDevice.DeviceSystemInfo.DeviceSystemImageList)
                ){
                    List<DeviceSystemImageListBean> images = mItemBean.userMobileDevice.DeviceSystemInfo.DeviceSystemImageList;
                    for( DeviceSystemImageListBean temp : images ){
                        if( temp.IsUseImage==true && temp.ImageSeries==13l ){
                            isT13 = true;
                            break;
                        }
                    }
                }
                if( isT13){
                    Toaster.show("该功能暂不支持安卓13系统使用！");
                    return;
                }
                mView.toQuickInstall();
                try{
                    collectData("Phone_detection");
                }catch (Exception e){
                    e.getMessage();
                }

                return;
            case 5:
                // isEnableFunc may already toast and return false; in that case only the
                // Phone_lock statistic runs. Past it, userMobileDevice is read without a null
                // check. The refusals inside (unbought device, series 13 image in use, isAction)
                // return before the statistic.
                if (isEnableFunc()) {
                    if (mItemBean != null && mItemBean.userMobileDevice.isAdd ) {
                        Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                        return;
                    }
                    boolean isT13Sys = false;
                    if( mItemBean!=null && mItemBean.userMobileDevice!=null && mItemBean.userMobileDevice.DeviceSystemInfo !=null
                            && !Util.isCollectionEmpty(mItemBean.userMobileDevice.DeviceSystemInfo.DeviceSystemImageList)
                    ){
                        List<DeviceSystemImageListBean> images = mItemBean.userMobileDevice.DeviceSystemInfo.DeviceSystemImageList;
                        for( DeviceSystemImageListBean temp : images ){
                            if( temp.IsUseImage==true && temp.ImageSeries==13l ){
                                isT13Sys = true;
                                break;
                            }
                        }
                    }
                    if(isT13Sys){
                        Toaster.show("该功能暂不支持安卓13系统使用！");
                        return;
                    }
                    if (isAction(mItemBean)) {
                        Toaster.show(R.string.operation_error2);
                        return;
                    }
                    // toScreenLock is called only when DebouncingUtils.isValid(v, 5000L) returns true.
                    if (DebouncingUtils.isValid(v, 5000L)) {
                        toScreenLock(mItemBean.userMobileDevice);
                    }
                }
                try{
                    collectData("Phone_lock");
                }catch (Exception e){
                    e.printStackTrace();
                }

                return;
            case 7:
                // Same gates as tool 5 but without the series 13 check. When DeviceHelp.noJob says
                // the device is idle the card moves on to toChangeDevice; otherwise HealthState 5
                // gets operation_error2 and any other state gets operation_error.
                if (isEnableFunc()) {
                    if (mItemBean != null && mItemBean.userMobileDevice.isAdd ) {
                        Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                        return;
                    }
                    if (isAction(mItemBean)) {
                        Toaster.show(R.string.operation_error2);
                        return;
                    }
                    if(mItemBean!=null && mItemBean.userMobileDevice!=null && mItemBean.userMobileDevice.MobileDeviceInfo!=null ){
                        MobileDevice mDevice = mItemBean.userMobileDevice.MobileDeviceInfo;
                            if( DeviceHelp.noJob( mDevice)){
                                toChangeDevice();
                            }else {
                                if( mItemBean.userMobileDevice.MobileDeviceInfo.HealthState==5 ){
                                    Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.operation_error2));
                                }else {
                                    Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.operation_error));
                                }
                            }
                    }
                }
                try{
                    collectData("Phone_change");
                }catch (Exception e){
                    e.printStackTrace();
                }

                return;
            case 6:

                // An unbought device, a missing user device or an item that carries an ad opens
                // batch sync and returns without a statistic. With no bound item at all, the flow
                // goes straight to toMsgSyn.
                if (mItemBean != null) {
                    if (mItemBean.userMobileDevice == null || mItemBean.userMobileDevice.isAdd || mItemBean.adInfo!=null) {
                        mView.toBatchMsgSyn();
                        return;
                    }
                    if (isAction(mItemBean)) {
                        Toaster.show(R.string.operation_error2);
                        return;
                    }
                }

                toMsgSyn();
                try{
                    collectData("Phone_message");
                }catch (Exception e){
                    e.printStackTrace();
                }

                return;
            case 8:
                // For a bought device, a non-empty system image list opens the two-system dialog
                // and an empty one toasts and returns before the statistic. An unbought device or
                // a missing user device opens the default two-system page instead.
                if (isEnableFunc()) {
                    if (mItemBean != null && isAction(mItemBean)) {
                        Toaster.show(R.string.operation_error2);
                        return;
                    }
                    if (mItemBean != null) {
                        if (mItemBean.userMobileDevice != null && !mItemBean.userMobileDevice.isAdd) {
                            DeviceSystemInfoBean mDevice = mItemBean.userMobileDevice.DeviceSystemInfo;
                            if (mDevice != null && !Util.isCollectionEmpty(mDevice.DeviceSystemImageList)) {
                                mView.showTwoSysNoticeDlg();
                            } else {
                                Toaster.show("当前设备不支持系统切换");
                                return;
                            }
                        }else {
                            mView.toDefaultTwoSystem();
                        }
                    }
                }
                try{
                    collectData("Phone_system");
                }catch (Exception e){
                    e.printStackTrace();
                }

                return;
            case 9:
                // Opens security management with no device checks.
                mView.toSecurityManagement();
                try{
                    collectData("Phone_safe");
                }catch (Exception e){
                    e.printStackTrace();
                }

                return;
        }
    }

    /**
     * 手机截屏
     */
    @Override
    public void toShowFullScreen() {
        //如果当前是演示效果
        if(IsDesktopPreview()){
            // In preview no capture is requested: the model's desk icon is shown with width and
            // height 0.
            if (mItemBean != null && mItemBean.userMobileDevice != null) {
                mView.showFullScreen(mItemBean.userMobileDevice, false, PreManager.getInstance().getModelIDDeskIcon(mItemBean.userMobileDevice.ModelID), 0, 0);
            }

            return;
        }

        try {
            if (mItemBean != null && mItemBean.userMobileDevice != null) {
                if( this.mItemBean.userMobileDevice.MobileDeviceInfo!=null ) {
                    // Only an idle device, as judged by DeviceHelp.noJob, gets a capture; a busy
                    // one gets operation_error2 for HealthState 5 and operation_error otherwise.
                    // The path and agent info are refreshed on every call, even when a request is
                    // already pending.
                    if( DeviceHelp.noJob(this.mItemBean.userMobileDevice.MobileDeviceInfo) ) {
                        AgentInfo info = AgentUtils.getMsgAgentInfo(mItemBean.userMobileDevice.MobileDeviceInfo);
                        String mRegisterKey = String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                        // For DeviceOrderID 42 this gives FileCfg.SCREENCAP_PATH followed by
                        // 42.jpg; setImageCache writes there and mClinetCallBack.response reads it
                        // back.
                        this.info.imageFilePath = FileCfg.SCREENCAP_PATH + mRegisterKey + ".jpg";
                        this.info.url = info;
                        if (this.info.mClinetModel == null) {
                            this.info.mClinetModel = new CmdClinetSimpleMoreModel();
                            // The key is turned back into a long to look up this order's token;
                            // without a token object the command is sent with an empty token.
                            String mAccessToken = TokensManager.getInstance().getTokenObject(Long.valueOf(mRegisterKey)) != null ? TokensManager.getInstance().getTokenObject(Long.valueOf(mRegisterKey)).AccessToken : "";
                            this.info.mClinetModel.req(mRegisterKey, info.getMsgUrl(), info.getLocalMsgUrl(), info.isProxy(), createScreencap(mAccessToken), mClinetCallBack);
                        }
                    }else {
                        if(this.mItemBean.userMobileDevice.MobileDeviceInfo.HealthState==5){
                            Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.operation_error2));
                        }else {
                            Toaster.show(BaseApplication.getAppContext().getResources().getString(R.string.operation_error));
                        }
                    }
                }

            }
        } catch (Exception e) {
            // The catch also covers a non-numeric key in Long.valueOf and any failure while
            // opening the client, so a failed attempt leaves the card as it was.
            e.printStackTrace();
        }
    }




    //进行锁屏
    @Override
    public void toScreenLock(UserMobileDevice bean) {
        // Missing device data ends the call with no toast and no request.
        if (bean == null) return;
        MobileDevice item = bean.MobileDeviceInfo;
        if (item == null) return;
        AgentInfo info = AgentUtils.getMsgAgentInfo(item);
        // A new CmdClinetSimpleModel is made for each lock request and is not stored, so nothing
        // here tears it down.
        CmdClinetSimpleModel mModel = new CmdClinetSimpleModel();
        mModel.req(info.getMsgUrl(),info.getLocalMsgUrl(), info.isProxy(),CmdWrapModel.createCmdWrapReqInfoForStr(100057), new CmdClinetSimpleCallBack() {
            @Override
            public void success(String mId, String mData) {
                // Reply "0" opens password setup and "3" asks for a restart. Any other reply shows
                // the locked toast and hands registerScreencap to ThreadUtils.runOnUiThreadDelayed with 200L. Errors and
                // close are ignored.
                if ("0".equals(mData)) {
                    mView.goInSetScreenPwd();
                } else if ("3".equals(mData)) {
                    mView.showToast(BaseApplication.getAppContext().getString(R.string.screen_lock_need_restart));
                } else {
                    mView.showToast(BaseApplication.getAppContext().getString(R.string.phone_screen_locked));
                    ThreadUtils.runOnUiThreadDelayed(() -> registerScreencap(), 200L);
                }

            }

            @Override
            public void error(String mId, String mData) {

            }

            @Override
            public void close(String mId) {
            }
        });
    }

    //云手机信息上报
    @Override
    public void toMsgSyn() {
        // LoginInit is fetched only to read IsPushMsgSwitch, which goes to the view together with
        // the bound device; failure is ignored.
        mHttpTask.startTask(HttpManager.getInstance().LoginInit(),
                new Consumer<LoginInitResInfo>() {
                    @Override
                    public void accept(LoginInitResInfo response) throws Exception {

                        if (response != null && mItemBean != null && mItemBean.userMobileDevice != null) {
                            mView.setMsgSyn(response.IsPushMsgSwitch, mItemBean.userMobileDevice);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    //重新连接VPN
    @Override
    public void toReconnectVPN() {
        // Sends channel 21 with one DeviceOrderVpnInfo holding the device's current
        // UserVpnConfigID. A reply Code of 0 posts a VPNChangedEvent with state 21 and the current
        // config; any other code, or a failed request, shows VPN state 0.
        CommandInfo bean = new CommandInfo();
        List<DeviceOrderVpnInfo> datas = new ArrayList<>();
        DeviceOrderVpnInfo mDevice = new DeviceOrderVpnInfo();
        mDevice.DeviceOrderID = mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID;
        mDevice.UserVpnConfigID = mItemBean.userMobileDevice.UserVpnConfigID;
        datas.add(mDevice);
        bean.SetDeviceOrderVpn = datas;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(21, bean),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        MLog.d("启动vpn");
                        if (response.Code == 0) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowMsgCount(Event.toShowMsgCount event) {
        // Acts only when the event asks to show and carries a msgInfo. With isRefreshContent the
        // message title becomes the shared current content and is shown; otherwise the stored
        // notice title wins, then the shared content.
        if( event!=null && event.show ){
                if (event.msgInfo != null) {
                    if( event.isRefreshContent ){
                        CommonConstant.currentMsgContent = event.msgInfo.Title;
                        mView.showNotice(CommonConstant.currentMsgContent);
                    }else {
                        if (noticeMsgBean != null) {
                            mView.showNotice(noticeMsgBean.Title);
                        }else {
                            mView.showNotice(CommonConstant.currentMsgContent);
                        }
                    }
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVPNState(Event.VPNChangedEvent event) {
        if (event != null) {
            long orderId = event.DeviceOrderID;
            if (mItemBean == null) {
                return;
            }
            UserMobileDevice bean = mItemBean.userMobileDevice;
            if (bean == null) {
                return;
            }
            MobileDevice item = bean.MobileDeviceInfo;
            if (item == null) {
                return;
            }
            if (orderId == item.DeviceOrderID) {
                item.HealthState = event.state;
                if( item.HealthState ==22 ){
                    mItemBean.userMobileDevice.UserVpnConfigID = 0l;
                    mItemBean.userMobileDevice.UserVpnConfigName = "";
                }else {
                    mItemBean.userMobileDevice.UserVpnConfigID = event.id;
                    mItemBean.userMobileDevice.UserVpnConfigName = event.vpnName;
                }

                mView.showVPNState(2);
                MLog.d("changeVPNState " + event.state + "  " + event.DeviceOrderID);
                // The heart event is posted with the new state, after the view has been set to VPN
                // state 2.
                Event.post( new Event.toAddHeartPhoneIds(item,event.state));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BackNewMainFragment(Event.BackNewMainFragment mBackNewMainFragment){
        mView.setSvga(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshMainDeviceItem(Event.RefreshMainDeviceItem event){
        // Matches on userMobileDevice.DeviceOrderID, not on the ID inside MobileDeviceInfo. The
        // event's MobileDevice object becomes this card's device info, and its DeviceOrderID is
        // then overwritten with the card's own, so the event object itself is changed too.
        if (event != null && event.mobileDeviceInfo != null && this.mItemBean != null && this.mItemBean.userMobileDevice != null && this.mItemBean.userMobileDevice.DeviceOrderID == event.mobileDeviceInfo.DeviceOrderID) {
            if (this.mItemBean != null && this.mItemBean.userMobileDevice != null) {
                //更新设备信息
                MobileDevice mobileDevice =  event.mobileDeviceInfo;
                long DeviceOrderID = this.mItemBean.userMobileDevice.DeviceOrderID;
                this.mItemBean.userMobileDevice.MobileDeviceInfo = mobileDevice;
                this.mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID = DeviceOrderID;
                this.mView.toRefresh(this.mItemBean);
            }
        }

    }

    @Override
    public void unsubscribe() {
        // The keys come from the current mItemBean, so registrations made for an earlier item are
        // removed only if unsubscribe runs before bindData replaces it. The flavor test matches
        // the one in bindData, so the ping callback is removed only where it was added.
        super.unsubscribe();
        Event.unregister(this);
        unregisterScreencap();
        unregisterVpnStatus();
        if(!FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()){
            RtcAgentManager.getInstance().unregisterPingCallback(callBack);
        }
    }

    @Override
    public void bindData(TxAdDeviceBuildBean itemBean) {
        // Steps run in this order: store the item, register for VPN state, rebuild tools and
        // notice, then register for ping. Screenshots are not registered here; updateScrencap and
        // a successful screen lock do that.
        this.mItemBean = itemBean;
        registerVpnStatus();
        initFunction1();
        if(!FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()){
            if(mItemBean != null && mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null){
                // With an empty IpList a one-entry list is built from the device's single IP and
                // registered with the extra true flag; otherwise the device's IpList is registered
                // as it is.
                if( Util.isCollectionEmpty(mItemBean.userMobileDevice.MobileDeviceInfo.IpList)){
                    List<AgentWebInfo> list = new ArrayList<>();
                    AgentWebInfo agentWebInfo = new AgentWebInfo();
                    agentWebInfo.Ip = mItemBean.userMobileDevice.MobileDeviceInfo.IP;
                    list.add(agentWebInfo);
                    RtcAgentManager.getInstance().registerPingCallback(list,true,callBack);
                }else {
                    RtcAgentManager.getInstance().registerPingCallback(mItemBean.userMobileDevice.MobileDeviceInfo.IpList,callBack);
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScrencap( Event.UpdateScrencap updateScrencap){
        if (updateScrencap != null) {
            long DeviceOrderID = updateScrencap.DeviceOrderID;
            if (mItemBean == null) {
                return;
            }
            UserMobileDevice bean = mItemBean.userMobileDevice;
            if (bean == null) {
                return;
            }
            MobileDevice item = bean.MobileDeviceInfo;
            if (item == null) {
                return;
            }
            if (DeviceOrderID == item.DeviceOrderID) {
                String mRegisterKey = String.valueOf(DeviceOrderID);
                AgentInfo info = AgentUtils.getMsgAgentInfo(item);
                ScreencapManager.getInstance().register(mRegisterKey, info, mScreenCapCallBack, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFinish(Event.LocationFinish mLocationFinish) {
        //定位结束
        if (mView != null)
            mView.dismissWait();
    }

    @Override
    public void collectData(String key) {
        StatisticsManager.getInstance().toCollectUserData(key);
    }
}
