/*
 * Runs one session with a cloud phone. It fetches connection data over HTTP, picks proxy or direct
 * addresses, and then opens three links: a command channel through CmdClientManager, a touch
 * channel through TouchController, and a video stream through MediaCModel. Replies on the command
 * channel arrive in the @CmdAnnotation methods, touch readiness arrives through mControlCallBack
 * and stream readiness through mMediaManagerCallBack; each sets its own flag and calls
 * connectDeviceSuccess, which finishes the connection once all three flags are true. mHandler runs
 * the timed work keyed by message codes: the connection timeout, a 2-second health check,
 * reconnect retries, the idle timeout and the ping loop. subscribe must run before init so the
 * EventBus and network listeners are live, and unsubscribe releases the handlers, capture, events
 * and links.
 */
package com.almenia.android.ui.function.yunphone;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.base.cmd.CmdAnnotation;
import com.base.cmd.connect.client.CmdClientManager;
import com.base.cmd.connect.client.CmdClientMediaModel;
import com.base.cmd.connect.client.CmdClientModel;
import com.base.cmd.connect.client.CmdStateRespInfo;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdAccelerometerReqInfo;
import com.base.cmd.data.req.CmdAdjustLaunchReqInfo;
import com.base.cmd.data.req.CmdAppReqInfo;
import com.base.cmd.data.req.CmdPrepareConnectReqInfo;
import com.base.cmd.data.req.CmdRoateReqInfo;
import com.base.cmd.data.req.CmdRooAppReqInfo;
import com.base.cmd.data.req.CmdSortAppReqInfo;
import com.base.cmd.data.req.CmdVideoAudioInfo;
import com.base.cmd.data.resp.CmdAppInfo;
import com.base.cmd.data.resp.CmdAudioParameterRespInfo;
import com.base.cmd.data.resp.CmdPrepareConnectRespInfo;
import com.base.cmd.data.resp.CmdRoateRespInfo;
import com.base.cmd.data.resp.CmdScanOpenInfo;
import com.base.cmd.data.resp.CmdScanRespInfo;
import com.base.statistics.StatisticsConnectModel;
import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.api.HttpError;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.local.LocalInfo;
import com.evtedex.commcon.manager.ClipboardMManager;
import com.evtedex.commcon.manager.PingManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.media.MediaCModel;
import com.evtedex.media.MediaManagerCallBack;
import com.evtedex.media.data.bean.MediaInfo;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.rtcagent.callback.OnNetworkStatusChangedListener;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.NetWorkChanngeModel;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.CmdPreClientManager;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.yunphone.inf.AntiFraudDialogListener;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.ChangeLineBean;
import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.realmBean.ChangeDeviceFpsRealmBean;
import com.almenia.data.bean.realmBean.ChangeDeviceQualityRealmBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.DeviceConnectRespInfo;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.DeviceSystemInfoBean;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;

import touch.control.TouchCallback;
import touch.control.TouchController;
import app.media.MediaListener;
import app.media.MediaRecorder;
import app.media.AudioConfig;
import app.camera.CameraConfig;
import com.blankj.utilcode.util.ScreenUtils;
import com.lib.base.widget.loading.LoadingDialogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the contract's presenter, from which mView and mHttpTask are inherited, and listens to
 * RtcAgentManager so it can toast when the network switches between Wi-Fi and mobile.
 */
public class YunPhoneInfoActivityPresenter extends YunPhoneInfoActivityContract.Presenter implements OnNetworkStatusChangedListener{


    private static final String TAG = "YunPhoneInfoActivityPresenter";
    /**
     * The device being shown. initDevice replaces it with the server's MobileDeviceInfo, and the
     * handshake reply later overwrites its width, height, MultiMode and, for non-HW devices,
     * IsRoot in prepareConnectSuccess.
     */
    private MobileDevice mInfo;
    /**
     * Order id passed to init. It keys the per-device mute preference (sp_device_mute plus this
     * id), the Realm quality and fps rows, and the connect request.
     */
    private long DeviceOrderID;
    /**
     * Endpoints chosen by initAgentInfo: either a proxy line from IpList or a direct AgentInfo
     * built from the device IP and ports. It supplies the message URL, the control address and the
     * WebRTC endpoint used by connect, startControl and toMediaInfo.
     */
    private AgentInfo mAgentInfo;
    private String mMsgUrl;//信令地址
    private String mControlUrl;//触控地址
    private CmdClientMediaModel mCmdClientModel;
    private TouchController mControlModel;
    private MediaCModel mMediaCModel;
    private DeviceConnectRespInfo mDeviceConnectRespInfo;
    /**
     * init and diconnect clear this and the two flags below, and each is set once by its own
     * success callback (touchState, prepareConnectNew, the stream's connectSuccess);
     * connectDeviceSuccess acts only when all three are true.
     */
    private boolean isTouchSuccess;//触控是否正常
    private boolean isMsgSuccess;//消息是否正常
    private boolean isMediaSucess;//媒体是否正常
    /**
     * Set when the stream reports outLine or when reconnect attempts run out. onResume checks it
     * together with isHome to rebuild the session when the user returns.
     */
    private boolean isMediaDisconnect;//流是否断了
    private  DeviceSystemInfoBean DeviceSystemInfo;
    /**
     * True while a 101035 timeout message is pending, so that the 2-second health check neither
     * re-arms a timer that is already running nor cancels one that is not.
     */
    private boolean isConnectTimeOut;
    private StatisticsConnectModel mStatisticsConnectModel;
    /**
     * Version from the handshake reply. From 1077 the command client's server heartbeat is turned
     * on, and setIsTouchKey compares it with 1050.
     */
    private int mServiceVersion;//服务端版本号
    /**
     * Video size reported by the handshake (vHeight and vWidth). When both are non-zero,
     * toMediaInfo uses them in place of the device width and height.
     */
    private int vCurrHeight;
    private int vCurrWidth;
    private boolean isRoate;//是否已请求跟随云机旋转

    private boolean isHome;//是否回到了桌面
    private boolean isKeyguardLocked;//是否在锁屏状态
    private boolean isClickLockExit;//是否点击了锁屏退出


    /**
     * Sets the global in-device flag and registers for EventBus events and for network-status
     * callbacks; unsubscribe undoes each of these.
     */
    @Override
    public void subscribe() {
        super.subscribe();
        CommonConstant.isInDevice=true;
        Event.register(this);
        RtcAgentManager.getInstance().addNetworkStatusChangedListener(this);
    }

    /**
     * Teardown order: pending work on handler, the camera and audio recorder and its voice
     * channel, the screenshot refresh event, EventBus, and then every connection link through
     * diconnect. handler is set to null so startHeart stops posting afterwards.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        CommonConstant.isInDevice=false;
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler =null;
        }
        destoryMediaModel();
        // This reads mInfo.DeviceOrderID, so it is posted only when init has stored a device.
        if (mInfo != null) {
            Event.post(new Event.UpdateScrencap(mInfo.DeviceOrderID));
        }
        Event.unregister(this);
        diconnect();
        RtcAgentManager.getInstance().removeNetworkStatusChangedListener(this);
    }

    @Override
    public void onStart() {
        // Applies the saved per-device mute setting each time the screen starts. Before a stream
        // exists this does nothing, because mute checks mMediaCModel.
        mute(SharedPreUtil.getBoolean(BaseApplication.getApp(),"sp_device_mute"+DeviceOrderID,false));
    }

    /**
     * A non-null info always wins and clears any pending package. Without info and with a package
     * name, a bare MobileDevice that carries only DeviceSource is used, and the package is stored
     * in needOpenPackage so prepareConnectNew can open that app after the handshake.
     */
    @Override
    public void init(MobileDevice info, long DeviceOrderID, String packageName,int DeviceSource) {
        PreManager.getInstance().updateChannelShieldAppMarketPackages();
        if (StringUtil.isBlank(packageName)||info!=null){
            this.needOpenPackage = "";
            init(info, DeviceOrderID);
        }else {
            MobileDevice mobileDevice = new MobileDevice();
            mobileDevice.DeviceSource = DeviceSource;
            this.needOpenPackage = packageName;
            init(mobileDevice, DeviceOrderID);
        }
    }

    /**
     * Resets the link flags, the start time and the rotation-follow flag, pushes the stored
     * quality, mute, root and HW settings to the view, and then fetches connection data. A null
     * info ends the attempt and clears isRuning so changeMedia can run again.
     */
    @Override
    public void init(MobileDevice info, long DeviceOrderID) {
        if(info == null){
            MLog.d( "进入云机列表空啦");
            mView.error("数据错误");
            isRuning = false;
            return;
        }
        isTouchSuccess = false;
        isMediaSucess = false;
        isMsgSuccess = false;
        isMediaDisconnect = false;
        isHome = false;
        // Start time of the whole connection, logged as the total time when connectDeviceSuccess
        // completes.
        mAllTestTime = System.currentTimeMillis();
        isRoate = false;

        if (NetworkUtils.is4G() || NetworkUtils.is5G()) {
            mView.show5GHit();
        }
        this.mInfo = info;
        this.DeviceOrderID = DeviceOrderID;
        initQuality();
        initMute();
        initRoot();
        initHW(mInfo.DeviceSource == 1);
        mView.showWait();
        // With an app to open, device data is fetched first. Both success and failure go on to
        // initDevice and reset isInfoChange, so this request never blocks the connection.
        if (!StringUtil.isBlank(needOpenPackage)){
            List<Long> list = new ArrayList<>();
            list.add(DeviceOrderID);
            mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(list),
                    new Consumer<GetUserDeviceResponse>() {
                        @Override
                        public void accept(GetUserDeviceResponse getUserDeviceResponse) throws Exception {
                            if (getUserDeviceResponse!=null && !Util.isCollectionEmpty(getUserDeviceResponse.UserPhones)) {
                                UserMobileDevice userMobileDevice = getUserDeviceResponse.UserPhones.get(0);
                            }
                            initDevice();
                            isInfoChange = false;
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            initDevice();
                            isInfoChange = false;
                        }
                    });
        }else {
            initDevice();
        }
    }



    /**
     * Asks the server to connect the order. On success it stores the reply, rebuilds mInfo from
     * it, chooses addresses, records the message URL for the pre-connection manager, updates the
     * lock and virtual-key UI, fills in a default resolution, arms a 30-second timeout, starts
     * pinging the WebRTC host and opens the command channel. stopAllOutTimer at the end restarts
     * the idle timer at once, without waiting for the reply.
     */
    @Override
    public void initDevice() {
        mHttpTask.startTask(HttpManager.getInstance().toConnectPhone(DeviceOrderID),
                new Consumer<DeviceConnectRespInfo>() {
                    @Override
                    public void accept(DeviceConnectRespInfo DeviceConnectRespInfo) throws Exception {
                        DeviceSystemInfo = null;
                        MLog.d("TestTime", "数据="+JsonUtil.toJson(DeviceConnectRespInfo));
                        MLog.d("TestTime", "接口用时间="+DateUtil.testDate(mAllTestTime));
                        if (DeviceConnectRespInfo!=null){
                            if (DeviceConnectRespInfo.MobileDeviceInfo!=null){
                                // The order id is written onto the reply's device object, so later
                                // requests keyed by mInfo.DeviceOrderID use the same id this
                                // screen was opened with.
                                DeviceConnectRespInfo.MobileDeviceInfo.DeviceOrderID = DeviceOrderID;
                            }
                        }
                        mDeviceConnectRespInfo = DeviceConnectRespInfo;
                        mInfo = mDeviceConnectRespInfo.MobileDeviceInfo;
                        DeviceSystemInfo = mDeviceConnectRespInfo.DeviceSystemInfo;
                        mInfo.DeviceOrderID =DeviceOrderID;
                        // A new statistics model is made for each connection. startConnect and
                        // endConnect pairs with 10001 for the message link, 10002 for touch and
                        // 10003 for the stream time each link; sendLog records failures.
                        mStatisticsConnectModel = new StatisticsConnectModel(JsonUtil.toJson(mInfo),mInfo.MobileDeviceID,mInfo.DeviceOrderID);
                        initAgentInfo();
                        MLog.eTag("RtcAgent mAgentInfo:" + mAgentInfo.toString());
                        // mMsgUrl must be set before connect and before the pre-connection manager
                        // is told about it, because isSynConnection and the handshake look up
                        // state under this URL.
                        mMsgUrl = mAgentInfo.getMsgUrl();
                        MLog.eTag("RtcAgent 当前消息地址:" + mMsgUrl);
                        //记录一下当前的连接前置信令的地址
                        CmdPreClientManager.getInstance().setCurrUrl(mMsgUrl);
                        //屏幕锁功能
                        initScreenLock();
                        //是否显示虚拟按键
                        initVirtualKey();
                        //修正参数 （如果服务器返回的分辨率字段没值就重新指定）
                        defWh(mInfo);
                        //计算连接超时
                        startConnectTimeout(30000);
                        //开始ping
                        startPing(mInfo.WebRTCIP);
                        //开始连接
                        connect();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Non-HTTP errors, and HTTP errors without a server message, reach the
                        // view as an empty message.
                        String msg = "";
                        if (throwable instanceof HttpError) {
                            HttpError httpError = (HttpError) throwable;
                            // Code 1004 exits through errorNoMsg before the generic error path, so
                            // isRuning is reset on this branch as well.
                            if (httpError.wrapper != null && httpError.wrapper.Code == 1004) {
                                isRuning = false;
                                mView.errorNoMsg();
                                return;
                            }
                            if (httpError.wrapper != null && !StringUtil.isBlank(httpError.wrapper.Msg))
                                msg = httpError.wrapper.Msg;
                        }

                        MLog.d("进入云机接口异常"+throwable.getMessage());

                        mView.error(msg);
                        isRuning = false;
                    }
                }
        );
        // Despite its name, this re-arms the 3-minute idle timeout (message 101037);
        // startAllOutTimer is the one that cancels it.
        stopAllOutTimer();
    }

    /**
     * Broadcast receiver wrapper that exists only while a connection is fully up; diconnect
     * unregisters it through stopNetWorkModel.
     */
    private NetWorkChanngeModel mNetWorkChanngeModel;
    /**
     * On a network-change broadcast only the touch and stream links are rebuilt; the command
     * channel is left open.
     */
    private NetWorkChanngeModel.NetWorkChanngeModelCallBack mNetWorkChanngeModelCallBack = new NetWorkChanngeModel.NetWorkChanngeModelCallBack(){

        @Override
        public void netWorkChannge() {
            restartMedia();
        }
    };

    /**
     * Called from connectDeviceSuccess. It unregisters any earlier receiver first, so at most one
     * broadcast registration is active.
     */
    private void startNetWorkModel(){
        MLog.d("TestTime", "切换网络startNetWorkModel");
        //监听网络变化
        stopNetWorkModel();
        if (mNetWorkChanngeModel ==null){
            mNetWorkChanngeModel = new NetWorkChanngeModel();
        }
        mNetWorkChanngeModel.registerBroadcast(BaseApplication.getApp(), mNetWorkChanngeModelCallBack);
    }

    private void stopNetWorkModel(){
        MLog.d("TestTime", "切换网络stopNetWorkModel");
        if (mNetWorkChanngeModel!=null){
            mNetWorkChanngeModel.unregisterBroadcast(BaseApplication.getApp());
            mNetWorkChanngeModel = null;
        }
    }

    /**
     * The flag is DeviceSource == 1, the same test used by isHw and by toMediaInfo's isH264.
     */
    private void initHW(boolean isHW) {
        mView.setHWUI(isHW);
    }

    private void initRoot() {
        mView.setCurrentRootMode(mInfo.IsRoot);
    }

    //分辨率字段没值时使用默认分辨率
    private void defWh(MobileDevice device) {
        // Example: a device that reports width 0 gets 1920x1080 when isT30 matches its model (T30
        // or T50 in PreManager), otherwise 1280x720; a size with both values non-zero is kept.
        // This must run after mDeviceConnectRespInfo is set, because isT30 returns false without
        // it.
        if (device.width == 0 || device.height == 0) {
            if (isT30()) {
                device.width = 1920;
                device.height = 1080;
            } else {
                device.width = 1280;
                device.height = 720;
            }
        }
    }

    /**
     * A saved line index (keyed per user and order) above 0 selects the IpList entry with that
     * Type. If no entry matches, mAgentInfo keeps whatever value it already had, which is null
     * only on the first connection. With no saved index, RtcAgentManager picks a control agent and
     * its Type is saved for next time.
     */
    private void initAgentInfo(){
        int index =  SharedPreUtil.getInt(BaseApplication.getApp(), "sp_currrent_network_line_"+ UserManager.getInstance().getUserId()+"_"+mInfo.DeviceOrderID);
        if (index>0){
            AgentWebInfo agentWebInfo = null;
            if (!Util.isCollectionEmpty(mInfo.IpList)){
                for (AgentWebInfo item:mInfo.IpList ) {
                    if (item.Type == index){
                        agentWebInfo = item;
                        break;
                    }
                }
            }
            if (agentWebInfo!=null){
                AgentInfo agentInfo = new AgentInfo(agentWebInfo);
                mAgentInfo = agentInfo;
            }
        }else {
            mAgentInfo = RtcAgentManager.getInstance().getRtcAgentInfo(RtcAgentManager.AgentType.Control, mInfo.IpList);
            if (mAgentInfo!=null){
                SharedPreUtil.put(BaseApplication.getApp(), "sp_currrent_network_line_"+ UserManager.getInstance().getUserId()+"_"+mInfo.DeviceOrderID,mAgentInfo.Type);
            }
        }

        // No agent means a direct AgentInfo from the device IP and ports. A proxy agent still
        // receives the device addresses as its local info, so getLocalMsgUrl and the direct fields
        // stay available.
        if (mAgentInfo == null){
            MLog.eTag("RtcAgent 获取可用的代理地址 webRtcInfo null 直连");
            mAgentInfo = new AgentInfo(mInfo.IP, mInfo.LocalIP,mInfo.MessagePort,mInfo.ControlPort);
        }else {
            //替换本地地址
            MLog.eTag("RtcAgent 获取可用的代理地址 代理 webRtcInfo:"+mAgentInfo);
            mAgentInfo.setLocalInfo(mInfo.IP, mInfo.LocalIP,mInfo.MessagePort,mInfo.ControlPort);
        }
        // The WebRTC endpoint is chosen separately from the control line. In both branches the
        // device's WebRTCPort is used; only the IP can come from the proxy.
        AgentWebInfo agentWebInfo = RtcAgentManager.getInstance().getRtcAgentInfo(RtcAgentManager.AgentType.WebRtc, mInfo.WebRtcIpList);
        if (agentWebInfo == null){
            //走真实地址
            MLog.eTag("RtcAgent 获取webRtc null webrtc 直连");
            mAgentInfo.setWebRtcInfo(mInfo.WebRTCIP,mInfo.WebRTCPort);
        }else {//有webRTC 代理
            MLog.eTag("RtcAgent 获取webRtc webrtc 代理 webRtcInfo start："+agentWebInfo);
            // An empty proxy IP falls back to the device's WebRTC IP. The AgentWebInfo object
            // itself is changed, which also changes the entry held in WebRtcIpList.
            if (TextUtils.isEmpty(agentWebInfo.Ip))agentWebInfo.Ip = mInfo.WebRTCIP;
            mAgentInfo.setWebRtcInfo(agentWebInfo.Ip,mInfo.WebRTCPort);
            MLog.eTag("RtcAgent 获取webRtc webrtc 代理 webRtcInfo："+agentWebInfo);
        }

    }

    //代理模式下切换线路并重连信令
    private boolean isNeedReconnectMsgServer() {
        // Proxy connections only. If the message URL still matches the agent's, that line is
        // removed from IpList so initAgentInfo can choose another. The old command client is
        // destroyed and a new one is created for the new URL. Direct connections return false and
        // nothing changes.
        if (mAgentInfo != null && mAgentInfo.isProxy()) {
            if (mMsgUrl.equals(mAgentInfo.getMsgUrl())) {
                switchAgentInfo();
            }
            initAgentInfo();
            CmdClientManager.getInstance().onDestoryCmdClientModel(mMsgUrl);
            mMsgUrl = mAgentInfo.getMsgUrl();
            if (!TextUtils.isEmpty(mMsgUrl)) {
                mStatisticsConnectModel.startConnect(10001, mMsgUrl);
                CmdClientManager.getInstance().createCmdClientModel(mMsgUrl, this);
            }
            return true;
        }
        return false;
    }

    //移除当前使用的代理线路
    private void switchAgentInfo() {
        // Removes the first IpList entry whose Ip equals the current control IP, and does nothing
        // when the agent Type is -1. Removing through the ListIterator avoids a
        // ConcurrentModificationException during the loop.
        ListIterator<AgentWebInfo> iterator = mInfo.IpList.listIterator();
        while (iterator.hasNext()) {
            AgentWebInfo item = iterator.next();
            if (mAgentInfo.Type != -1 && item.Ip.equals(mAgentInfo.getControlIP())) {
                iterator.remove();
                break;
            }
        }
    }

    private void test(MobileDevice info) {
        info.ControlPort = 2062;
        info.MessagePort = 2061;
        info.IP = "172.27.11.238";
        info.WebRTCIP = "172.27.11.230";
        info.WebRTCPort = "25002";
        info.LocalIP = "172.27.11.238";
        info.AVPort = 2066;
    }

    /**
     * Returns the third comma-separated field, or "" when tk is empty or has fewer than three
     * fields (the index exception is caught). Example: "a,b,c" gives "c".
     */
    private String tk(String tk, MobileDevice info) {
        try {
            return !TextUtils.isEmpty(tk) ? tk.split(",")[2] : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Switching goes ahead only when DeviceHelp.noJob accepts the target's state. Authorized
     * devices with GetType 1 or 2 first ask for confirmation; every other path enters the device
     * through mView.goIn.
     */
    @Override
    public void toChangeDevice(UserMobileDevice userMobileDevice){
        if (DeviceHelp.noJob(userMobileDevice.MobileDeviceInfo)){
            if (userMobileDevice.IsAuthoriza && (userMobileDevice.GetType ==  1 || userMobileDevice.GetType ==  2)) {
                this.mView.showSureAc(userMobileDevice);
                return;
            }
            // For GetType 4, an anti-fraud dialog is shown first when PreManager has an open-page
            // URL for that id and TodayUtil.getTodayIsShowAndSave returns false; the device opens
            // when the dialog is dismissed.
            if (userMobileDevice.GetType == 4){
                String url = PreManager.getInstance().getAppOpenPageUrl(1009L);
                if (!StringUtil.isBlank(url) && !TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti1", false)){
                    AntiFraudDialog antiFraudDialog = new AntiFraudDialog(this.mView.getMyContext(), 1);
                    antiFraudDialog.setListener(new AntiFraudDialogListener() {
                        @Override
                        public void dismiss() {
                            mView.goIn(userMobileDevice);
                        }
                    });
                    antiFraudDialog.show();
                }else {
                    mView.goIn(userMobileDevice);
                }
            }else {
                mView.goIn(userMobileDevice);
                mView.toDismissChangeDlg();
            }
        }else {
            Toaster.show("当前云机状态无法链接");
        }
    }

    /**
     * Refused while the phone reports its keyguard locked; isKeyguardLocked shows the toast.
     */
    @Override
    public void toClipboard() {
        if (isKeyguardLocked()) {
            return;
        }
        mView.showToClipboardView(mInfo);
    }

    @Override
    public void reConnect() {

    }

    /**
     * Full reconnect: diconnect tears down every link and init fetches fresh connection data, so
     * new addresses or a new line are picked up.
     */
    @Override
    public void changeMedia(MobileDevice info,long DeviceOrderID) {
        //切换流
        isMediaDisconnect = false;
        isHome = false;
        // isRuning blocks overlapping reconnects. It is set here and cleared when all three links
        // succeed, when the connection times out, or when init/initDevice fails. The two flags
        // above are reset even when the call is rejected.
        if (isRuning){
            return;
        }
        isRuning = true;
        diconnect();
        init(info,DeviceOrderID);
    }

    @Override
    public void playAudio() {

    }

    @Override
    public void closeMedia() {

    }



    //用户选择的清晰度
    private int quality = 0;
    //初始化码率
    private void initQuality() {
        // Reads the first Realm row for this order. The column named MobileDeviceID holds the
        // DeviceOrderID, which is how setQuality writes it. With no row the quality is 0, and the
        // result is pushed to the view.
        List<ChangeDeviceQualityRealmBean> realmBeans = RealmManager.getInstance().queryAll("MobileDeviceID",DeviceOrderID,ChangeDeviceQualityRealmBean.class);
        if (realmBeans != null && realmBeans.size() >0){
            ChangeDeviceQualityRealmBean model = realmBeans.get(0);
            if (model != null){
                quality = model.quality;
            }else {
                quality = 0;
            }
        }else {
            quality = 0;
        }
        toSetDeviceQuality();
    }

    /**
     * Bitrate options shown by the view; replaced as a whole on each initQText so repeated calls
     * do not add duplicates.
     */
    private final List<BitrateInfoItem> bitrateInfoItemList = new ArrayList<>();
    //初始化列表
    @Override
    public void initQText() {
        bitrateInfoItemList.clear();
        bitrateInfoItemList.addAll(PreManager.getInstance().getBitrateList(BaseApplication.getApp()));
        mView.setQlist(bitrateInfoItemList);
    }


    //播放流
    private void startMediaStream(View playView) {
        // Reached from mControlCallBack.viewLoadSuccess, so the stream starts only after the touch
        // controller has created its GL view. Any previous stream is destroyed before a new
        // MediaCModel is built.
        stopMediaStream();

        mMediaCModel = new MediaCModel();
        if (mMediaCModel.isPlay()){
            return;
        }
        //初始化视频播放代码
        if (mView == null || mView.getMyContext() == null){
            return;
        }
        mMediaTestTime = System.currentTimeMillis();
        MediaInfo mediaInfo = toMediaInfo(mInfo);
        mMediaCModel.init(BaseApplication.getApp(), mediaInfo,playView);
        mMediaCModel.setMediaManagerModelCallBack(mMediaManagerCallBack);
        // Mute is applied before play so a muted device stays silent from the first audio frame.
        mute(SharedPreUtil.getBoolean(BaseApplication.getApp(), "sp_device_mute" + DeviceOrderID, false));
        mMediaCModel.play();
    }

    /**
     * Mixes agent endpoints (WebRTC IP and port, connect IP, control port) with device fields such
     * as LocalIP, AVPort and AdbPort. The bitrate comes from the current quality index, and isH264
     * follows the DeviceSource == 1 test.
     */
    private MediaInfo toMediaInfo(MobileDevice device) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.mobileDeviceID = device.MobileDeviceID;
        mediaInfo.DeviceOrderID = device.DeviceOrderID;
        mediaInfo.phoneGuid = device.PhoneGUID;
        mediaInfo.token = getCurrentToken();
        mediaInfo.webRTCIP = mAgentInfo.getWebRTCIP();
        mediaInfo.iP = mAgentInfo.getConnectIP();
        mediaInfo.localIP = device.LocalIP;
        mediaInfo.webRTCPort = mAgentInfo.getWebRTCPort();
        mediaInfo.aVPort = device.AVPort;
        mediaInfo.controlPort = mAgentInfo.getControlPort();
        mediaInfo.adbPort = device.AdbPort;
        mediaInfo.useWebRTC = PreManager.getInstance().isRtc();
        // Example: a handshake with vWidth 720 and vHeight 1280 overrides a device size of
        // 1280x720; if either video value is 0, the device size is used.
        if (vCurrWidth!=0 && vCurrHeight!=0){
            mediaInfo.width = vCurrWidth;
            mediaInfo.height = vCurrHeight;
        }else {
            mediaInfo.width = device.width;
            mediaInfo.height = device.height;
        }
        mediaInfo.bitrate = PreManager.getInstance().getBitrate(quality);
        mediaInfo.isNewDataType = PreManager.getInstance().openCode(1005);
        mediaInfo.isH264 = device.DeviceSource == 1;
        mediaInfo.messagePort = device.MessagePort;
        return mediaInfo;
    }

    //每10秒检查一次云机状态
    private Runnable heartSeRunnable = new Runnable() {
        // Re-posts itself every 10 s on handler, and failed requests are ignored, so polling
        // continues. While mInfo is null it only reschedules.
        @Override
        public void run() {
            List<Long> list = new ArrayList<>();
            if (mInfo ==null){
                handler.postDelayed(heartSeRunnable, 1000 * 10);
                return;
            }
            list.add(mInfo.DeviceOrderID);
            mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(list),
                    new Consumer<GetUserDeviceResponse>() {

                        @Override
                        public void accept(GetUserDeviceResponse getUserDeviceResponse) throws Exception {
                            if (getUserDeviceResponse != null ) {
                                if (getUserDeviceResponse.UserPhones != null && getUserDeviceResponse.UserPhones.size() > 0) {
                                    UserMobileDevice deviceInfoList = getUserDeviceResponse.UserPhones.get(0);
                                    if (deviceInfoList != null) {
                                        // An expired device (ExpireTime <= 0), or one that
                                        // DeviceHelp.noJob rejects, ends the session through
                                        // mView.error; polling still continues afterwards.
                                        if (deviceInfoList.ExpireTime<=0 && mView!=null){
                                            //设备过期了
                                            MLog.d( "进入云机时间到啦");
                                            mView.error("设备已过期");
                                            return;
                                        }
                                        if (deviceInfoList.MobileDeviceInfo !=null
                                                && !DeviceHelp.noJob(deviceInfoList.MobileDeviceInfo)
                                                && mView!=null) {
                                            MLog.d( "云机健康状态异常");
                                            mView.error("云机健康状态异常");
                                        }
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
            handler.postDelayed(heartSeRunnable, 1000 * 10);
        }
    };

    /**
     * Removing before posting keeps a single heartbeat chain even if this is called several times;
     * after unsubscribe handler is null and nothing is posted.
     */
    @Override
    public void startHeart() {
        if (handler != null) {
            handler.removeCallbacks(heartSeRunnable);
            handler.post(heartSeRunnable);
        }
    }



    //只是改变了码率
    private void changeBitrate(int bitrate) {
        if (mMediaCModel != null) {
            mMediaCModel.changeBitrate(bitrate);
        }
    }

    //修改帧率
    private void changeFps(int fps) {
        if (mMediaCModel != null) {
            mMediaCModel.changeFps(fps);
        }
    }

    /**
     * Applies fpsValue to the live stream and stores cutLevelIndex, an index into the model's fps
     * list that getFpsIndex reads back. Only an existing Realm row is updated; with none, the
     * choice lasts for this stream only.
     */
    @Override
    public void changeLowFps(int fpsValue, int cutLevelIndex) {
        changeFps(fpsValue);
        Toaster.show(R.string.fps_normal_toast);
        List<ChangeDeviceFpsRealmBean> fpsRealm = RealmManager.getInstance().queryAll("MobileDeviceID", DeviceOrderID, ChangeDeviceFpsRealmBean.class);
        if (fpsRealm != null && fpsRealm.size() > 0) {
            ChangeDeviceFpsRealmBean item = fpsRealm.get(0);
            item.fps = cutLevelIndex;
            RealmManager.getInstance().add(item);
        }
    }

    /**
     * Start times for the log lines that report how long the whole connection, touch, stream and
     * handshake each took.
     */
    private long mAllTestTime = 0;
    private long mTouchTestTime = 0;
    private long mMediaTestTime = 0;
    private long mMsgTestTime = 0;


    //开始连接
    private void connect() {
        // Opens the command client for the agent's message URL with this presenter as target, so
        // replies reach the @CmdAnnotation methods: 999999 when the socket connects, then the
        // 100008 handshake reply.
        mMsgTestTime = System.currentTimeMillis();
        mMsgUrl = mAgentInfo.getMsgUrl();
        mStatisticsConnectModel.startConnect(10001, mMsgUrl);
        CmdClientManager.getInstance().createCmdClientModel(mMsgUrl, this);

        // Touch starts here only when isSynConnection allows it; otherwise prepareConnectNew
        // starts it after the handshake, using the same test.
        if (isSynConnection(mDeviceConnectRespInfo, mMsgUrl)){
            startControl();
        }
    }

    //判断是否是t30
    private boolean isT30(){
        // True for models that PreManager classes as T30 or T50; false before connection data
        // arrives.
        boolean result = false;
        if (mDeviceConnectRespInfo ==null)return result;
        if (PreManager.getInstance().isT30(mDeviceConnectRespInfo.ModelInfoID,mDeviceConnectRespInfo.ModelInfoName)||PreManager.getInstance().isT50(mDeviceConnectRespInfo.ModelInfoID,mDeviceConnectRespInfo.ModelInfoName)){
            result = true;
        }
        return result;
    }

    //判断是否同步连接触控
    private boolean isSynConnection(DeviceConnectRespInfo DeviceConnectRespInfo,String mMsgUrl){
        // Touch waits for the handshake only when the device is multi-mode (MultiMode == 1),
        // T30-class and has no pre-connection for this URL. Any other case, or missing connection
        // data, starts touch at once. Example: MultiMode 1, T30 and no pre-connection give false.
        if (DeviceConnectRespInfo ==null){
            return true;
        }
        //是否有预连接
        boolean isHasPre = CmdPreClientManager.getInstance().isPreConnected(mMsgUrl);
        boolean isT30 = PreManager.getInstance().isT30(DeviceConnectRespInfo);
        int MultiMode = DeviceConnectRespInfo.MultiMode;
        MLog.d("TestTime", "是否同步连接= 是否是t30="+!isT30+"  是否是多端="+(MultiMode != 1)+"   是否有预连接="+isHasPre);
        return MultiMode != 1 || isHasPre || !isT30;
    }

    /**
     * Guards against overlapping reconnects through changeMedia.
     */
    private boolean isRuning;
    //初始化屏幕锁
    @Override
    public void initScreenLock(){
        //判断是否显示屏幕锁功能
        mView.showScreenLocked(isCanUsedScreenLock(cModelID()));
        // The lock button is first shown for model ids 2, 3 and 9 (cModelID gives 4 without
        // connection data). It is then hidden if any system image in use has ImageSeries 13.
        if (DeviceSystemInfo != null && !Util.isCollectionEmpty(DeviceSystemInfo.DeviceSystemImageList)){
            boolean isMain13async = false;
            for (DeviceSystemImageListBean DeviceSystemImageListBean:DeviceSystemInfo.DeviceSystemImageList){
                if (DeviceSystemImageListBean.IsUseImage && DeviceSystemImageListBean.ImageSeries==13){
                    isMain13async = true;
                    break;
                }
            }
            if (isMain13async){
                mView.showScreenLocked(false);
            }
        }
    }

    /**
     * Defaults to shown. The same preference changes the height reported by getWidthHeight in the
     * handshake and in toChangeVirtual.
     */
    private void initVirtualKey(){
        isShowVirtualKey = SharedPreUtil.getBoolean(BaseApplication.getApp(), "sp_is_show_virtual_key", true);
        mView.toShowVirtualKey(isShowVirtualKey,isT30());
    }

    private boolean isCanUsedScreenLock(int modelInfoID){
        return modelInfoID ==3 || modelInfoID ==2 || modelInfoID ==9;
    }

    //连接触控
    private void startControl() {

        // Replaces any touch controller and starts it on the play view, where viewLoadSuccess then
        // starts the stream. It connects to the agent's control address, or to the device IP and
        // ControlPort when there is no agent. Exceptions are only printed, so a failure surfaces
        // through the connection timeout.
        try {
            if (mView!=null){
                mTouchTestTime =System.currentTimeMillis();
                stopControl();
                mControlModel = new TouchController();
                mControlModel.start(mView.getMyContext(), mView.getPlayView(), mControlCallBack);
                setIsTouchKey(mServiceVersion);
                mControlUrl = mInfo.IP + ":" + mInfo.ControlPort;
                String controlIP  = mInfo.IP;
                int controlPort = mInfo.ControlPort;
                if (mAgentInfo!=null){
                    mControlUrl = mAgentInfo.getControlUrl();
                    controlIP = mAgentInfo.getControlIP();
                    controlPort = mAgentInfo.getControlPort();
                }
                mStatisticsConnectModel.startConnect(10002, mControlUrl);
                mControlModel.connect(controlIP, controlPort);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //停止触控
    private void stopControl(){
        if (mControlModel!=null){
            mControlModel.release();
            mControlModel = null;
        }
    }

    /**
     * Version 0 means no handshake yet and changes nothing. Touch is enabled from version 1050, so
     * 1049 disables it, and the version also sets the heartbeat. This runs when touch starts and
     * again when the handshake arrives, so whichever comes second applies it.
     */
    public void setIsTouchKey(int cloudVersion) {
        if (mControlModel != null && cloudVersion != 0) {
            mControlModel.setTouchEnabled(cloudVersion>=1050);
            mControlModel.setHeartbeat(cloudVersion);
        }
    }

    //开始连接超时
    private void startConnectTimeout(int time){
        // A delay of 0 fires connectTimeout on the next pass of the main loop; callers use it to
        // force the teardown and error path at once.
        isConnectTimeOut = true;
        mHandler.removeMessages(101035);
        mHandler.sendEmptyMessageDelayed(101035,time);
    }

    //停止连接超时
    private void stopConnectTimeout(){
        isConnectTimeOut = false;
        mHandler.removeMessages(101035);
    }

    /**
     * Clears the link flags and stops the network receiver, timeout, idle timer, stream, ping,
     * health check and retries, then the command client for mMsgUrl and the touch controller. The
     * heartbeat runnable is not stopped here.
     */
    private void diconnect() {
        isFirstShowFpsTips = false;
        isTouchSuccess = false;
        isMediaSucess = false;
        isMsgSuccess = false;
        stopNetWorkModel();
        stopConnectTimeout();
        // Cancels the idle timeout; the next successful init restarts it through initDevice.
        startAllOutTimer();
        stopConnectMedia();
        stopPing();
        stopDetectionState();
        stopConnectTouchMedia();
        CmdPreClientManager.getInstance().setCurrUrl("");
        CmdClientManager.getInstance().onDestoryCmdClientModel(mMsgUrl);
        stopControl();
    }

    //开始检测状态
    private void startDetectionState(){
        // The first health check runs 2 s after all links succeed, and each check schedules the
        // next.
        mHandler.removeMessages(101034);
        mHandler.sendEmptyMessageDelayed(101034,2000);
    }

    //结束检测状态
    private void stopDetectionState(){
        mHandler.removeMessages(101034);
    }

    //开始重连
    private void startConnectTouchMedia(long timeout) {
        stopConnectTouchMedia();
        mHandler.sendEmptyMessageDelayed(101036,timeout);
    }

    //结束重连
    private void stopConnectTouchMedia() {
        mHandler.removeMessages(101036);
    }

    /**
     * 取消无操作超时
     */
    private void startAllOutTimer() {
        // Cancels message 101037; stopAllOutTimer calls this before re-arming it, so only one idle
        // timeout is pending.
        mHandler.removeMessages(101037);
    }

    /**
     * 重新开始无操作超时计时
     */
    @Override
    public void stopAllOutTimer() {
        startAllOutTimer();
        // mControlCallBack calls this on every touch or key, so 180000 ms (3 minutes) without
        // input makes the view show its timeout.
        mHandler.sendEmptyMessageDelayed(101037, 3 * 60 * 1000);
    }

    //开始第一次检测网络
    private void startPing(String host) {
        // The first reading comes 2 s after pinging starts; ping then repeats every 5 s.
        mHandler.removeMessages(101038);
        PingManager.getInstance().startPing(host);
        mHandler.sendEmptyMessageDelayed(101038, 2 * 1000);
    }

    //停止网络检测
    public void stopPing() {
        mHandler.removeMessages(101038);
        PingManager.getInstance().onDestory();
    }

    //切换虚拟按键 显示和隐藏
    @Override
    public void toChangeVirtual() {
        // The new value is saved before the view and the phone are updated, so the handshake and
        // the next session use the same choice.
        if (isShowVirtualKey){
            isShowVirtualKey = false;
        }else {
            isShowVirtualKey = true;
        }
        SharedPreUtil.put(BaseApplication.getApp(), "sp_is_show_virtual_key", isShowVirtualKey);
        mView.toShowVirtualKey(isShowVirtualKey,isT30());
        // On T30-class devices the usable size from getWidthHeight is sent as command 100049, so
        // the phone's layout follows whether the virtual keys take space.
        if (isT30()){
            int[] wh = getWidthHeight();
            CmdAdjustLaunchReqInfo cmdAdjustLaunchReqInfo = new CmdAdjustLaunchReqInfo();
            cmdAdjustLaunchReqInfo.width = wh[0];
            cmdAdjustLaunchReqInfo.height = wh[1];
            send(CmdWrapModel.createCmdWrapReqInfoForStr(100049, JsonUtil.toJson(cmdAdjustLaunchReqInfo),getCurrentToken()));
        }
    }

    @Override
    public void toClickScreenLock(){
        if (mDeviceConnectRespInfo!=null && isCanUsedScreenLock(mDeviceConnectRespInfo.ModelInfoID)){
            //开启
            isClickLockExit = true;
            // isClickLockExit was set first, so the 100057 reply closes the screen once the phone
            // confirms lock state 2.
            send(CmdWrapModel.createCmdWrapReqInfoForStr(100057,getCurrentToken()));
            mView.showFunction(false);
            try {
                collectData("buoy_screenlock");
            }catch (Exception ignored){}
        }else {
            mView.showToast(BaseApplication.getApp().getString(R.string.function_only_support_greater_than_t30));
        }
    }

    /**
     * Turns on following the phone's rotation; after this, each 110002 report re-applies the
     * orientation.
     */
    @Override
    public void roateClient() {
        isRoate=true;
        roate();
    }


    private String tip = "";


    @Override
    public void disGetRoot() {
    }

    /**
     * False before init stores a device.
     */
    @Override
    public boolean isHw() {
        return mInfo != null && mInfo.DeviceSource == 1;
    }



    private MediaRecorder mMediaModel;

    /**
     * Lazily opens the voice channel to the device IP and VoicePort and a local recorder. Both are
     * reused by video and audio capture, and captured bytes go to that channel through
     * mMediaCallBack.
     */
    private void createMediaModel() {

        if (mCmdClientModel == null) {
            mCmdClientModel = new CmdClientMediaModel();
            mCmdClientModel.init();
            mCmdClientModel.connect(mInfo.IP, mInfo.VoicePort);
        }
        if (mMediaModel == null) {
            mMediaModel = new MediaRecorder();
            mMediaModel.init(BaseApplication.getApp(), mMediaCallBack);
        }
    }

    /**
     * 释放音视频采集
     */
    private void destoryMediaModel() {
        // Called from unsubscribe and from the 999993 and 999992 error commands; it releases the
        // recorder and then the voice channel.
        if (mMediaModel != null) {
            mMediaModel.release();
            mMediaModel = null;
        }
        stopCmdClientModel();
    }

    private void stopCmdClientModel() {
        if (mCmdClientModel != null) {
            mCmdClientModel.onDestroy();
            mCmdClientModel = null;
        }
    }

    @Override
    public void collectData(String type) {
        //埋点
        StatisticsManager.getInstance().toCollectUserData(type);
    }

    //视频
    @Override
    public void scanOpenCamera(CmdScanOpenInfo info) {
        sendVideoAudioProp(JsonUtil.toJson(info),0);

    }


    private void videoStop() {

        if (mMediaModel != null) {
            mMediaModel.stopVideo();
            // The voice channel closes only when nothing is recording any more, so stopping video
            // keeps it open while audio continues (audioStop below works the same way).
            if (!mMediaModel.isRecording()) {
                stopCmdClientModel();
            }
        }
    }


    //声音
    private void audioStop() {
        if (mMediaModel != null) {
            mMediaModel.stopAudio();
            if (!mMediaModel.isRecording()) {
                stopCmdClientModel();
            }
        }
    }

    /**
     * Stop-audio command from the phone; it ends audio capture and closes the voice channel if
     * video is not recording.
     */
    @CmdAnnotation(cmdCode = 100048)
    public void audioStop(CmdStateRespInfo res, String data) {
        audioStop();
    }

    /**
     * Start-audio command; the view asks for microphone permission and then sends the audio
     * request through toAudioRecord.
     */
    @CmdAnnotation(cmdCode = 100046)
    public void audioStart(CmdStateRespInfo res, String data) {
       mView.showAudioPermissions(data);
    }

    /**
     * Forwards each captured video or audio buffer to the voice channel; buffers are dropped while
     * that channel is null.
     */
    private final MediaListener mMediaCallBack = new MediaListener() {
        @Override
        public void onVideoDataCallBack(byte[] data, CameraConfig cameraConfig) {
            if (mCmdClientModel != null) {
                mCmdClientModel.send(data);
            }
        }

        @Override
        public void onVideoError(String msg) {

        }

        @Override
        public void onAudioDataCallBack(byte[] data, AudioConfig audioConfig) {
            if (mCmdClientModel != null) {
                mCmdClientModel.send(data);
            }
        }

        @Override
        public void onAudioError(String msg) {

        }
    };


    /**
     * 获取当前系统应用列表
     */
    @CmdAnnotation(cmdCode = 100003)
    public void getInstallInfos(CmdStateRespInfo respInfo, String data) {
       // Reply to the 100003 request from toShowRootList. It parses the app list, drops
       // com.market.install, replaces mInfos and shows it. Errors are only printed.
       try {
           if (mView == null) {
               return;
           }
           LoadingDialogManager.getInstance().dismiss();
           List<CmdAppInfo> cmdAppInfos = JsonUtil.parseToList(data, CmdAppInfo.class);
           mInfos.clear();
           //过滤应用市场
           for (int i = cmdAppInfos.size() - 1; i >= 0; i--) {
               // The index runs backwards so that removing an item does not shift entries not yet
               // visited.
               CmdAppInfo cmdAppInfo = cmdAppInfos.get(i);

               if (cmdAppInfo.packageName.equals("com.market.install")) {
                   cmdAppInfos.remove(i);
               }
           }
           if (mView != null) {
               mInfos.addAll(cmdAppInfos);
               mView.showRootAppList(mInfos);
           }
       }catch (Exception e){
           e.printStackTrace();

       }


    }

    private final List<CmdAppInfo> mInfos = new ArrayList<>();

    /**
     * Sends the root-enabled packages and the changed ones as command 100004.
     */
    @Override
    public void toRootList(List<String> packageStrList,List<String> changeApps) {
        CmdRooAppReqInfo cmdRooAppReqInfo = new CmdRooAppReqInfo();
        cmdRooAppReqInfo.rootApps = packageStrList;
        cmdRooAppReqInfo.changeApps = changeApps;
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100004, JsonUtil.toJson(cmdRooAppReqInfo),getCurrentToken()));
    }

    /**
     * Asks the phone for its app list with icons as command 100003; getInstallInfos handles the
     * reply.
     */
    @Override
    public void toShowRootList() {
        CmdAppReqInfo cmdReqInfo1 = new CmdAppReqInfo();
        cmdReqInfo1.isNeedIcon = true;
        cmdReqInfo1.type=2;
        if (mView!=null){
            mView.showWaitRoot();
        }
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100003, JsonUtil.toJson(cmdReqInfo1),getCurrentToken()));
    }

    private int currentWidth = 0;
    private int currentHeight = 0;
    private int multiMode = 0;

    /**
     * Set while NotificationChangeDevices is in progress and cleared once init's device lookup
     * finishes.
     */
    private boolean isInfoChange = false;

    /**
     * Runs on the main thread. It releases touch and the stream but keeps the command channel,
     * then posts 101036 with no delay; reConnectTouchMedia restarts touch, and touch restarts the
     * stream.
     */
    private void restartMedia() {
        Single.just(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mControlModel!=null){
                    mControlModel.release();
                    mControlModel = null;
                }
                stopMediaStream();
                // The retry counter is not reset here, so repeated network changes count towards
                // the 40-attempt limit until a touch connection succeeds.
                startConnectTouchMedia(0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    @Override
    public void setSensor(String key, double x, double y, double z) {
        CmdAccelerometerReqInfo cmdAccelerometerReqInfo = new CmdAccelerometerReqInfo();
        cmdAccelerometerReqInfo.name = key;
        cmdAccelerometerReqInfo.X = x;
        cmdAccelerometerReqInfo.Y = y;
        cmdAccelerometerReqInfo.Z = z;
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100042, JsonUtil.toJson(cmdAccelerometerReqInfo),getCurrentToken()));
    }

    /**
     * Stops the stream and restarts touch; the stream comes back through viewLoadSuccess with the
     * current settings.
     */
    @Override
    public void changeRtc() {
        stopConnectMedia();
        startControl();
    }

    /**
     * 停止连接流
     */
    private void stopConnectMedia() {
        stopMediaStream();
    }

    //停止媒体流
    private void stopMediaStream(){
        // The current connectivity is passed to onDestory. The reference is kept, and
        // startMediaStream replaces it.
        if (mMediaCModel !=null){
            mMediaCModel.onDestory(NetworkUtils.isConnected());
        }
    }


    //扫码
    @CmdAnnotation(cmdCode = 140003)
    public void scanResp(final CmdStateRespInfo res,final String data){
        // Unparsable data and types not listed below are ignored.
        CmdScanRespInfo info = JsonUtil.parsData(data,CmdScanRespInfo.class);
        if (info!=null){
            switch (info.type){
                case 6://打开相册
                {
                    scanOpenSelectPic(info.data);
                    break;
                }
                case 1://打开相机
                {
                    scanOpenCamera(info.data);
                    break;
                }
                case 2://关闭相机
                {
                    scanCloseCamera();
                    break;
                }
                case 3://切换摄像头
                {
                    scanChangeCamera(info.data);
                    break;
                }
                case 4://二维码
                {
                    scanQrcode(info.data);
                    break;
                }
            }

        }
    }

    /**
     * Shows the camera view. The public overload with a CmdScanOpenInfo instead sends a type 0
     * request through sendVideoAudioProp, and the videoAudio reply starts capture.
     */
    private void scanOpenCamera(String data){
        CmdScanOpenInfo info = JsonUtil.parsData(data, CmdScanOpenInfo.class);
        if (info != null){
            mView.showopenCamera(info);
        }
    }

    private void scanOpenSelectPic(String str){
        mView.scanOpenSelectPic(str);
    }

    //二维码处理
    @SuppressLint("CheckResult")
    private void scanQrcode(final String data){
        // Moves to the main thread before touching the view, because command replies may arrive on
        // another thread.
        Single.just(data).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mView.showScanQrcode(s);
            }
        });
    }

    //切换摄像头
    private void scanChangeCamera(final String data){
        // The data is parsed as an int; a non-numeric string reaches the error consumer and is
        // printed.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                int id = Integer.valueOf(data);
                emitter.onNext(id == 0);
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Returns the decoded text to the phone as type 7 on command 140002.
     */
    @Override
    public void scanQrcodeResut(String result){
        mView.showToast(result);
        CmdScanRespInfo res = new CmdScanRespInfo();
        res.type = 7;
        res.data = result;
        CmdClientManager.getInstance().send(mMsgUrl,CmdWrapModel.createCmdWrapReqInfoForStr(140002, JsonUtil.toJson(res),getCurrentToken()));
    }

    /**
     * 关闭摄像头
     */
    private void scanCloseCamera(){
        Observable.just(1).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                videoStop();
            }
        });
    }

    /**
     * Asks the phone to reopen scanning as type 8 on command 140002.
     */
    @Override
    public void scanReOpen() {
        CmdScanRespInfo res = new CmdScanRespInfo();
        res.type = 8;
        CmdClientManager.getInstance().send(mMsgUrl,CmdWrapModel.createCmdWrapReqInfoForStr(140002, JsonUtil.toJson(res),getCurrentToken()));
    }

    @Override
    public void onBackKey() {
        //给手机发送返回按键
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100055, "",getCurrentToken()));
    }

    /**
     * Keys are refused while the phone is keyguard-locked; otherwise they go through the touch
     * channel, not the command channel.
     */
    @Override
    public void onKey(int type) {
        if (isKeyguardLocked()) {
            return;
        }
        sendTouchKey(type);
    }

    /**
     * Does nothing while no touch controller exists, for example during reconnects.
     */
    public void sendTouchKey(int type) {
        if (mControlModel != null) {
            mControlModel.dispatchKey(type);
        }
    }

    @Override
    public void toGetService() {
        mView.toServiceChat(mInfo);
    }

    /**
     * Runs on the main thread; blank tips are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowTip(Event.ChatTip event){
        if (event!=null && !StringUtil.isBlank(event.tip)){
            tip = event.tip;
            handler.post(runnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHideTip(Event.ChatTipHide event){
        if (mView!=null){
            mView.hideTips();
        }
    }

    /**
     * Shows whatever is in tip at the moment it runs, so the latest value wins if several posts
     * are pending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mView.showTips(tip);
        }
    };


    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the presenter. It carries the heartbeat and tip posts, apart from mHandler.
     */
    private Handler handler = new Handler();

    /**
     * Does nothing if TodayUtil reports tips already shown today.
     */
    @Override
    public void showDefTips() {
        boolean isShowToday = TodayUtil.getTodayIsShow();
        if (isShowToday){
            return;
        }
        List<String> tips = PreManager.getInstance().getCustomString();
        if (tips!=null && tips.size() > 0){
            // Example: with 3 configured tips, nextInt(3) picks index 0, 1 or 2. Pending posts are
            // removed first so only one tip is shown.
            int index = new Random().nextInt(tips.size());
            tip = tips.get(index);
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }


    /**
     * Refused on Android 13 images (ImageSeries 13 in use); otherwise sends command 100028, and
     * the phone's 100028 reply makes the device vibrate in shake.
     */
    @Override
    public void toShake() {
        boolean isHas13 =false;
        if (DeviceSystemInfo != null && !Util.isCollectionEmpty(DeviceSystemInfo.DeviceSystemImageList)){
            for (DeviceSystemImageListBean DeviceSystemImageListBean:DeviceSystemInfo.DeviceSystemImageList){
                if (DeviceSystemImageListBean.IsUseImage && DeviceSystemImageListBean.ImageSeries==13){
                    isHas13 = true;
                    break;
                }
            }
        }
        if (isHas13){
            Toaster.show("该功能暂不支持安卓13系统使用！");
        }else {
            send(CmdWrapModel.createCmdWrapReqInfoForStr(100028, "",getCurrentToken()));
        }
    }

    @Override
    public void toScreenShot() {
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100029, "",getCurrentToken()));
    }

    /**
     * HW devices scan through command 140002 with type 4; others use command 100030.
     */
    @Override
    public void toScan() {
        if (isHw()){
            CmdScanRespInfo res = new CmdScanRespInfo();
            res.type = 4;
            CmdClientManager.getInstance().send(mMsgUrl,CmdWrapModel.createCmdWrapReqInfoForStr(140002, JsonUtil.toJson(res),getCurrentToken()));
        }else {
            send(CmdWrapModel.createCmdWrapReqInfoForStr(100030, "",getCurrentToken()));
        }
    }

    @CmdAnnotation(cmdCode = 100038)
    public void openUpFile(CmdStateRespInfo res, String data) {
        //打开上传文件对话框
        if (mView!=null){
            mView.toOpenFileDialog(mInfo!=null?mInfo.MobileDeviceID:0,mInfo!=null?mInfo.DeviceOrderID:0);
        }

    }

    @Override
    public void toShowUploadDlg() {
        if (isKeyguardLocked()) {
            return;
        }
        if (mView!=null){
            mView.toOpenFileDialog(mInfo!=null?mInfo.MobileDeviceID:0,mInfo!=null?mInfo.DeviceOrderID:0);
        }
    }

    /**
     * Runs on a background thread; the pasted text is sent as command 100017 to the current
     * message URL.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void toUpdateClip(Event.UpdateClip event) {
        if (event!=null && !StringUtil.isBlank(event.pasteString)){
            CmdClientManager.getInstance().send(mMsgUrl,CmdWrapModel.createCmdWrapReqInfoForStr(100017, event.pasteString,getCurrentToken()));
        }
    }

    /**
     * Fetches the target device and passes it through toChangeDevice. A non-blank package replaces
     * needOpenPackage so the app opens after the new handshake. Request failures are ignored.
     */
    @Override
    public void NotificationChangeDevices(long deviceOrderID,final String packageName) {
        isInfoChange = true;
        List<Long> list = new ArrayList<>();
        list.add(deviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(list),
                new Consumer<GetUserDeviceResponse>() {
                    @Override
                    public void accept(GetUserDeviceResponse getUserDeviceResponse) throws Exception {
                        if (getUserDeviceResponse!=null) {
                            if (!Util.isCollectionEmpty(getUserDeviceResponse.UserPhones)) {
                                UserMobileDevice userMobileDevice = getUserDeviceResponse.UserPhones.get(0);
                                if (userMobileDevice!=null){
                                    if (!StringUtil.isBlank(packageName)){
                                        needOpenPackage = packageName;
                                    }
                                    toChangeDevice(userMobileDevice);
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

    /**
     * Stores the phone's reported orientation and applies it only when the user has turned on
     * following through roateClient.
     */
    @CmdAnnotation(cmdCode = 110002)
    public void roate(final CmdStateRespInfo res, final String data){
        CmdRoateRespInfo info = JsonUtil.parsData(data, CmdRoateRespInfo.class);
        if (info!=null){
            mCurrDeviceRoate = info.rotate;
            if (isRoate){
                roate();
            }
        }
    }

    /**
     * Switches to the main thread. Value 1 rotates the picture with direction 1 and asks for
     * sensor portrait; value 2 uses direction 0 and sensor landscape; other values change nothing.
     */
    private synchronized void roate(){
        Single.just(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // connectTimeout sets 1 before calling this, which returns the activity to
                // portrait after a failure.
                if (mCurrDeviceRoate==1){
                    //竖屏
                    rotateScreen(1);
                    if (mView!=null){
                        mView.setMyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }

                }else if (mCurrDeviceRoate==2){
                    //横屏
                    rotateScreen(0);
                    if (mView!=null){
                        mView.setMyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
            }
        });
    }

    private int mCurrDeviceRoate;//当前旋转方向

    /**
     * 旋转媒体画面
     */
    private void rotateScreen(int direction) {
        if (mMediaCModel!=null){
            mMediaCModel.rotateScreen(direction,mInfo.DeviceSource);
        }
    }

    /**
     * Sends the channel name with an empty oem as command 100066.
     */
    @Override
    public void appSort(){
        CmdSortAppReqInfo cmdSortAppReqInfo = new CmdSortAppReqInfo();
        cmdSortAppReqInfo.channel = ReqCfg.ChannelName;
        cmdSortAppReqInfo.oem = "";
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100066,JsonUtil.toJson(cmdSortAppReqInfo),getCurrentToken()));
    }

    /**
     * Marks the screen as left and mutes. While isHome is set, outLine and the reconnect limit do
     * not force the timeout, and onResume reconnects if the stream dropped meanwhile.
     */
    @Override
    public void home() {
        isMediaDisconnect = false;
        MLog.d("TestTime", "home");
        mute(true);
        isHome = true;
    }

    /**
     * Rebuilds the session only if the stream was lost while the screen was away; isHome is
     * cleared in every case.
     */
    @Override
    public void onResume() {
        // Uses the device object from the last connect reply; mDeviceConnectRespInfo is non-null
        // whenever isMediaDisconnect was set after a connection.
        if (isHome && isMediaDisconnect){
            //连不上了
            changeMedia(mDeviceConnectRespInfo.MobileDeviceInfo,DeviceOrderID);
        }
        isHome = false;
    }

    //切换系统
    @Override
    public void toChangeSystem(DeviceSystemImageListBean imageBean){
        // Sends channel command 30 for this order with the chosen ImageSeries. On success it asks
        // the main list to refresh and closes the screen; failures are ignored.
        CommandInfo info = new CommandInfo();
        List<Long> list = new ArrayList<>();
        list.add(mInfo.DeviceOrderID);
        info.DeviceOrderIDs = new ArrayList<>();
        info.DeviceOrderIDs.addAll(list);
        info.ImageSeries = imageBean.ImageSeries;

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30, info),
                new Consumer<BaseWrapperResInfo>(){

                    @Override
                    public void accept(BaseWrapperResInfo res) throws Exception {
                        if (res!=null) {
                            Toaster.show("正在切换系统");
                            EventBus.getDefault().post(new Event.RefreshMainDevice());
                            mView.toFinish();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    //切换系统
    @Override
    public void toChangeSystem2(long id){
        // Same request as toChangeSystem with a raw series id, but on success it posts the device
        // with code 28 for toAddHeartPhoneIds instead of a list refresh.
        CommandInfo info = new CommandInfo();
        List<Long> list = new ArrayList<>();
        list.add(mInfo.DeviceOrderID);
        info.DeviceOrderIDs = new ArrayList<>();
        info.DeviceOrderIDs.addAll(list);
        info.ImageSeries = id;//系统Id

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30, info),
                new Consumer<BaseWrapperResInfo>(){

                    @Override
                    public void accept(BaseWrapperResInfo res) throws Exception {
                        if (res!=null) {
                            Toaster.show("正在切换系统");
                            if (mInfo!=null){
                                EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mInfo, 28));
                            }
                            mView.toFinish();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Does nothing when no system image list was received.
     */
    @Override
    public void showSystemDlg() {
        if (DeviceSystemInfo != null && !Util.isCollectionEmpty(DeviceSystemInfo.DeviceSystemImageList)) {
            mView.toShowChooseSystemDlg(DeviceSystemInfo.DeviceSystemImageList);
        }
    }

    @Override
    public void toShowChangeSystem() {
        mView.showChangeSystem(DeviceSystemInfo, mInfo);
    }

    /**
     * Refused while keyguard-locked; passes null when no system info was received.
     */
    @Override
    public void toShowOtherSet() {
        if (isKeyguardLocked()) {
            return;
        }
        mView.showOtherRoot(mInfo.IsRoot, DeviceSystemInfo != null ? DeviceSystemInfo.DeviceSystemImageList : null);
    }

    @CmdAnnotation(cmdCode = 100039)
    public void copyCutResult(final CmdStateRespInfo res,final String data){
        //复制到本地剪切板
        ClipboardMManager.getInstance().copyText(BaseApplication.getApp(), data);
    }

    /**
     * Data "1" reports back-key true to the view; any other value reports false.
     */
    @CmdAnnotation(cmdCode = 100055)
    public void topIsLauncher(final CmdStateRespInfo res,final String data){
        if (data.equals("1")){
            mView.backKey(true);
        }else {
            mView.backKey(false);
        }
    }

    /**
     * 服务端通知关闭客户端
     * @param data 空：关闭页面 1：云机已到期 2：进入备份模式 3：进入还原模式 4：重新连接 5：token失效
     */
    @CmdAnnotation(cmdCode = 110001)
    public void closeClient(final CmdStateRespInfo res, final String data) {
        // Replies that arrive after the view is gone are ignored.
        if (mView != null) {
            if (TextUtils.isEmpty(data)) {
                mView.toFinish();
            } else {
                if (data.equals(String.valueOf(1))) {
                    mView.deviceExpire();
                } else if (data.equals(String.valueOf(2))) {
                    mView.killBackup(mInfo.DeviceOrderID);
                } else if (data.equals(String.valueOf(3))) {
                    mView.killreduction(mInfo.DeviceOrderID);
                }else if (data.equals(String.valueOf(4))){
                    // For the reconnect case the flags are cleared, the timeout fires at once, and
                    // the cached handshake reply for this URL is dropped.
                    isHome = false;
                    isMediaDisconnect = false;
                    if (mView!=null){
                        startConnectTimeout(0);
                        CmdPreClientManager.getInstance().updateCmdPrepareConnectRespInfo(mMsgUrl,null);
                    }
                }else if (data.equals(String.valueOf(5))){
                    mView.tokenFaild();
                }
            }
        }
    }

    /**
     * 握手请求标识
     */
    private int mCountReqCode;

    /**
     * Fires when the command socket connects. The handshake is sent only while the message link is
     * not yet confirmed, so a socket reconnect after success does not repeat it.
     */
    @CmdAnnotation(cmdCode = 999999)
    public void connectSuccess(final CmdStateRespInfo res,final String data){
        if (!isMsgSuccess){
            // The low 32 bits of the current time serve as the request id; prepareConnectNew drops
            // replies whose non-zero reqid differs, which discards replies to an older handshake.
            mCountReqCode = (int) System.currentTimeMillis();
            send(CmdWrapModel.createCmdWrapReqInfoForStr(100008,JsonUtil.toJson(createCmdPrepareConnectReqInfo()),mCountReqCode,getCurrentToken(), UserManager.getInstance().getUserId()),mCountReqCode);
            MLog.d("TestTime", "消息连接完成="+ DateUtil.testDate(mMsgTestTime));
        }
    }

    /**
     * Handshake reply. A failure closes the screen and a stale request id forces the timeout.
     * Otherwise it records the version, caches and applies the reply, shows the running-task
     * dialog, syncs rotation, opens a pending app, marks the message link done and, if connect
     * skipped it, starts touch.
     */
    @SuppressLint("CheckResult")
    @CmdAnnotation(cmdCode = 100008)
    public void prepareConnectNew(CmdStateRespInfo res, String data) {

        if (!res.isSuccess) {
            if (mView != null) {
                mView.toFinish(BaseApplication.getApp().getString(R.string.error_phone_connect));
            }
            return;
        }
        // A reqid of 0 is accepted, so replies that carry no id still go through.
        if (res.reqid != 0 && res.reqid != mCountReqCode) {
            startConnectTimeout(0);
            return;
        }
        mServiceVersion = res.version;
        setIsTouchKey(res.version);
        CmdClientModel mCmdClientModel = CmdClientManager.getInstance().getCmdClientModel(mMsgUrl);
        // Server heartbeat on the command client is enabled from version 1077, for example on at
        // 1077 and off at 1076.
        mCmdClientModel.setServerHeart(mServiceVersion >= 1077);
        if (!StringUtil.isBlank(data)) {
            CmdPrepareConnectRespInfo cmdReqInfo = JsonUtil.parsData(data, CmdPrepareConnectRespInfo.class);
            if (cmdReqInfo != null) {
                CmdPreClientManager.getInstance().updateCmdPrepareConnectRespInfo(mMsgUrl, cmdReqInfo);
                prepareConnectSuccess(cmdReqInfo, res.version);
                //是否有任务
                if (cmdReqInfo.hasRunningTask){
                    mView.showTaskDialog();
                }
            }
        }

        roate();

        //需要打开指定应用
        if (!StringUtil.isBlank(needOpenPackage)){
            CmdAppInfo openInfo = new CmdAppInfo();
            openInfo.packageName = needOpenPackage;
            send(CmdWrapModel.createCmdWrapReqInfoForStr(100006, JsonUtil.toJson(openInfo),getCurrentToken()));
            // Cleared after sending so that later handshakes in this session do not reopen the
            // app.
            needOpenPackage = "";
        }
        if (!isMsgSuccess){
            isMsgSuccess= true;
            mStatisticsConnectModel.endConnect(10001);
            connectDeviceSuccess();
        }
        MLog.d("TestTime", "握手回来"+(isT30() && multiMode == 1)+( !CmdPreClientManager.getInstance().isPreConnected(mAgentInfo.getLocalMsgUrl())));
        // Same test as in connect, so touch starts exactly once: there when it returned true, here
        // when it returned false.
        if (!isSynConnection(mDeviceConnectRespInfo,mMsgUrl)){
            Single.just(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    startControl();
                }
            });
        }
        MLog.d("TestTime", "消息握手完成="+DateUtil.testDate(mMsgTestTime));
    }

    /**
     * Copies the phone's screen size, multi-mode, rotation, video size and lock state into mInfo
     * and fields. quality dialogs read currentWidth, currentHeight and multiMode, and toMediaInfo
     * reads the video size.
     */
    private void prepareConnectSuccess(CmdPrepareConnectRespInfo cmdPrepareConnectRespInfo, int version) {
        if (cmdPrepareConnectRespInfo!=null){
            mInfo.height = cmdPrepareConnectRespInfo.height;
            mInfo.width = cmdPrepareConnectRespInfo.width;
            mInfo.MultiMode = cmdPrepareConnectRespInfo.multiMode;
            currentHeight = cmdPrepareConnectRespInfo.height;
            currentWidth = cmdPrepareConnectRespInfo.width;
            multiMode = cmdPrepareConnectRespInfo.multiMode;
            mCurrDeviceRoate=cmdPrepareConnectRespInfo.rotate;
            vCurrWidth = cmdPrepareConnectRespInfo.vWidth;
            vCurrHeight = cmdPrepareConnectRespInfo.vHeight;
            // Lock state 2 means locked; any other value unlocks the guarded actions.
            isKeyguardLocked = cmdPrepareConnectRespInfo.isKeyguardLocked == 2;
            if (version != 0 && !isHw()){
                mInfo.IsRoot = cmdPrepareConnectRespInfo.isRoot;
            }
        }
        MLog.d("TestTime", "消息握手完成="+DateUtil.testDate(mMsgTestTime));
    }

    /**
     * Returns the screen size in portrait order, short side first. Example: 2400x1080 becomes
     * width 1080 and height 2400.
     */
    private int[] getWidthHeight(){
        int widths = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        int width = 0;
        if (widths > height){
            width = widths;
            widths = height;
            height = width;
        }
        // With virtual keys shown, 32 dp is taken off the height; at density 3 that is 96 px, so
        // 2400 becomes 2304.
        int statusBar = ScreenUtil.dip2px(BaseApplication.getApp(), 32.0F);
        boolean isOpenBt= isShowVirtualKey;//是否开启了虚拟按钮
        if (isOpenBt) {
            height = height - statusBar;
        }
        return new int[]{widths, height};
    }

    /**
     * Reset when touch comes up and when all links succeed.
     */
    private int mTouchMediaReCount = 0;

    /**
     * The 42nd call gives up: it forces the timeout unless the screen is away, drops the cached
     * handshake and marks the stream lost. The counter itself stays above 40 until a touch
     * connection or a full success resets it.
     */
    private void reConnectTouchMedia(){
        MLog.d("TestTime", "reConnectTouchMedia");
        //重连触控 媒体
        if (mTouchMediaReCount > 40) {
            //超过重连次数，直接走连接超时
            if (mView != null &&!isHome) {
                startConnectTimeout(0);
            }
            CmdPreClientManager.getInstance().updateCmdPrepareConnectRespInfo(mMsgUrl,null);
            isMediaDisconnect = true;
            return;
        }
        mTouchMediaReCount++;
        // When NetworkUtils.isConnected() is false the retry is re-posted every 500 ms and still counts as
        // an attempt, so 41 failed checks end the loop after roughly 20 seconds.
        if (NetworkUtils.isConnected())
        {
            try{
                startControl();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            startConnectTouchMedia(500);
        }
    }

    /**
     * Handshake payload: usable screen size, current clipboard text, channel name, packages to
     * hide, model id and token. mDeviceConnectRespInfo must already be set, which connect
     * guarantees.
     */
    private CmdPrepareConnectReqInfo createCmdPrepareConnectReqInfo(){
        CmdPrepareConnectReqInfo cmdPrepareConnectReqInfo = new CmdPrepareConnectReqInfo();
        cmdPrepareConnectReqInfo.deviceType = 0;
        int[] wh = getWidthHeight();
        cmdPrepareConnectReqInfo.width = wh[0];
        cmdPrepareConnectReqInfo.height = wh[1];
        cmdPrepareConnectReqInfo.cilpContent = ClipboardMManager.getInstance().newContent();
        cmdPrepareConnectReqInfo.channel = ReqCfg.ChannelName;
        cmdPrepareConnectReqInfo.hidePackageNames = PreManager.getInstance().getChannelShieldAppMarketPackages();
        cmdPrepareConnectReqInfo.deviceLevel = mDeviceConnectRespInfo.ModelInfoID;
        // Multi-mode devices also send a fixed input size of 720x1600.
        if (mInfo.MultiMode==1){
            cmdPrepareConnectReqInfo.inWidth = 720;
            cmdPrepareConnectReqInfo.inHeight = 1600;
        }

        cmdPrepareConnectReqInfo.tk = getCurrentToken();
        return cmdPrepareConnectReqInfo;
    }

    /**
     * Gives an empty string when TokensManager has no token for this order; every command built
     * here carries it.
     */
    private String getCurrentToken(){
        return (TokensManager.getInstance().getTokenObject(mInfo.DeviceOrderID) != null) ? TokensManager.getInstance().getTokenObject(mInfo.DeviceOrderID).AccessToken : "";
    }

    /**
     * Every command goes to the client keyed by mMsgUrl, so it follows the current message line;
     * the overload with reqId lets the handshake reply be matched.
     */
    private void send(String data) {
        CmdClientManager.getInstance().send(mMsgUrl, data);
    }

    private void send(String data, int reqId) {
        CmdClientManager.getInstance().send(mMsgUrl, data, reqId);
    }

    /**
     * Toasts only while a view is attached; the stream is rebuilt separately through
     * mNetWorkChanngeModelCallBack.
     */
    @Override
    public void onConnectedWIFI() {
        if (mView!=null){
            mView.showToast(BaseApplication.getApp().getString(R.string.network_changed_wifi));
        }
    }

    @Override
    public void onConnectedMobile() {
        if (mView!=null){
            mView.showToast(BaseApplication.getApp().getString(R.string.network_changed_mobile));
        }
    }

    /**
     * Runs on a background thread so any component can push a prepared command through this
     * session's channel.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void cmdSendEvent(Event.CmdSendEvent event) {
        send(event.data);
    }

    /**
     * type 0 asks for camera video and 1 for audio. The ip field is the query of
     * CommonConstant.netWorkIpInfo when one is known, otherwise empty.
     */
    private void sendVideoAudioProp(String data,int type){
        CmdVideoAudioInfo info = new CmdVideoAudioInfo();
        info.ip = CommonConstant.netWorkIpInfo!=null?CommonConstant.netWorkIpInfo.query:"";
        info.type = type;
        info.exp = data;
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100079, JsonUtil.toJson(info),getCurrentToken()));
    }

    /**
     * The voice channel failed to connect; the recorder and channel are released, and
     * createMediaModel rebuilds them on the next request.
     */
    @CmdAnnotation(cmdCode = 999993)
    public void connectMediaError(CmdStateRespInfo res, String data)
    {
        destoryMediaModel();
    }

    @CmdAnnotation(cmdCode = 999992)
    public void connectMediaServerError(CmdStateRespInfo res, String data)
    {
        destoryMediaModel();
    }

    /**
     * Reply to sendVideoAudioProp. Type 0 parses camera parameters from exp and starts video
     * capture on the main thread; type 1 starts audio capture. Failed replies and parse errors do
     * nothing beyond printing the error.
     */
    @CmdAnnotation(cmdCode = 100079)
    public void videoAudio(final CmdStateRespInfo res, final String data){
        try {
            if (res.isSuccess){
                CmdVideoAudioInfo cmdVideoAudioInfo = JsonUtil.parsData(data,CmdVideoAudioInfo.class);
                if (cmdVideoAudioInfo==null)return;
                // Video capture is skipped when no device is loaded, because createMediaModel
                // connects to mInfo's address.
                if (cmdVideoAudioInfo.type == 0 ){
                    //视频
                    if (mInfo == null) {
                        return;
                    }
                    Single.just(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            CmdScanOpenInfo cmdReqInfo = JsonUtil.parsData(cmdVideoAudioInfo.exp, CmdScanOpenInfo.class);
                            createMediaModel();
                            mMediaModel.startVideo(new CameraConfig(cmdReqInfo.width, cmdReqInfo.height,cmdReqInfo.isFace,cmdReqInfo.orientation,50,true,true));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }else if (cmdVideoAudioInfo.type == 1){
                   //音频
                    CmdAudioParameterRespInfo cmdReqInfo = JsonUtil.parsData(cmdVideoAudioInfo.exp, CmdAudioParameterRespInfo.class);
                    // Unparsable audio parameters fall back to a fixed CmdAudioParameterRespInfo,
                    // so audio still starts.
                    if (cmdReqInfo == null) {
                        cmdReqInfo = new CmdAudioParameterRespInfo(16000, 16, 1, 640);
                    }
                    createMediaModel();
                    mMediaModel.startAudio(new AudioConfig(cmdReqInfo.samplingRate,cmdReqInfo.bitsPerSample,cmdReqInfo.channel, cmdReqInfo.framSize));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void toAudioRecord(String str) {

       sendVideoAudioProp(str,1);
    }

    /**
     * Toggles the floating menu and stores count, which resetDialog passes back to the view to
     * restore dialogs.
     */
    @Override
    public void toSwitchFunction(int count) {
        isShowFunction = !isShowFunction;
        mView.showFunction(isShowFunction);
        showDlgCount = count;
    }

    @Override
    public void toSwitchFunctionNoChange(int count) {
        mView.showFunction(isShowFunction);
        showDlgCount = count;
    }

    @Override
    public void toSwitchFunctionNoShow(int count) {
        showDlgCount = count;
    }

    /**
     * Stores 4 before showing the timeout dialog, so a later resetDialog tells the view that this
     * dialog was open.
     */
    @Override
    public void toShowTimeOutDlg() {
        showDlgCount = 4;
        mView.showTimeOutDlg();
    }

    /**
     * Dialog marker handed to showResetDialog; 0 until one of the toSwitchFunction methods or
     * toShowTimeOutDlg sets it.
     */
    private int showDlgCount = 0;
    private boolean isShowFunction = false;//是否开启了悬浮球

    /**
     * Passes the handshake's screen size and multi-mode so the dialog can show the current
     * setting.
     */
    @Override
    public void toQualityDlg() {
        if (isKeyguardLocked()) {
            return;
        }
        mView.showQuality(mInfo,cModelID(),currentWidth,currentHeight,multiMode);
    }

    /**
     * Model id 4 stands in when no connect reply has arrived yet, and PreManager's fps and
     * resolution lists use the same value.
     */
    private int cModelID (){
        return (mDeviceConnectRespInfo==null)?4:mDeviceConnectRespInfo.ModelInfoID;
    }

    /**
     * 是否显示虚拟按键
     */
    private boolean isShowVirtualKey=true;

    /**
     * 重新设置设备清晰度
     */
    @Override
    public void toSetDeviceQuality(){
        // Only updates the view; the bitrate of a running stream changes in setQuality and
        // changeBitrate.
        mView.switchQuality(this.quality);
    }

    /**
     * 重置所有弹框
     */
    @Override
    public void resetDialog() {
        // Hands the dialog marker, the last app list and the device to the view to rebuild open
        // dialogs.
        mView.showResetDialog(showDlgCount,mInfos,mInfo);
    }

    @CmdAnnotation(cmdCode = 100028)
    public void shake(final CmdStateRespInfo res,final String data){
        mView.toVibrator();
    }
    
    /**
     * Main-thread event that applies a bitrate chosen elsewhere to the live stream.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBitrate(Event.changeBitrate event) {
        //当前用户选择的码率
        changeBitrate(event.bitrate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFps(Event.ChangeFps event) {
        changeFps(event.fps);
    }


    /**
     * 设置清晰度
     */
    @Override
    public void setQuality(int index) {
        // Refused while keyguard-locked; otherwise the index is stored, shown and applied to the
        // live stream.
        if (isKeyguardLocked()) {
            return;
        }
        this.quality = index;
        //存储一下记录
        ChangeDeviceQualityRealmBean model = new ChangeDeviceQualityRealmBean();
        // The DeviceOrderID is written to the MobileDeviceID column, the same key initQuality and
        // changeLowFps query by.
        model.MobileDeviceID = mInfo.DeviceOrderID;
        model.quality = index;
        RealmManager.getInstance().add(model);
        //切换码率
        mView.switchQuality(index);
        changeBitrate(PreManager.getInstance().getBitrate(index));
    }

    /**
     * 修改root
     * @param RootStaus root状态，1为开启
     */
    @Override
    public void setRoot(int RootStaus){
        // Sends channel command 19 with the root state for this device and order; failures are
        // ignored.
        CommandInfo info = new CommandInfo();
        info.MobileDevices = new ArrayList<>();
        info.DeviceOrderIDs = new ArrayList<>();

        info.RootStaus = RootStaus;
        info.MobileDevices.add(mInfo.MobileDeviceID);
        info.DeviceOrderIDs.add(mInfo.DeviceOrderID);

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(19, info),
                new Consumer<BaseWrapperResInfo>(){
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        // On success the device is marked with JobState 3 and the new root flag,
                        // posted to toAddHeartPhoneIds with 3, and the screen closes.
                        mInfo.JobState = 3;
                        mInfo.IsRoot = RootStaus==1;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mInfo,3));
                        mView.toFinish();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    //当前是否使用root
    @Override
    public void toResetRootStatus() {
        if (mInfo!=null){
            mView.setCurrentRootMode(mInfo.IsRoot);
        }
    }

    //重连
    @Override
    public void toReconnect() {
        // Refetches the device with the stream hidden. Expiry, a state rejected by
        // DeviceHelp.noJob, or a request error ends with mView.error.
        List<Long> list = new ArrayList<>();
        list.add(mInfo.DeviceOrderID);
        if (mView!=null){
            mView.showBlack(true);
        }
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(list), new Consumer<GetUserDeviceResponse>(){

                    @Override
                    public void accept(GetUserDeviceResponse listBaseWrapperResInfo) throws Exception {
                        if (listBaseWrapperResInfo != null) {
                            if (listBaseWrapperResInfo.UserPhones != null && listBaseWrapperResInfo.UserPhones.size() > 0) {
                                UserMobileDevice deviceInfoList = listBaseWrapperResInfo.UserPhones.get(0);
                                if (deviceInfoList != null) {
                                    if (deviceInfoList.ExpireTime<=0 && mView!=null){
                                        //设备过期了
                                        MLog.d( "进入云机时间到啦");
                                        mView.error("");
                                        return;
                                    }
                                    if (deviceInfoList.MobileDeviceInfo !=null) {
                                        boolean isCanUse = DeviceHelp.noJob(deviceInfoList.MobileDeviceInfo);
                                        if (!isCanUse) {
                                            if (mView!=null) {
                                                MLog.d( "异常状态退出");
                                                mView.error("");
                                                return;
                                            }
                                        }
                                    }
                                    //匹配分辨率
                                    List<PhonereSolutionconfigs> list = PreManager.getInstance().getResolutionListModel(deviceInfoList.ModelID);
                                    // If the model's resolution list has an entry with the
                                    // device's current width and height, init reconnects directly;
                                    // otherwise the view asks the user to choose a resolution.
                                    if (list != null && !list.isEmpty()) {
                                        for (PhonereSolutionconfigs item:list){
                                            if (item.Height == deviceInfoList.MobileDeviceInfo.height && item.Width == deviceInfoList.MobileDeviceInfo.width){
                                                deviceInfoList.MobileDeviceInfo.DeviceOrderID = deviceInfoList.DeviceOrderID;
                                                init(deviceInfoList.MobileDeviceInfo,deviceInfoList.DeviceOrderID);
                                                return;
                                            }
                                        }
                                    }
                                    //需要重新选择分辨率
                                    mView.showChooseDialog(list,deviceInfoList,true);
                                }
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       if (mView!=null) {
                           mView.error("");
                       }
                    }
                });
    }

    /**
     * Same as changeMedia for the last connected device; exceptions, such as no connect reply yet,
     * are only printed.
     */
    @Override
    public void toRefresh() {
        try {
            changeMedia(mDeviceConnectRespInfo.MobileDeviceInfo, DeviceOrderID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //旋转视角
    @Override
    public void setRotate(int rotate) {
        // Does nothing before a device is loaded, and an angle equal to the current one is
        // ignored.
        if (mInfo==null)return;
        if (mCurrRoate==0 && rotate==0)return;
        if (mCurrRoate==90 && rotate==90)return;
        if (mCurrRoate==180 && rotate==180)return;
        if (mCurrRoate==270 && rotate==270)return;

        // Starting from -1 makes the first call send for any angle.
        mCurrRoate = rotate;
        if  (ScreenUtils.isLandscape()){//如果当前为横屏
            mView.registerLandscapeChanged();
        }

        // 90 and 270 count as landscape; 0 and 180 send input key 292, and 90 and 270 send 291, as
        // command 100009.
        CmdRoateReqInfo cmdRoateReqInfo = new CmdRoateReqInfo();
        cmdRoateReqInfo.isEnable = true;
        cmdRoateReqInfo.isLandscape = (mCurrRoate==90 || mCurrRoate==270);
        if (rotate==0) {
            cmdRoateReqInfo.inputKey = 292;
        }
        if (rotate==90) {
            cmdRoateReqInfo.inputKey = 291;
        }
        if (rotate==180) {
            cmdRoateReqInfo.inputKey = 292;
        }
        if (rotate==270) {
            cmdRoateReqInfo.inputKey = 291;
        }
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100009, JsonUtil.toJson(cmdRoateReqInfo),getCurrentToken()));
    }

    @Override
    public void onLandscapeChanged() {
        mView.toShowVirtualKey(mCurrRoate);
    }

    /**
     * Holds 0, 90, 180 or 270 after the first setRotate call.
     */
    private int mCurrRoate = -1;//当前视角 0 90 180 270

    /**
     * 连接云机成功
     */
    private void connectDeviceSuccess() {
        // Each link's success calls this, but it acts only when all three flags are set. It starts
        // health checks, resets retries, applies mute, cancels the timeout, shows success, clears
        // isRuning, sends any stored LocalInfo as 100043 and starts the network receiver.
        try {
            if (isMsgSuccess && isTouchSuccess && isMediaSucess) {
                startDetectionState();
                mTouchMediaReCount = 0;
                mute(SharedPreUtil.getBoolean(BaseApplication.getApp(), "sp_device_mute"+DeviceOrderID,false));
                stopConnectTimeout();
                if (mView != null) {
                    mView.connectSuccess();
                    mView.showBlack(false);
                }
                isRuning = false;
                mStatisticsConnectModel.sendLog("connect_success",10005,"连接成功","");
                MLog.d("TestTime", "总时间=" + DateUtil.testDate(mAllTestTime));
                // LocalInfo saved in SharedPreferences under its class name is parsed back;
                // nothing is sent when none is stored.
                LocalInfo local = (LocalInfo)SharedPreUtil.jsonToClass(
                        BaseApplication.getApp(),
                        LocalInfo.class.getName(),
                        LocalInfo.class);
                if (local!=null){
                    send(CmdWrapModel.createCmdWrapReqInfoForStr(100043, JsonUtil.toJson(local),getCurrentToken()));
                }
                startNetWorkModel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Main-looper handler for the timed messages. Case 101035 has no break and falls into default,
     * which only breaks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101038: {
                    ping();
                    break;
                }
                case 101036: {
                    reConnectTouchMedia();
                    break;
                }
                case 101034: {
                    // Health check: while any link is down a 30-second timeout is armed; once all
                    // are up again it is cancelled. A drop that recovers within 30 s therefore
                    // never reaches teardown.
                    boolean isSuccess = isAllSuccess();
                    MLog.d("检测连接状态"+isSuccess);
                    if (!isSuccess){
                        if (!isConnectTimeOut){
                            startConnectTimeout(30000);
                        }
                    }else {
                        //成功了
                        if (isConnectTimeOut){
                            stopConnectTimeout();
                        }
                    }
                    startDetectionState();
                    break;
                }
                case 101037: {//超时
                    if (mView!=null){
                        mView.timeout();
                    }

                    break;
                }
                case 101035: {
                    connectTimeout();
                }
                default:
                    break;
            }
        }
    };

    /**
     * Level 3 is over 200 ms, level 2 over 100 ms, and level 1 resets the slow count. The user is
     * warned after more than 5 slow readings in a row (6 readings, about 30 s at 5-second spacing)
     * when over 300000 ms have passed since the last warning. mPingTipsTime starts at 0, so the
     * first warning is not delayed.
     */
    private void ping(){
        if (mView!=null) {
            int ping = (int) (PingManager.getInstance().getPing());
            int IsNotGood = 1;
            boolean isToUser =false;
            if (ping > 200) {
                mPingTipsCount ++;
                IsNotGood = 3;
            } else if (ping > 100) {
                mPingTipsCount ++;
                IsNotGood = 2;
            } else {
                mPingTipsCount = 0;
                IsNotGood = 1;
            }
            if (System.currentTimeMillis() - mPingTipsTime >300000 && (IsNotGood==2 || IsNotGood==3) && mPingTipsCount > 5){
                mPingTipsCount = 0;
                mPingTipsTime = System.currentTimeMillis();
                isToUser = true;
            }
            mView.setMs((int) PingManager.getInstance().getPing(), IsNotGood,isToUser);
        }
        mHandler.sendEmptyMessageDelayed(101038,5 * 1000);
    }

    /**
     * Time of the last ping warning and the number of slow readings in a row since the last good
     * one.
     */
    private long mPingTipsTime;
    private int mPingTipsCount;

    /***
     * 媒体中心
     */
    private MediaManagerCallBack mMediaManagerCallBack = new MediaManagerCallBack() {
        // Stream lost: the failure is logged, the timeout is forced unless the screen is away, the
        // cached handshake is dropped, and the disconnect is marked so onResume can rebuild.
        @Override
        public void outLine(String msg) {
            mStatisticsConnectModel.endConnect(10003);
            mStatisticsConnectModel.sendLog("connect_error",10003,"流连接失败:"+(isMediaSucess ? "流连接成功后失败" : "流连接过程失败"),msg);
            if (mView!=null && !isHome){
                startConnectTimeout(0);
            }
            CmdPreClientManager.getInstance().updateCmdPrepareConnectRespInfo(mMsgUrl,null);
            isMediaDisconnect = true;
            MLog.d("TestTime","outLine");
        }

        @Override
        public void fps(int fps) {
        }

        @Override
        public void restart() {
            restartMedia();
        }

        @Override
        public void log(String log) {
            StatisticsManager.getInstance().toStatisticsData(DeviceOrderID,mInfo.MobileDeviceID,"connect_media_log",log);
        }

        // Saves the type of the first open line for this user, logs the failure and rebuilds the
        // whole session through changeMedia on the main thread. Without a connect reply nothing is
        // rebuilt.
        @Override
        public void cutLine(String msg) {
            List<ChangeLineBean> changeLineBeans = PreManager.getInstance().getLineList(BaseApplication.getApp());
            for (ChangeLineBean item:changeLineBeans){
                if (item.isOpen){
                    SharedPreUtil.put(BaseApplication.getApp(), "sp_last_connect_line_type"+ UserManager.getInstance().getUserId(),item.mType);
                    break;
                }
            }
            mStatisticsConnectModel.endConnect(10003);
            mStatisticsConnectModel.sendLog("connect_error",10003,"流连接失败:"+(isMediaSucess ? "流连接成功后失败" : "流连接过程失败"),msg);
            if (mDeviceConnectRespInfo!=null ){
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        changeMedia(mDeviceConnectRespInfo.MobileDeviceInfo,DeviceOrderID);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
            }
        }

        // Clears the disconnect mark. The first success this connection also ends the stream
        // timing and joins the three-link check.
        @Override
        public void connectSuccess() {
            isMediaDisconnect = false;
            if (!isMediaSucess){
                isMediaSucess = true;
                mStatisticsConnectModel.endConnect(10003);
                // The stream starts muted; connectDeviceSuccess then applies the saved mute
                // setting if this success completes all three links.
                mute(true);
                connectDeviceSuccess();
            }
            // Runs on every stream connect, including reconnects, so the chosen fps is re-applied
            // to each new stream.
            initFps();
            MLog.d("TestTime", "连接视频流话费的时间="+DateUtil.testDate(mMediaTestTime));
        }

        // Logs the failure and closes the screen with the given message.
        @Override
        public void finsh(String msg) {
            mStatisticsConnectModel.endConnect(10003);
            mStatisticsConnectModel.sendLog("connect_error",10003,"流连接失败:"+(isMediaSucess ? "流连接成功后失败" : "流连接过程失败"),msg);
            if (mView!=null){
                mView.toFinish(msg);
            }
        }
    };

    //设置媒体静音
    private void mute(boolean isMute){
        if (mMediaCModel!=null){
            mMediaCModel.mute(isMute);
        }
    }

    //是否已显示过帧率提示
    private boolean isFirstShowFpsTips;

    //初始化帧率
    private void initFps() {
        // Reads the fps list for the model, then on the main thread applies the entry chosen by
        // getFpsIndex and may show the tip dialog.
        try {
            List<FpsBuildBean> fpsBulidList = new ArrayList<>();
            fpsBulidList.addAll(PreManager.getInstance().getFpsListModelID(cModelID()));
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    int selIndex = getFpsIndex(fpsBulidList);
                    // An empty list makes get(0) throw inside the consumer; the error consumer
                    // prints it and no fps is applied.
                    FpsBuildBean currBbean = fpsBulidList.get(selIndex);
                    changeFps(currBbean.fpsValue);
                    showFpsHint(fpsBulidList,currBbean);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //根据用户当前高级设置的帧率返回对应的下标
    private int getFpsIndex(List<FpsBuildBean> fpsBulidList){
        // Uses the stored index when it is inside the list, then the first entry marked isFirst,
        // then 0. Example: a stored 5 with 4 entries falls through to isFirst.
        List<ChangeDeviceFpsRealmBean> fpsRealm = RealmManager.getInstance().queryAll("MobileDeviceID",
                mInfo.DeviceOrderID, ChangeDeviceFpsRealmBean.class);
        if (!Util.isCollectionEmpty(fpsRealm)){
            ChangeDeviceFpsRealmBean item = fpsRealm.get(0);
            MLog.d("fps",JsonUtil.toJson(item));
            if (item!=null && fpsBulidList.size()>item.fps)return item.fps;
        }
        for (int i=0;i <fpsBulidList.size();i++){
            FpsBuildBean currBbean = fpsBulidList.get(i);
            if (currBbean.isFirst)return i;
        }
        return 0;
    }

    //显示防卡配置
    private void showFpsHint(List<FpsBuildBean> fpsBulidList,FpsBuildBean currBbean){
        // Shown once per connection (diconnect clears the flag), only when the entry has text and
        // the user has not turned the dialog off.
        if (isFirstShowFpsTips || currBbean==null || StringUtil.isBlank(currBbean.goinStr))return;
        if (SharedPreUtil.getBoolean(BaseApplication.getApp(), "sp_not_show_fps_goin_dlg",false))return;
        int nextIndex = 0;
        isFirstShowFpsTips = true;
        //找比当前帧率低的最大帧率
        int maxs = currBbean.fpsValue;
        int mins = 0;
        // Finds the highest fps below the current one. Example: [60, 45, 30] with 60 current gives
        // 45 at index 1. If none is lower, index 0 is offered.
        for (int i=0;i <fpsBulidList.size();i++){
             FpsBuildBean item = fpsBulidList.get(i);
             int fps = item.fpsValue;
             if (maxs > fps){
                 if (fps > mins ){
                     mins = fps;
                     nextIndex = i;
                 }
             }
        }
        mView.setFpsTipDialog(mInfo.DeviceOrderID,currBbean.goinStr,nextIndex,fpsBulidList.get(nextIndex));
    }

    /**
     * 设置分辨率
     */
    @Override
    public void toRestartResolution(int position) {
        // position indexes the model's resolution list; an empty list or an out-of-range position
        // shows an error toast and sends nothing.
        List<PhonereSolutionconfigs> resolutionModelList = PreManager.getInstance().getResolutionListModel(cModelID());
        if (Util.isCollectionEmpty(resolutionModelList)|| position>= resolutionModelList.size()){
            mView.showToast("数据异常");
            return;}
        int ResolutionId = resolutionModelList.get(position).ResolutionId;
        CommandInfo commandInfo = new CommandInfo();

        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.MobileDevices.add(mInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs.add(mInfo.DeviceOrderID);

        // Sends channel command 3 with IsUpdateResolution. On success the device is marked
        // JobState 3, posted to toAddHeartPhoneIds with 3, and the screen closes.
        commandInfo.IsUpdateResolution = true;
        commandInfo.ResolutionId = ResolutionId;

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo),
                new Consumer<BaseWrapperResInfo>(){
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mInfo.JobState = 3;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(mInfo,3));
                        mView.toFinish();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Same command for the device chosen in the dialog from toReconnect. The dialog closes on
     * success and on failure, and the current screen stays open.
     */
    @Override
    public void toChangeResolution(PhonereSolutionconfigs bean, UserMobileDevice userMobileDevice) {
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.MobileDevices.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.DeviceOrderID);
        commandInfo.IsUpdateResolution = true;
        commandInfo.ResolutionId = bean.ResolutionId;

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo),
                new Consumer<BaseWrapperResInfo>(){
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        userMobileDevice.MobileDeviceInfo.JobState = 3;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,3));
                        mView.showToast("重置设备分辨率");
                        mView.toCloseDlg();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.toCloseDlg();
                    }
                });
    }

    /**
     * Touch controller events. Input restarts the idle timer, readiness joins the three-link
     * check, keys become commands, and the ready GL view starts the stream.
     */
    private TouchCallback mControlCallBack = new TouchCallback(){

        @Override
        public void touchOrKeyDown(){
            stopAllOutTimer();
        }

        // Only isOpen == 1 counts; other states are left to the health check and timeout.
        @Override
        public void touchState(int isOpen,String msg) {
            if (isOpen == 1){
                mTouchMediaReCount = 0;
                if (!isTouchSuccess){
                    isTouchSuccess = true;
                    mStatisticsConnectModel.endConnect(10002);
                    connectDeviceSuccess();
                }
                MLog.d("TestTime", "触控消息话费时间="+DateUtil.testDate(mTouchTestTime));
            }
        }

        @Override
        public void onKeyEvent(int keyCode){
            send(CmdWrapModel.createCmdWrapReqInfoForKeyCode(keyCode,getCurrentToken()));
        }

        // The stream is drawn on the controller's GL view, which is why the stream waits for touch
        // to start.
        @Override
        public void viewLoadSuccess(GLSurfaceView view) {
            startMediaStream(view);
        }
    };

    /**
     * Shows the locked toast as a side effect; callers just return when this is true.
     */
    private boolean isKeyguardLocked() {
        if (isKeyguardLocked) {
            mView.showToast(BaseApplication.getApp().getString(R.string.phone_screen_locked));
        }
        return isKeyguardLocked;
    }

    /**
     * Data "2" means locked. The screen closes 200 ms later only when the user started the lock
     * through toClickScreenLock; "3" shows a restart hint. isClickLockExit is cleared after every
     * reply.
     */
    @CmdAnnotation(cmdCode = 100057)
    public void screenLock(CmdStateRespInfo res, String data) {
        isKeyguardLocked = "2".equals(data);
        if(isClickLockExit && isKeyguardLocked){//已经执行了锁屏并且当前是锁屏状态才退出
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.toFinish();
                }
            },200);
        }else if("3".equals(data)){
            mView.showToast(BaseApplication.getApp().getString(R.string.screen_lock_need_restart));
        }
        isClickLockExit = false;//默认为不退出
    }

    /**
     * The phone reports expiry: the main list is asked to refresh and the screen closes with the
     * expiry message.
     */
    @CmdAnnotation(cmdCode = 100026)
    public void deviceExprie(CmdStateRespInfo res, String data) {
        EventBus.getDefault().post(new Event.RefreshMainDevice());
        mView.toFinish(BaseApplication.getApp().getString(R.string.device_exprie));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowBlack(Event.showBlack event) {
        mView.showBlack(event.isShow);
    }

    /**
     * 设置静音
     */
    @Override
    public void initMute() {
        mView.setMuteStatus(SharedPreUtil.getBoolean(BaseApplication.getApp(), "sp_device_mute"+DeviceOrderID,false));
    }

    /**
     * Flips the stored per-device mute flag and applies it to the view and the live stream.
     */
    @Override
    public void toClickMute() {
        if (SharedPreUtil.getBoolean(BaseApplication.getApp(), "sp_device_mute"+DeviceOrderID,false)){
            mView.setMuteStatus(false);
            mute(false);
            SharedPreUtil.put(BaseApplication.getApp(), "sp_device_mute"+DeviceOrderID,false);
        }else {
            mView.setMuteStatus(true);
            mute(true);
            SharedPreUtil.put(BaseApplication.getApp(), "sp_device_mute"+DeviceOrderID,true);
        }
    }

    private String needOpenPackage = "";

    @Override
    public MobileDevice toGetCurrentInfo(){
        return mInfo;
    }

    /**
     * 连接超时
     */
    private void connectTimeout() {
        // The log message names the links that never came up. If all three had succeeded, it
        // instead checks their live state, so it reports which links dropped during use.
        String msg = "连接超时 "+(isMsgSuccess?"消息已连接成功   ":" 消息连接失败")+"   " +(isTouchSuccess?"触控已连接成功  ":"触控连接失败")+"    "+(isMediaSucess?"流连接已连成功":"流连接失败")+"    ";

        if (isMsgSuccess && isTouchSuccess && isMediaSucess){
            boolean MMsg = false,MTouch = false,MMess=false;
            CmdClientModel mCmdClientModel1 = CmdClientManager.getInstance().getCmdClientModel(mMsgUrl);
            if (mCmdClientModel1!=null){
                MMsg = mCmdClientModel1.isSuccess();
            }
            if (mControlModel!=null){
                MTouch = mControlModel.isConnected();
            }
            if (mMediaCModel!=null){
                MMess = mMediaCModel.isSuccess();
            }
            msg = "用户使用中 连接超时 "+(MMsg?"":"消息连接失败")+"   " +(MTouch?"":"触控连接失败")+"    "+(MMess?"":"流连接失败")+"    ";
        }

        mStatisticsConnectModel.sendLog("connect_error",10004,msg,"");

        // Tears down and clears isRuning so the user can reconnect from the error view.
        diconnect();
        isRuning = false;

        mView.showConnectError(mInfo);

        if (!FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()) {
            if (mAgentInfo != null) {
                StringUtil.isBlank(mAgentInfo.ConnectIP);
            }
        }
        // Forces portrait after a failure by setting orientation 1 and running roate.
        mCurrDeviceRoate = 1;
        roate();
    }

    @Override
    public void toCutDownQuickTask() {
        send(CmdWrapModel.createCmdWrapReqInfoForStr(100051, "",getCurrentToken()));
    }

    /**
     * 判断云机是否已就绪
     */
    private boolean isAllSuccess() {
        // Checks live link state instead of the success flags, so a link that drops after success
        // is seen by the health check.
        if (mMediaCModel!=null && mMediaCModel.isSuccess()){
            //触摸是否成功
            if (mControlModel!=null && mControlModel.isConnected()){
                CmdClientModel mCmdClientModel = CmdClientManager.getInstance().getCmdClientModel(mMsgUrl);
                if (mCmdClientModel!=null && mCmdClientModel.isSuccess()){
                    return true;
                }
            }
        }
        return false;
    }
}
