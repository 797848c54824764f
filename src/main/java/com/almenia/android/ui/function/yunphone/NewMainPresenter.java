/*
 * Drives the main device-list screen. initData registers a paging callback with the PreDataModel
 * singleton, then requests renewal data and the ad list, and asks for page 1 of devices only once
 * the ads have loaded. The callback wraps each device in a TxAdDeviceBuildBean and pre-connects
 * the ones that qualify. On the last page it appends ad entries and an "add" placeholder before
 * handing the page to the view. A runnable on the Handler reschedules itself every 60 seconds: it
 * polls the server for the IDs in resetPhoneIds, merges the fresh state into the shared device
 * list and posts refresh events. The EventBus handlers are registered in subscribe and removed in
 * unsubscribe; they change job states, open dialogs and add IDs to that polling set.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Handler;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.android.PreManager;
import com.almenia.android.model.CmdPreClientManager;
import com.almenia.android.model.PreDataModel;
import com.almenia.android.model.PreDataModelCallBack;
import com.almenia.android.model.RenewActManager;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAdvertiseResponse;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserDeviceRenewActRespInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainPresenter extends NewMainContractFragment.Presenter {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter. The
     * heartbeat runnable runs on that thread, as do the HashSet and list updates it makes.
     */
    private Handler handler = new Handler();

    /**
     * DeviceOrderIDs that are waiting for a status poll. Each heartbeat tick adds every ID in the
     * shared device list, and addHeartPhoneIds can add extra ones. An ID leaves the set only when
     * a matching server entry has been merged into a local device.
     */
    private Set<Long> resetPhoneIds = new HashSet<>();

    /**
     * PreDataModel calls this once per loaded page. It turns the raw devices into adapter beans,
     * and the view receives cPage so it can tell the first page from later ones.
     */
    private PreDataModelCallBack preDataModelCallBack = new PreDataModelCallBack() {
        @Override
        public void skipPos(int skipPos, int cPage, List<UserMobileDevice> clist, List<UserMobileDevice> list) {
            if (mView != null) {
                List<TxAdDeviceBuildBean> mPhoneInfoBeanList = new ArrayList<>();
                // Only page 1 calls showVp, using PreDataModel's current ShowCount and groupInfo,
                // so later pages just append items.
                if (cPage==1) {
                    mView.showVp(PreDataModel.getInstance().ShowCount,PreDataModel.getInstance().groupInfo);
                }
                // Only list is converted; clist is not read here. Each device is also handed to
                // preConnectDevice as it is wrapped.
                for (UserMobileDevice device : list) {
                    TxAdDeviceBuildBean txAdDeviceBuildBean = new TxAdDeviceBuildBean();
                    txAdDeviceBuildBean.userMobileDevice = device;
                    mPhoneInfoBeanList.add(txAdDeviceBuildBean);
                    preConnectDevice(txAdDeviceBuildBean);
                }
                // The extra entries go only after the last page's devices, so they always trail
                // the whole list. The order is new-user ads first (if AdManager reports event
                // data), then a single placeholder whose isAdd is true.
                if (PreDataModel.getInstance().isLastPage){
                    //是否需要展示 广告
                    GetAdvertiseResponse advertiseNewUserEventResponse = AdManager.getInstance().getAdvertiseNewUserEventResponse();
                    if (AdManager.getInstance().hasEventData()) {
                        for (AdInfo adInfo : advertiseNewUserEventResponse.AdList){
                            TxAdDeviceBuildBean txAdDeviceBuildBean = new TxAdDeviceBuildBean();
                            txAdDeviceBuildBean.adInfo = adInfo;
                            mPhoneInfoBeanList.add(txAdDeviceBuildBean);
                        }
                    }
                    TxAdDeviceBuildBean txAdDeviceBuildBean = new TxAdDeviceBuildBean();
                    UserMobileDevice userMobileDevice = new UserMobileDevice();
                    userMobileDevice.isAdd = true;
                    txAdDeviceBuildBean.userMobileDevice = userMobileDevice;
                    mPhoneInfoBeanList.add(txAdDeviceBuildBean);
                }
                // A negative skipPos is clamped to 0 before it reaches the view, so a skipPos of
                // -1 arrives as 0.
                mView.showPhoneMapList(mPhoneInfoBeanList, cPage,skipPos < 0 ? 0 : skipPos);
            }
        }

        @Override
        public void simpleLoadEnd() {

        }
    };

    //预连接
    private void preConnectDevice(TxAdDeviceBuildBean mPhoneInfoBean){
        // Any exception, such as a device with no MobileDeviceInfo, is caught and printed here.
        // This keeps one bad entry from aborting the loop in skipPos that calls this method.
        try {
            UserMobileDevice userMobileDevice = mPhoneInfoBean.userMobileDevice;
            MobileDevice mobileDevice = userMobileDevice.MobileDeviceInfo;
            boolean isPreConnectIDevice = PreManager.getInstance().isPreConnectDevice(userMobileDevice.ModelID,userMobileDevice.ModelName);
            // A pre-connection starts only when PreManager accepts the device's ModelID/ModelName
            // pair and the device's MultiMode is 1.
            if (isPreConnectIDevice && mobileDevice.MultiMode == 1){
                AgentInfo msgInfo = AgentUtils.getMsgAgentInfo(mobileDevice);
                CmdPreClientManager.getInstance().startPreConnect(msgInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches renewal-activity info and hands the response to RenewActManager.init. Errors are
     * swallowed, so a failure leaves RenewActManager as it was.
     */
    private void toRefreshRenewData(){
        mHttpTask.startTask(HttpManager.getInstance().UserDeviceRenewAct(), new Consumer<UserDeviceRenewActRespInfo>() {
            @Override
            public void accept(UserDeviceRenewActRespInfo userDeviceRenewActRespInfo) throws Exception {
                RenewActManager.getInstance().init(userDeviceRenewActRespInfo);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }



    /**
     * The 60-second heartbeat. It polls server state for pending devices and then always
     * reschedules itself at the end of run.
     */
    private Runnable heartSeRunnable = new Runnable() {
        @Override
        public void run() {
            // While CommonConstant.isChangeToken is set, the poll and the token refresh are
            // skipped, but the runnable still reschedules below.
            if (!CommonConstant.isChangeToken) {

                // Every non-null device in the shared list is queued on each tick. The set is
                // therefore non-empty whenever the list has a device or an ID was added through
                // addHeartPhoneIds.
                for (UserMobileDevice phoneBean : PreDataModel.getInstance().list) {
                    if (phoneBean != null) {
                        resetPhoneIds.add(phoneBean.DeviceOrderID);
                    }
                }
                if (resetPhoneIds.size() > 0) {
                    List<Long> phones = new ArrayList<>();
                    // The set is copied into a list because GetUserDevice takes a List; the set
                    // itself stays live and is changed later by the response.
                    phones.addAll(resetPhoneIds);
                    mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(phones), new Consumer<GetUserDeviceResponse>() {
                        @Override
                        public void accept(GetUserDeviceResponse getUserDeviceResponse) throws Exception {
                            if (getUserDeviceResponse != null && getUserDeviceResponse.UserPhones != null) {
                                for (UserMobileDevice phoneBean : PreDataModel.getInstance().list) {
                                    for (UserMobileDevice userPhoneInfo : getUserDeviceResponse.UserPhones) {
                                        // The response's outer DeviceOrderID is copied onto
                                        // MobileDeviceInfo first, because the match below compares
                                        // MobileDeviceInfo.DeviceOrderID on both sides.
                                        userPhoneInfo.MobileDeviceInfo.DeviceOrderID = userPhoneInfo.DeviceOrderID;
                                        // A server entry is merged only if its ID is still pending
                                        // and equals this local device's ID. Once merged it is
                                        // removed, so a duplicate server entry for the same ID is
                                        // ignored.
                                        if (resetPhoneIds.contains(userPhoneInfo.MobileDeviceInfo.DeviceOrderID) && userPhoneInfo.MobileDeviceInfo.DeviceOrderID == phoneBean.MobileDeviceInfo.DeviceOrderID) {
                                            MobileDevice mMobileDevice = userPhoneInfo.MobileDeviceInfo;
                                            // HealthState 5 lets ErrorManager update the stored
                                            // state time and return the object that is merged
                                            // below. HealthState 1 with JobState 0 drops the
                                            // cached state. Any other combination stores the
                                            // current JobState.
                                            if (mMobileDevice.HealthState == 5){
                                                //连续问题 保存状态 并 更新时间
                                                userPhoneInfo =  ErrorManager.getInstance().updateJobStateTime(userPhoneInfo);
                                            }else{
                                                if (mMobileDevice.HealthState == 1 && mMobileDevice.JobState == 0){
                                                    //删除当前状态缓存
                                                    ErrorManager.getInstance().removeJobStateTime(userPhoneInfo.DeviceOrderID);
                                                }else{
                                                    //保存最新状态
                                                    ErrorManager.getInstance().saveJobStateTime(userPhoneInfo.DeviceOrderID,userPhoneInfo.MobileDeviceInfo.JobState);
                                                }
                                            }
                                            // Fields are copied into the existing local object
                                            // rather than replacing it, so other holders of the
                                            // shared list see the new state. The event carries the
                                            // merged MobileDeviceInfo so the view can redraw just
                                            // that item.
                                            phoneBean.MobileDeviceInfo = userPhoneInfo.MobileDeviceInfo;
                                            phoneBean.ExpireTime = userPhoneInfo.ExpireTime;
                                            phoneBean.DeviceSystemInfo = userPhoneInfo.DeviceSystemInfo;
                                            EventBus.getDefault().post(new Event.RefreshMainDeviceItem(phoneBean.MobileDeviceInfo));
                                            resetPhoneIds.remove(userPhoneInfo.MobileDeviceInfo.DeviceOrderID);
                                        }

                                    }
                                }

                                //保存最新数据
                                ErrorManager.getInstance().saveJobStateTimeSp();

                                // Leftover IDs were not matched to a local device. That covers
                                // devices missing from the local list and queued IDs the server
                                // did not return. RefreshMainDevice is handled by toRefreshMain,
                                // which reloads the whole list.
                                if (resetPhoneIds.size() > 0) {
                                    //原始数据有可能不存在本地数据，主动刷新
                                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                    // The token refresh is started together with each poll, right after the
                    // request is issued, not after its response arrives.
                    TokensManager.getInstance().toRefreshToken();
                }
            }
            // Reschedules after 60 * 1000 ms, which is 60 seconds, whether or not a poll ran on
            // this tick.
            handler.postDelayed(heartSeRunnable, 60 * 1000);
        }
    };

    @Override
    public void onStart() {

    }

    @Override
    public void addHeartPhoneIds(long mobileDeviceID) {
        // Queues a device for the next heartbeat poll. The set ignores duplicates, so repeated
        // calls for one ID cost one entry.
        resetPhoneIds.add(mobileDeviceID);
    }

    @Override
    public void collectData(String position) {
        StatisticsManager.getInstance().toCollectUserData(position);
    }

    @Override
    public void getMsgCount() {

    }

    @Override
    public void initData() {
        // The callback must be registered before any page is requested, or the first page would
        // never reach skipPos. Group info is reset to null before loading.
        PreDataModel.getInstance().init(preDataModelCallBack);
        PreDataModel.getInstance().toSetGroupInfo(null);
        toGetYunPhoneListWithAd();
        //60秒心跳
        if (handler != null) {
            // The first heartbeat tick runs as soon as the looper handles it; later ticks follow
            // every 60 seconds.
            handler.post(heartSeRunnable);
        }
    }

    /**
     * The device picked by the latest ChangeSystemEvent. showSystemDlg and toChangeSystem both
     * read it later, so it must be set before either is used.
     */
    private UserMobileDevice currentChangeSystemBean = null;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeSystemEvent(Event.ChangeSystemEvent event){
        if (event!=null){
            UserMobileDevice item = event.device;
            if (item == null) return;
            currentChangeSystemBean = item;
            mView.showTwoSysNoticeDlg();
        }

    }

    @Override
    public void showSystemDlg() {
        // The choose-system dialog opens only when the selected device has a non-empty
        // DeviceSystemImageList; otherwise nothing happens.
        if (currentChangeSystemBean!=null && currentChangeSystemBean.DeviceSystemInfo!=null && !Util.isCollectionEmpty(currentChangeSystemBean.DeviceSystemInfo.DeviceSystemImageList)){
            mView.toShowChooseSystemDlg(currentChangeSystemBean.DeviceSystemInfo.DeviceSystemImageList);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration lets the @Subscribe methods below receive events. unsubscribe undoes it.
        Event.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAddHeartPhoneIds(Event.toAddHeartPhoneIds event){
        if (event!=null){
            MobileDevice mobileDevice = event.mobileDevice;
            if (mobileDevice == null) return;
            mobileDevice.JobState = event.JobState;
            addHeartPhoneIds(mobileDevice.DeviceOrderID);
            for (UserMobileDevice userMobileDevice : PreDataModel.getInstance().list) {
                if (userMobileDevice != null && !userMobileDevice.IsHide) {
                    MobileDevice curMobileDevice = userMobileDevice.MobileDeviceInfo;
                    if (curMobileDevice!=null && curMobileDevice.DeviceOrderID == mobileDevice.DeviceOrderID) {
                        //相同设备
                        curMobileDevice.JobState = event.JobState;
                        // IsRoot comes from the event. isOpenFunction is reset to false, and the
                        // item is redrawn at once instead of waiting for the next poll.
                        curMobileDevice.IsRoot = event.mobileDevice.IsRoot;
                        userMobileDevice.isOpenFunction = false;
                        //立即更新UI
                        mView.toRefreshItem(curMobileDevice);
                        //持续保存 错误状态
                        ErrorManager.getInstance().saveJobStateTime(userMobileDevice.MobileDeviceInfo.DeviceOrderID,event.JobState);
                        break;
                    }
                }
            }
        }

    }

    /**
     * 备份或者恢复操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toBackupOrRecoverItem(Event.toChangeDeviceState event){
        if (event!=null){
            for (UserMobileDevice userMobileDevice : PreDataModel.getInstance().list) {
                if (userMobileDevice!=null && userMobileDevice.MobileDeviceInfo!=null && userMobileDevice.MobileDeviceInfo.DeviceOrderID == event.DeviceOrderID){
                    userMobileDevice.MobileDeviceInfo.JobState = event.changeState;
                    userMobileDevice.isOpenFunction = false;
                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,event.changeState));
                    //持续保存 错误状态
                    ErrorManager.getInstance().saveJobStateTime(userMobileDevice.MobileDeviceInfo.DeviceOrderID,event.changeState);
                    break;
                }

            }
        }

    }

    @Override
    public void toChangeName(UserMobileDevice userMobileDevice, String nickName) {
        mView.showWait();
        // Sends the rename with function code 1 and the device's current JobState. The wait
        // indicator is dismissed on both success and failure.
        mHttpTask.startTask(HttpManager.getInstance().toSetFunction(userMobileDevice.MobileDeviceInfo.MobileDeviceID,
                userMobileDevice.MobileDeviceInfo.DeviceOrderID,1,nickName,userMobileDevice.MobileDeviceInfo.JobState),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        if (!Util.isCollectionEmpty(PreDataModel.getInstance().list)){
                            for (UserMobileDevice item : PreDataModel.getInstance().list) {
                                // The lookup compares each entry's MobileDeviceInfo.DeviceOrderID
                                // with the caller's outer DeviceOrderID, and only the first match
                                // is renamed locally.
                                if (item.MobileDeviceInfo.DeviceOrderID == userMobileDevice.DeviceOrderID){
                                    //修改昵称
                                    item.MobileDeviceInfo.MobileName = nickName;
                                    mView.toRefreshItem(item.MobileDeviceInfo);
                                    break;
                                }
                            }
                        }

                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toChangeSystem(long imageSeries) {
        // The command targets only currentChangeSystemBean's DeviceOrderID. If no device was
        // selected, DeviceOrderIDs is sent empty.
        CommandInfo commandInfo = new CommandInfo();
        List<Long> list = new ArrayList<>();
        if (currentChangeSystemBean!=null){
            list.add(currentChangeSystemBean.DeviceOrderID);
        }
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(list);
        commandInfo.ImageSeries = imageSeries;
        // Goes out as command 30 with the chosen ImageSeries. On a non-null response the device is
        // queued for polling with job state 28 through toAddHeartPhoneIds.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30,commandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        if (baseWrapperResInfo!=null) {
                            Toaster.show("正在切换系统");
                            if (currentChangeSystemBean!=null){
                                EventBus.getDefault().post(new Event.toAddHeartPhoneIds(currentChangeSystemBean.MobileDeviceInfo,28));
                            }
                        }

                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void toGetYunPhoneListWithAd() {
        toRefreshRenewData();
        AdManager.getInstance().toReqAdList(UserManager.getInstance().getUserId(), new NewUserResponseListener() {
            @Override
            public void onComplete() {
                PreDataModel.getInstance().getPhoneList(1,-1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshMain(Event.RefreshMainDevice event){
        toGetYunPhoneListWithAd();
    }

    @Override
    public void toReset(UserMobileDevice userMobileDevice) {
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        List<Long> list = new ArrayList<>();
        list.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs.addAll(list);

        List<Long> deviceOrderIds = new ArrayList<>();
        deviceOrderIds.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(deviceOrderIds);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(4,commandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        userMobileDevice.MobileDeviceInfo.JobState = 6;
                        userMobileDevice.isOpenFunction = false;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,6));
                        MLog.d("恢复出场设置");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toRestart(UserMobileDevice userMobileDevice) {
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        List<Long> list = new ArrayList<>();
        list.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs.addAll(list);

        List<Long> deviceOrderIds = new ArrayList<>();
        deviceOrderIds.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(deviceOrderIds);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3,commandInfo),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        userMobileDevice.MobileDeviceInfo.JobState = 3;
                        userMobileDevice.isOpenFunction = false;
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRestartOrResetEvent(Event.toRestartOrResetEvent event){
        if (event!=null){
            UserMobileDevice  userMobileDevice = event.userMobileDevice;
            if (userMobileDevice == null) return;
            if (mView != null) {
                // The view gets the device and its CommandCfg, and CommandCfg is also saved as the
                // device's job state, keyed by the outer DeviceOrderID. Both happen only while a
                // view is attached.
                mView.toRestartOrResetEvent(userMobileDevice, event.CommandCfg);
                ErrorManager.getInstance().saveJobStateTime(event.userMobileDevice.DeviceOrderID,event.CommandCfg);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowChangeNameDialog(Event.ChangeNameEvent event){
        if (event!=null){
            UserMobileDevice  userMobileDevice = event.userMobileDevice;
            if (userMobileDevice == null) return;
            if (mView != null) {
                // The device's current MobileName is passed along with it, so the rename dialog
                // can start from the existing name.
                mView.toShowChangeNameDialog(userMobileDevice,userMobileDevice.MobileDeviceInfo.MobileName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowDeviceInfoDlg(Event.toShowDeviceInfoDlg event){
        if (event!=null){

            if (mView != null) {
                mView.showDeviceInfoDlg(event.device,event.vpnIsConnect);
            }
        }

    }

    @Override
    public void unsubscribe() {
        Event.unregister(this);
        if (handler != null) {
            // Removing every callback cancels the pending heartbeat. Nulling the handler makes the
            // check in initData skip posting after this point.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.unsubscribe();
    }
}
