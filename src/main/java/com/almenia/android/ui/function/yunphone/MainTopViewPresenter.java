/*
 * Holds one UserMobileDevice for the top panel and turns panel actions into server calls, EventBus
 * posts or web URLs for the view. init stores the device and, for a positive DeviceOrderID,
 * fetches an expiry tip that is kept in Tips and pushed to the view through resetTip. Between
 * subscribe and unsubscribe it receives VPN change events, updates the stored device's job state
 * and VPN config, and posts Event.toAddHeartPhoneIds. Methods that use the device check it for
 * null first, except toFixTask, which relies on the check in toFixTaskOrRestart.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.ClipboardManager;
import android.content.Context;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.CloseTipBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.DeviceOrderVpnInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.DeviceExpireTipRespInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTopViewPresenter extends MainTopViewContract.Presenter {
    //提示
    private String Tips = "";
    /**
     * Set by init. Methods here change fields on this same object, so any other holder of the
     * reference sees those changes.
     */
    private UserMobileDevice userMobileDevice;
    @Override
    public void init(UserMobileDevice newestUserMobileDevice) {
        this.userMobileDevice = newestUserMobileDevice;
        // A null device or a DeviceOrderID of 0 or less skips the request; Tips then stays
        // unchanged and resetTip is not called.
        if(newestUserMobileDevice!=null && newestUserMobileDevice.DeviceOrderID>0){
            mHttpTask.startTask(HttpManager.getInstance().DeviceExpireTip(newestUserMobileDevice.DeviceOrderID), new Consumer<DeviceExpireTipRespInfo> (){
                @Override
                public void accept(DeviceExpireTipRespInfo resp) throws Exception {
                    // A blank tip in the response keeps the earlier Tips, yet resetTip still runs
                    // with that value. Request failures are ignored by the empty error consumer.
                    if(resp!=null && !StringUtil.isBlank(resp.Tips)){
                        Tips = resp.Tips;
                    }
                    // The response can arrive after the view is detached, hence the null check.
                    if(mView!=null)mView.resetTip(Tips,newestUserMobileDevice);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    //修改任务状态
    private void toFixTask(){
        // The request carries a one-element list holding this device's order id.
        List<Long> info = new ArrayList<>();
        info.add(userMobileDevice.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().UpdateMobileDeviceJobState(info),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        //修改状态成功
                        userMobileDevice.MobileDeviceInfo.JobState = 0;
                        userMobileDevice.isOpenFunction = false;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,0));
                        MLog.d("修改任务状态成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        MLog.d("修改任务状态睡觉");
                    }
                });
    }

    @Override
    public void addCloseDeviceOrderID() {
        if(userMobileDevice!=null){
            if(!StringUtil.isBlank(Tips)){
                // The stored list is keyed per user by appending the user id to the preference
                // key.
                CloseTipBean ids = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(),"sp_closetip_orderids"+ UserManager.getInstance().getUserId(),CloseTipBean.class);
                boolean b = false;
                // A missing or empty stored list is replaced by a new list holding only this id,
                // without touching HasCloseRenewTipSet. Otherwise a stored id is marked in the
                // in-memory set and a new id is appended. For example, stored [5, 7] with id 7
                // marks 7 and saves [5, 7] unchanged; with id 9 it saves [5, 7, 9].
                if(ids==null || Util.isCollectionEmpty(ids.DeviceOrderIDs)){
                    ids = new CloseTipBean();
                    ids.DeviceOrderIDs = new ArrayList<>();
                    ids.DeviceOrderIDs.add(userMobileDevice.DeviceOrderID);
                }else{
                    for(Long tip:ids.DeviceOrderIDs){
                        // The Long element is unboxed for the comparison, so equal values match.
                        if(tip==userMobileDevice.DeviceOrderID){
                            b = true;
                            break;
                        }
                    }
                    if(b){
                        CommonConstant.HasCloseRenewTipSet.add(userMobileDevice.DeviceOrderID);
                    }else{
                        ids.DeviceOrderIDs.add(userMobileDevice.DeviceOrderID);
                    }
                }
                SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_closetip_orderids"+ UserManager.getInstance().getUserId(),ids);
            }else{
                // With no tip text, the id is only marked in memory and nothing is persisted.
                CommonConstant.HasCloseRenewTipSet.add(userMobileDevice.DeviceOrderID);
            }
            mView.resetTip(Tips,userMobileDevice);
        }
    }

    /**
     * Delivered on the main thread, and only while registered through subscribe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVPNState(Event.VPNChangedEvent vpnEvent){
        if(vpnEvent==null){
            return;
        }
        long DeviceOrderID = vpnEvent.DeviceOrderID;
        if(userMobileDevice == null){
            return;
        }
        MobileDevice mobileDeviceInfo = userMobileDevice.MobileDeviceInfo;
        if(mobileDeviceInfo == null){
            return;
        }
        // Events for other order ids are ignored.
        if(DeviceOrderID== mobileDeviceInfo.DeviceOrderID){
            mobileDeviceInfo.JobState = vpnEvent.state;
            // JobState 22 clears the VPN config id and name; any other state copies both from the
            // event.
            if(mobileDeviceInfo.JobState ==22){
                userMobileDevice.UserVpnConfigID = 0;
                userMobileDevice.UserVpnConfigName = "";
            }else{
                userMobileDevice.UserVpnConfigID = vpnEvent.id;
                userMobileDevice.UserVpnConfigName = vpnEvent.vpnName;
            }
            mView.showVPNState(2, userMobileDevice);

            MLog.d("changeVPNState "+vpnEvent.state+"  "+vpnEvent.DeviceOrderID);
            Event.toAddHeartPhoneIds add = new Event.toAddHeartPhoneIds(mobileDeviceInfo,vpnEvent.state);
            EventBus.getDefault().post(add);
        }

    }
    @Override
    public void collectData(String name) {
        StatisticsManager.getInstance().toCollectUserData(name);
    }
    /**
     * 复制id
     */
    @Override
    public void copyID(Context context) {
        if(userMobileDevice!=null){
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order id as a decimal string; for example, 12345 becomes "12345".
            cmb.setText(userMobileDevice.DeviceOrderID + "");
            Toaster.show(context.getResources().getString(R.string.copy_clipboard_success));
        }

    }
    @Override
    public int getHealthState() {
        int tic = -1;
        if(userMobileDevice!=null&&userMobileDevice.MobileDeviceInfo!=null ){
            tic = userMobileDevice.MobileDeviceInfo.JobState;
        }
        return tic;
    }

    @Override
    public boolean isAcDevice() {
        // True only when GetType equals 4.
        if(userMobileDevice!=null&&userMobileDevice.GetType ==4){
            return true;
        }else{
            return false;
        }
    }
    /**
     * 页面是否可用
     *
     * @return true 可用 false 不可用
     */
    @Override
    public boolean isEnableFunc() {
        // A non-zero JobState shows a toast and reports unavailable. A missing device or device
        // info counts as available.
        if(userMobileDevice!=null && userMobileDevice.MobileDeviceInfo!=null && userMobileDevice.MobileDeviceInfo.JobState!=0 ){
            Toaster.show(BaseApplication.getAppContext().getString(R.string.operation_error));
            return false;
        }
        return true;
    }
    @Override
    public void restart() {
        if(userMobileDevice==null){
            return;
        }
        //重启或重置事件
        EventBus.getDefault().post(new Event.toRestartOrResetEvent(userMobileDevice,3));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration lets changeVPNState receive events; unsubscribe must undo it.
        Event.register(this);
    }
    /**
     * 修改别名事件
     */
    @Override
    public void toChangeName() {
        if(userMobileDevice!=null){
            //发送修改别名主事件
            EventBus.getDefault().post(new Event.ChangeNameEvent(userMobileDevice));
        }
        // The statistic is collected even when no device is held.
        collectData("Phone_modifyName");
    }

    @Override
    public void toBuy() {
        WebViewReqInfo req = new WebViewReqInfo();
        // The page URL for code 1000 is read twice; the second read only decides whether it
        // already contains '?'.
        String content = PreManager.getInstance().getAppOpenPageUrl(1000L)
                + req.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000L).contains("?"));
        mView.toBuyWeb(content);
        // A failure while collecting the statistic is swallowed, so the page is still opened.
        try{
            collectData("Phone_buy");
        }catch (Exception e){

        }
    }
    @Override
    public void toRenew() {
        //进行续费网页跳转
        WebViewReqInfo req = new WebViewReqInfo();
        //设备号
        if(userMobileDevice!=null){
            // Without a device, the request keeps its default DeviceOrderID and ModelID.
            req.DeviceOrderID = userMobileDevice.DeviceOrderID;
            req.ModelID = userMobileDevice.ModelID;
        }
        String content = PreManager.getInstance().getAppOpenPageUrl(1001L)
                + req.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1001L).contains("?"));
        mView.toBuyWeb2(content);
        try{
            collectData("Phone_renew");
        }catch (Exception e){

        }

    }

    @Override
    public void toReconnectVPN() {
        CommandInfo info = new CommandInfo();
        List<DeviceOrderVpnInfo> DeviceOrderVpns = new ArrayList<>();
        DeviceOrderVpnInfo deviceOrderVpnInfo = new DeviceOrderVpnInfo();
        // Without a device, the single entry is sent with default fields.
        if(userMobileDevice!=null && userMobileDevice.MobileDeviceInfo!=null){
            deviceOrderVpnInfo.DeviceOrderID = userMobileDevice.MobileDeviceInfo.DeviceOrderID;
            deviceOrderVpnInfo.UserVpnConfigID = userMobileDevice.UserVpnConfigID;
        }
        DeviceOrderVpns.add(deviceOrderVpnInfo);
        info.SetDeviceOrderVpn = DeviceOrderVpns;
        // Command 21 is sent. On Code 0, a VPNChangedEvent with state 21 is posted, which
        // changeVPNState handles by setting JobState to 21 and keeping the current VPN config. A
        // non-zero Code or a request failure shows VPN state 0.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(21,info), new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        MLog.d("启动vpn");
                        if(baseWrapperResInfo.Code==0){
                            if(userMobileDevice!=null&&userMobileDevice.MobileDeviceInfo!=null){
                                Event.post(new Event.VPNChangedEvent(userMobileDevice.UserVpnConfigID,userMobileDevice.UserVpnConfigName,userMobileDevice.MobileDeviceInfo.DeviceOrderID,21));
                            }
                        }else {
                            if(mView!=null && userMobileDevice!=null) mView.showVPNState(0,userMobileDevice);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mView!=null && userMobileDevice!=null)mView.showVPNState(0,userMobileDevice);
                    }
                });
    }

    @Override
    public void toUpdate() {
        WebViewReqInfo req = new WebViewReqInfo();
        if(userMobileDevice!=null){
            req.DeviceOrderID = userMobileDevice.DeviceOrderID;
        }
        // Opens the page for code 1006 and adds only the DeviceOrderID, when a device is held.
        mView.toBuyWeb(PreManager.getInstance().getAppOpenPageUrl(1006L) + req.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1006L).contains("?")));
    }

    @Override
    public void toFixTaskOrRestart() {
        if(userMobileDevice==null ||userMobileDevice.MobileDeviceInfo==null){
            return;
        }
        //是否要修改任务
        if(userMobileDevice.MobileDeviceInfo.JobState==-1 && (userMobileDevice.MobileDeviceInfo.HealthState==1)){
            toFixTask();
        }else{
            restart();
        }
    }

    @Override
    public void unsubscribe() {
        // Unregistering stops VPN events from reaching this presenter after its view is gone.
        super.unsubscribe();
        Event.unregister(this);
    }

}
