/*
 * Drives a cloud-phone device list screen by sitting between a view (mView) and the shared
 * PreDataModel singleton, whose callback feeds loaded pages back to the view. The presenter holds
 * the batch-mode selection set (selectId), builds the bottom action menu, and sends restart,
 * reset, rename, root, SIM and system-switch commands through mHttpTask. A Handler-driven
 * heartbeat polls the server every 60 seconds, rewrites device state in place in
 * PreDataModel.list, and drops devices the server no longer returns. EventBus handlers keep item
 * job states in step with other screens. The expected order is subscribe (register for events),
 * init (load page 1, build menu, start heartbeat), and finally unsubscribe, which stops the
 * heartbeat for good.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Handler;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.PreDataModel;
import com.almenia.android.model.PreDataModelCallBack;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.PreBottomItemBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.DeviceGroupListResponse;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.DeviceSystemInfoBean;
import com.almenia.data.bean.resp.GetQuickExpireNumRespInfo;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreDevicesPresenter extends PreDevicesContract.Presenter {
    private List<UserMobileDevice> allUnHideDeviceList = new ArrayList<>();
    /**
     * Groups from the last successful toGetDeviceGroupList response; cleared and refilled on each
     * success, so a failed or empty reply leaves the previous groups in place.
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    /**
     * Layout count passed to the view's setListCount and addData; persisted per user under
     * "sp_last_pre_type" plus the user id, and reread with a default of 2 by init.
     */
    private int count = 2;
    /**
     * Toggled by setSelectCount, forced to false when batch mode is switched on, and passed to the
     * group list dialog.
     */
    private boolean isOpenCount = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter; nulled in unsubscribe, after which startHeart does nothing.
     */
    private  android.os.Handler handler = new android.os.Handler();
    /**
     * DeviceOrderIDs awaiting a heartbeat answer: each tick adds every listed id, answered ids are
     * removed, and ids still present after a reply are treated as gone. Being a set, ids left over
     * from a failed request are not duplicated on the next tick.
     */
    private Set<Long> resetPhoneIds = new HashSet<>();

    /**
     * When true the bottom menu carries the extra app rows (restart, root, reset, key_new,
     * permission); toggled only by changeBottom and changeBottomOpen.
     */
    private boolean isBottomOpen = false;
    /**
     * Batch mode flag; every batch* command refuses to run through isHasDevice while it is false,
     * and each app menu item copies it into isOpenBatch.
     */
    private boolean isBottomBatchAction = false;

    @Override
    public void refreshList() {
        // Reloads page 1 through the model; results arrive asynchronously in
        // preDataModelCallBack.skipPos rather than here.
        PreDataModel.getInstance().getPhoneList(1,-1);
    }

    @Override
    public void toRefresh(boolean isSaveGroup) {
        // A false argument clears the group filter so the reload covers all devices; true keeps
        // the current group.
        if(!isSaveGroup){
            resetGroupInfo();
        }
        // isF is false so setKeyword only stores the empty keyword without fetching, leaving
        // toGetYunPhoneList below to issue the single page-1 request.
        setKeyword("",false);
        toGetYunPhoneList(1);
    }

    @Override
    public void resetGroupInfo(){
        PreDataModel.getInstance().toSetGroupInfo(null);
    }


    @Override
    public void changeBottom(boolean isOpen) {
        // Rebuilds the menu only when the requested state differs from the current one, so
        // repeated calls with the same value cost nothing.
        if(isOpen){
            if(!isBottomOpen){
                isBottomOpen = true;
                initBottom();
            }
        }else{
            if(isBottomOpen){
                isBottomOpen = false;
                initBottom();
            }
        }
    }

    @Override
    public void changeBottomOpen() {
        isBottomOpen = !isBottomOpen;
        initBottom();
    }

    @Override
    public void changeBottomAction() {
        // initBottom runs before the selection is touched so every rebuilt app item already
        // carries the new isOpenBatch value.
        isBottomBatchAction = !isBottomBatchAction;
        initBottom();
        // Leaving batch mode empties the selection; entering it resets isOpenCount to false and
        // pushes the selection and count flag to the view.
        if(!isBottomBatchAction){
            selectId.clear();
        }else{
            isOpenCount = false;
            if(mView != null){
                mView.setSelectIds(selectId);
                mView.setSelectCount(isOpenCount);
            }
        }
        mView.setBatchAction(isBottomBatchAction);
    }

    @Override
    public void setCount(int count) {
        // The value is saved before reloading, so the next init restores it; example: calling
        // setCount(3) stores 3 and init later reads 3 instead of the default 2.
        this.count = count;
        SharedPreUtil.put(BaseApplication.getAppContext(),"sp_last_pre_type"+ UserManager.getInstance().getUserId(),count);
        mView.setListCount(count);
        // Re-registering the callback here is what connects model results to this presenter; init
        // depends on this call happening first.
        PreDataModel.getInstance().init(preDataModelCallBack);
        PreDataModel.getInstance().getPhoneList(1,-1);
    }

    @Override
    public int getAllDeviceCount() {
        // DataCount is narrowed to int by the cast.
        return (int) PreDataModel.getInstance().DataCount;
    }

    /**
     * Receives model results; oPos and cPos are positions passed by the model, clist the page to
     * add, list is not read here.
     */
    private PreDataModelCallBack preDataModelCallBack = new PreDataModelCallBack() {
        @Override
        public void simpleLoadEnd() {
            if(mView != null) {
                mView.simpleLoadEnd();
            }
        }

        @Override
        public void skipPos(int oPos,int cPos,List<UserMobileDevice> clist,List<UserMobileDevice> list) {
            if (mView != null) {

                // cPos of 1 marks a fresh first page, so the group label is refreshed and the
                // current selection re-sent before the new rows are added.
                if(cPos == 1){
                    mView.refreshGroupText();
                    mView.setSelectIds(selectId);
                }
                mView.addData(clist,cPos,count);
                // isLastPage chooses between ending the load-more footer and marking this page
                // complete so another can be requested.
                if (PreDataModel.getInstance().isLastPage) {
                    mView.simpleLoadEnd();
                } else {
                    mView.loadComplete();
                }
                mView.dismissRefreshLoad();

                // Posts the same page with oPos so screen-banner listeners can follow the newly
                // added items.
                EventBus.getDefault().post(new Event.PreShowScreenBannerSkip(clist,oPos));
            }
        }
    };

    @Override
    public void getSimpleNext() {
        // Asks the model for the page after the current one, again delivered through skipPos.
        PreDataModel.getInstance().getNextData(-1);
    }

    @Override
    public void setKeyword(String Keyword,boolean isF) {
        // The keyword is always stored; only isF true clears the selection and reloads page 1, so
        // a stored keyword with isF false waits for the next fetch.
        PreDataModel.getInstance().setKeyword(Keyword);
       if(isF){
           clearSelectId();
           PreDataModel.getInstance().getPhoneList(1, -1);
       }
    }

    @Override
    public void clearSelectId(){
        // Clears the shared set in place and re-sends it so the view reflects the empty selection.
        this.selectId.clear();
        mView.setSelectIds(selectId);
    }

    @Override
    public void collectData(String key) {
        StatisticsManager.getInstance().toCollectUserData(key);
    }

    @Override
    public void setSelectCount() {
        // Flips the count flag and pushes it; changeBottomAction also forces it to false when
        // batch mode opens.
        isOpenCount = !isOpenCount;
        mView.setSelectCount(isOpenCount);
    }


    @Override
    public void init() {
        // setCount must run first: it registers the model callback and starts the page-1 load;
        // with no saved value the count becomes 2.
        setCount(SharedPreUtil.getInt(BaseApplication.getAppContext(),"sp_last_pre_type"+ UserManager.getInstance().getUserId(),2));
        getLessCount();

        // The menu is built with both flags still false, giving the five base app items.
        initBottom();

        // Starts the 60-second heartbeat; its first tick runs as soon as the handler processes the
        // post.
        startHeart();
    }

    private void getLessCount() {
        // Skipped entirely when CommonConstant.isToRenew is set; on success the response's Total
        // goes to the view, and request errors are ignored.
        if(!CommonConstant.isToRenew) {
            mHttpTask.startTask(HttpManager.getInstance().GetQuickExpireNum(), new Consumer<GetQuickExpireNumRespInfo>() {
                @Override
                public void accept(GetQuickExpireNumRespInfo response) throws Exception {
                    if (response != null) {
                        if (mView != null) {
                            mView.setLessCount(response.Total);
                        }
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }


    /**
     * Builds both bottom lists from scratch on every call, so the menu always mirrors
     * isBottomOpen, isBottomBatchAction, the channel and the flavor at call time.
     */
    private void initBottom() {
        List<PreBottomItemBean> apps = new ArrayList<>();
        List<PreBottomItemBean> systems = new ArrayList<>();

        PreBottomItemBean appItemBean = new PreBottomItemBean();
        // Only this first item has isBatch set, marking it as the batch-mode toggle entry among
        // the app items.
        appItemBean.isBatch = true;
        appItemBean.isOpenBatch = isBottomBatchAction;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_action);
        apps.add(appItemBean);

        appItemBean = new PreBottomItemBean();
        appItemBean.isBatch = false;
        appItemBean.isOpenBatch = isBottomBatchAction;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.files_upload);
        apps.add(appItemBean);

        appItemBean = new PreBottomItemBean();
        appItemBean.isBatch = false;
        appItemBean.isOpenBatch = isBottomBatchAction;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_install);
        apps.add(appItemBean);

        appItemBean = new PreBottomItemBean();
        appItemBean.isBatch = false;
        appItemBean.isOpenBatch = isBottomBatchAction;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_open);
        apps.add(appItemBean);

        appItemBean = new PreBottomItemBean();
        appItemBean.isBatch = false;
        appItemBean.isOpenBatch = isBottomBatchAction;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_close);
        apps.add(appItemBean);


        // Extra rows appear only in the open state; example: open on a channel other than oppo or
        // huawei gives 5 + 5 = 10 app items, closed gives 5.
        if(isBottomOpen){
            appItemBean = new PreBottomItemBean();
            appItemBean.isBatch = false;
            appItemBean.isOpenBatch = isBottomBatchAction;
            appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_restart);
            apps.add(appItemBean);

            // Channel match ignores case, so "Huawei" also drops the root item, leaving 9 app
            // items when open.
            if(!ReqCfg.ChannelName.equalsIgnoreCase("oppo") && !ReqCfg.ChannelName.equalsIgnoreCase("huawei")){
                appItemBean = new PreBottomItemBean();
                appItemBean.isBatch = false;
                appItemBean.isOpenBatch = isBottomBatchAction;
                appItemBean.name = LocalApplication.getInstance().getString(R.string.root_) ;
                apps.add(appItemBean);
            }
            appItemBean = new PreBottomItemBean();
            appItemBean.isBatch = false;
            appItemBean.isOpenBatch = isBottomBatchAction;
            appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_reset);
            apps.add(appItemBean);

            appItemBean = new PreBottomItemBean();
            appItemBean.isBatch = false;
            appItemBean.isOpenBatch = isBottomBatchAction;
            appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_key_new);
            apps.add(appItemBean);

            appItemBean = new PreBottomItemBean();
            appItemBean.isBatch = false;
            appItemBean.isOpenBatch = isBottomBatchAction;
            appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_permission);
            apps.add(appItemBean);

        }



        // The system list holds 3 items, or 2 when FlavorUtils.isKpygn() is true and change_system
        // is left out; these items never set isOpenBatch.
        if(!FlavorUtils.isKpygn()){
            appItemBean = new PreBottomItemBean();
            appItemBean.isBatch = false;
            appItemBean.name =LocalApplication.getInstance().getString(R.string.change_system);
            systems.add(appItemBean);
        }


        appItemBean = new PreBottomItemBean();
        appItemBean.isBatch = false;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.batch_set_r);
        systems.add(appItemBean);


        appItemBean = new PreBottomItemBean();
        appItemBean.isBatch = false;
        appItemBean.name = LocalApplication.getInstance().getString(R.string.msg_syn) ;
        systems.add(appItemBean);


        // Passes the open flag with both lists so the view can lay out the matching menu.
        mView.setBottom(isBottomOpen,apps,systems);
    }


    @Override
    public boolean needSafe() {
        // True when any loaded device has IsOpenSecurityCode and the user info exists with
        // IsOpenSafetyLock; an empty list or missing user info gives false.
        boolean needOpen = false;
        for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
            if(userMobileDevice != null){
                if(userMobileDevice.IsOpenSecurityCode && UserManager.getInstance().getUserInfo() != null
                        && UserManager.getInstance().getUserInfo().IsOpenSafetyLock){
                    needOpen = true;
                }
            }
        }
        return needOpen;
    }

    @Override
    public void toRenew() {
        BaseReqInfo reqInfo = new WebViewReqInfo();
        // Page id 1001 selects the renew page; the same build is used by toBuy with 1000 and
        // toUpdate with 1006.
        String url =  PreManager.getInstance().getAppOpenPageUrl(1001);

        // contains("?") tells mapJsonForWeb whether the URL already has a query string before the
        // request parameters are appended.
        url = url + reqInfo.mapJsonForWeb(url.contains("?"));
        mView.toBuyWeb(url);
    }

    @Override
    public void toBuy() {
        BaseReqInfo reqInfo = new WebViewReqInfo();
        // Same URL build as toRenew but with page id 1000.
        String url =  PreManager.getInstance().getAppOpenPageUrl(1000);
        url = url + reqInfo.mapJsonForWeb(url.contains("?"));
        mView.toBuyWeb(url);
    }

    @Override
    public void toUpdate() {
        BaseReqInfo reqInfo = new WebViewReqInfo();
        // Same URL build as toRenew but with page id 1006.
        String url =  PreManager.getInstance().getAppOpenPageUrl(1006);
        url = url + reqInfo.mapJsonForWeb(url.contains("?"));
        mView.toBuyWeb(url);

    }


    private void startHeart(){
         if (handler != null) {


            // Removing pending callbacks first keeps repeated calls from running two heartbeat
            // loops at once.
            handler.removeCallbacks(heartSeRunnable);
            handler.post(heartSeRunnable);
         }
    }


     /**
      * Heartbeat tick; every path through it ends by rescheduling itself 60 seconds later.
      */
     private Runnable heartSeRunnable = new Runnable() {
        @Override
        public void run() {
            // While CommonConstant.isChangeToken is true the whole poll is skipped, but the tick
            // is still rescheduled below.
            if(!CommonConstant.isChangeToken) {
                //轮询
                for (UserMobileDevice userMobileDevice : PreDataModel.getInstance().list) {
                    if (userMobileDevice != null) {
                        // Ids are added every tick and only removed once matched, so a device
                        // stays pending until a reply accounts for it.
                        resetPhoneIds.add(userMobileDevice.DeviceOrderID);

                    }
                }
                // The request and the token refresh that follows run only when at least one id is
                // pending, so an empty list sends nothing.
                if (resetPhoneIds.size() > 0) {
                    List<Long> lists = new ArrayList<>();
                    // Copied into a List because GetUserDevice takes a List rather than the set.
                    lists.addAll(resetPhoneIds);

                    mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(lists), new Consumer<GetUserDeviceResponse>() {
                                @Override
                                public void accept(GetUserDeviceResponse response) throws Exception {
                                    // Matches every listed device against every returned device; a
                                    // null response or null UserPhones changes nothing and leaves
                                    // all ids pending.
                                    if (response != null && response.UserPhones != null) {
                                        for (UserMobileDevice userMobileDevice : PreDataModel.getInstance().list) {
                                            for (UserMobileDevice user : response.UserPhones) {
                                                // Copies the outer DeviceOrderID into
                                                // MobileDeviceInfo so the pending-set lookup and the
                                                // list comparison below both use the same id.
                                                user.MobileDeviceInfo.DeviceOrderID = user.DeviceOrderID;
                                                if (resetPhoneIds.contains(user.MobileDeviceInfo.DeviceOrderID)) {
                                                    MobileDevice deviceInfo = user.MobileDeviceInfo;
                                                    // Matches on MobileDeviceInfo.DeviceOrderID of the
                                                    // list entry, so entries lacking MobileDeviceInfo
                                                    // cannot be matched here.
                                                    if (deviceInfo.DeviceOrderID == userMobileDevice.MobileDeviceInfo.DeviceOrderID) {
                                                        // HealthState 5 passes the reply through
                                                        // updateJobStateTime, which returns the object used
                                                        // afterwards; HealthState 1 with JobState 0 clears
                                                        // the stored time; any other combination stores the
                                                        // current JobState.
                                                        if (deviceInfo.HealthState == 5) {
                                                            user = ErrorManager.getInstance().updateJobStateTime(user);
                                                        } else {
                                                            if (deviceInfo.HealthState == 1 && deviceInfo.JobState == 0) {
                                                                ErrorManager.getInstance().removeJobStateTime(user.DeviceOrderID);
                                                            } else {
                                                                ErrorManager.getInstance().saveJobStateTime(user.DeviceOrderID, user.MobileDeviceInfo.JobState);
                                                            }
                                                        }

                                                        // Updates the entry in the model's own list, so the
                                                        // adapter and later ticks see the new device info
                                                        // and expiry without a reload.
                                                        userMobileDevice.MobileDeviceInfo = user.MobileDeviceInfo;

                                                        userMobileDevice.ExpireTime = user.ExpireTime;

                                                        if (mView != null) {
                                                            mView.toRefreshItemPre(userMobileDevice.MobileDeviceInfo);
                                                        }
                                                        // Lets screenshot listeners refresh the capture for
                                                        // this device.
                                                        Event.post(new Event.UpdateScrencap(userMobileDevice.MobileDeviceInfo.DeviceOrderID));

                                                        // Removing the answered id means whatever remains in
                                                        // the set after this loop is the devices the server
                                                        // did not return.
                                                        resetPhoneIds.remove(user.MobileDeviceInfo.DeviceOrderID);//移出list

                                                    }

                                                }
                                            }

                                        }
                                        // Persists the job-state times once per reply, after all
                                        // per-device updates.
                                        ErrorManager.getInstance().saveJobStateTimeSp();//保存一下状态
                                        // 服务端未返回的设备从列表中移除
                                        for (int i = PreDataModel.getInstance().list.size() - 1; i >= 0; i--) {
                                            // The outer loop walks the list backwards so remove(i)
                                            // does not shift entries still to be visited; break
                                            // leaves the inner loop right after the set is
                                            // changed, avoiding a ConcurrentModificationException.
                                            // Example: list A, B, C with a reply holding A and C
                                            // leaves B pending, so B is removed from the list, the
                                            // set and the view.
                                            for (Long key : resetPhoneIds) {
                                                if (PreDataModel.getInstance().list.get(i).DeviceOrderID == key.longValue()) {
                                                    PreDataModel.getInstance().list.remove(i);
                                                    resetPhoneIds.remove(key);
                                                    if (mView != null) {
                                                        mView.toRemove(key);
                                                    }
                                                    break;
                                                }
                                            }

                                        }


                                    }
                                }

                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    //刷新token
                    TokensManager.getInstance().toRefreshToken();


                }
            }
            // 60000 ms gives a one-minute interval between polls.
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * DeviceOrderIDs chosen in batch mode, shared with the view through setSelectIds; it can hold
     * ids that are not in the loaded list, which every batch builder skips.
     */
    private HashSet<Long> selectId = new HashSet<>();

    private HashMap<Long, DeviceSystemImageListBean> systemMap = new HashMap<>();

    @Override
    public void batchUnAllSelect() {
        // Inverts the selection for loaded devices only; example: list A, B, C with {A} selected
        // becomes {B, C}, and selected ids outside the list stay selected.
        if(!Util.isCollectionEmpty( PreDataModel.getInstance().list)){
            for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
                if(userMobileDevice != null){
                    if(selectId.contains(userMobileDevice.DeviceOrderID)){
                        selectId.remove(userMobileDevice.DeviceOrderID);
                    }else{
                        selectId.add(userMobileDevice.DeviceOrderID);
                    }
                }
            }
        }
        if(mView != null){
            mView.setSelectIds(selectId);
        }
    }
    @Override
    public void batchAllSelect() {
        // Adds every loaded device id; ids already selected are unaffected because it is a set.
        if(!Util.isCollectionEmpty( PreDataModel.getInstance().list)){
            for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
                if(userMobileDevice != null){
                    selectId.add(userMobileDevice.DeviceOrderID);
                }
            }
        }
        if(mView != null){
            mView.setSelectIds(selectId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void preBatchActionPreSelect(Event.PreBatchActionPreSelect preBatchActionPreSelect){
        // Toggles one device chosen from an item, then re-sends the whole set to the view.
        if(preBatchActionPreSelect != null) {
            if (selectId.contains(preBatchActionPreSelect.DeviceOrderID)) {
                selectId.remove(preBatchActionPreSelect.DeviceOrderID);
            } else {
                selectId.add(preBatchActionPreSelect.DeviceOrderID);
            }

            if(mView != null){
                mView.setSelectIds(selectId);
            }
        }
    }


    @Override
    public void toGetDeviceGroupListForSys() {
        // Opens the system screen directly; no group list request is made despite the method name.
        mView.toSystemActivity();
    }
    //获取分组列表
    @Override
    public void toGetDeviceGroupList() {
        // The wait dialog is dismissed on both success and error so it cannot stay on screen after
        // the request ends.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupList(),
                new Consumer<DeviceGroupListResponse>() {
                    @Override
                    public void accept(DeviceGroupListResponse response) throws Exception {
                        mView.dismissWait();
                        if (response != null&&response.GroupDatas!=null) {
                            groupInfoList.clear();
                            groupInfoList.addAll(response.GroupDatas);
                            // Sum of DeviceCount across all groups, shown as the all-devices
                            // total; example: groups with 3 and 5 devices give 8.
                            int allDeviceCount=0;
                            for (GroupInfo groupInfo:groupInfoList){
                                allDeviceCount += groupInfo.DeviceCount;
                            }
                            mView.showDeviceGroupList(groupInfoList,allDeviceCount, PreDataModel.getInstance().groupInfo,isOpenCount);
                        }
                    }
                }
                ,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                }
        );
    }
    @Override
    public void toGetGroupYunPhoneList(GroupInfo groupInfo, int CurrentPage) {
        // Sets the group filter before fetching so the requested page is limited to that group.
        PreDataModel.getInstance().toSetGroupInfo(groupInfo);
        PreDataModel.getInstance().getPhoneList(CurrentPage,-1);
    }
    @Override
    public void toGetYunPhoneList(int CurrentPage) {
        PreDataModel.getInstance().getPhoneList(CurrentPage,-1);
    }

    @Override
    public void batchCloseApp() {
        // Every batch command below checks batch mode and a non-empty selection first; a failed
        // check shows a toast and sends nothing.
        if(!isHasDevice()){
            return;
        }
        mView.toBatchCloseApp(getChooseDeviceList());
    }

    @Override
    public void batchRestart() {
        if(!isHasDevice()){
            return;
        }
        // Only switches the view to confirmation state 0; no request is made here, and toCommit
        // with type 0 sends the restart command.
        mView.setBatchView(0);
    }

    @Override
    public void batchReset() {
        if(!isHasDevice()){
            return;
        }
        // Only switches the view to confirmation state 1; toCommit with type 1 sends the reset
        // command.
        mView.setBatchView(1);
    }

    @Override
    public void batchStartApp() {
        if(!isHasDevice()){
            return;
        }
        mView.toBatchStartApp(getChooseDeviceList());
    }

    @Override
    public void batchPermission() {
        if(!isHasDevice()){
            return;
        }
        mView.toBatchPermission(getChooseDeviceList());
    }

    @Override
    public void batchInstall() {
        if(!isHasDevice()){
            return;
        }
        mView.toBatchInstall(getChooseDeviceList());
    }

    @Override
    public void batchMoni() {
        if(!isHasDevice()){
            return;
        }
        mView.toBatchMoni(getChooseDeviceList());
    }

    @Override
    public void batchRoot() {
        if(!isHasDevice()){
            return;
        }
        // Unlike the other batch commands, root receives the full UserMobileDevice entries, still
        // skipping entries without MobileDeviceInfo.
        ArrayList<UserMobileDevice> userMobileDeviceArrayList = new ArrayList<>();
        if(!Util.isCollectionEmpty(PreDataModel.getInstance().list)){
            for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
                if(userMobileDevice != null){
                    if(selectId.contains(userMobileDevice.DeviceOrderID)){
                        if(userMobileDevice.MobileDeviceInfo != null){
                            userMobileDeviceArrayList.add(userMobileDevice);
                        }
                    }
                }
            }
        }
        mView.toBatchRoot(userMobileDeviceArrayList);
    }

    /**
     * Result follows the order of the loaded list rather than selection order, and leaves out
     * selected ids that are not loaded or lack MobileDeviceInfo.
     */
    public ArrayList<MobileDevice> getChooseDeviceList() {
        ArrayList<MobileDevice> mobileDeviceArrayList = new ArrayList<>();
        if(!Util.isCollectionEmpty(PreDataModel.getInstance().list)){
            for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
                if(userMobileDevice != null){
                    if(selectId.contains(userMobileDevice.DeviceOrderID)){
                        if(userMobileDevice.MobileDeviceInfo != null){
                            mobileDeviceArrayList.add(userMobileDevice.MobileDeviceInfo);
                        }
                    }
                }
            }
        }
        return mobileDeviceArrayList;
    }

    @Override
    public void toCommit(int type) {
        // Both MobileDevices and DeviceOrderIDs receive the selected DeviceOrderIDs for types 0
        // and 1.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDevices = new ArrayList<>();
        commandInfo.MobileDevices.addAll(selectId);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(selectId);
        // Type 0 sends command 3 with the restart toast, type 1 command 4 with the reset toast,
        // type 7 command 8 with the key_new toast; any other type sends nothing. A non-null reply
        // reloads page 1, and errors are ignored.
        if(type == 0){
            mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3,commandInfo), new Consumer<BaseWrapperResInfo>() {
                        @Override
                        public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                            if(baseWrapperResInfo != null){
                                ArrayList<Long> selectIdList = new ArrayList<>(selectId);
                                Toaster.show(BaseApplication.getAppContext().getString(R.string.devices_being_restart_batches_toast));
                                refreshList();
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
            // Logged as soon as the request is started, not after it succeeds; type 1 logs the
            // same key.
            collectData("Box_restart_switch");

        }else if(type == 1){
            mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(4,commandInfo), new Consumer<BaseWrapperResInfo>() {
                        @Override
                        public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                            if(baseWrapperResInfo != null){
                                ArrayList<Long> selectIdList = new ArrayList<>(selectId);
                                Toaster.show(BaseApplication.getAppContext().getString(R.string.devices_being_reset_batches_toast));
                                refreshList();
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
            collectData("Box_restart_switch");
        }else if(type == 7){
            CommandInfo simCommandInfo = new CommandInfo();
            simCommandInfo.MobileDeviceIDs = new ArrayList<>();
            // MobileDeviceIDs come from getChooseDeviceList, so only loaded selected devices
            // contribute, while DeviceOrderIDs below take every selected id.
            for (MobileDevice mobileDevice : getChooseDeviceList()) {
                simCommandInfo.MobileDeviceIDs.add(mobileDevice.MobileDeviceID);
            }
            simCommandInfo.DeviceOrderIDs = new ArrayList<>();
            simCommandInfo.DeviceOrderIDs.addAll(selectId);
            simCommandInfo.IsSIM = true;
            mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(8,simCommandInfo), new Consumer<BaseWrapperResInfo>() {
                        @Override
                        public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                            if(baseWrapperResInfo != null){
                                ArrayList<Long> selectIdList = new ArrayList<>(selectId);
                                Toaster.show(BaseApplication.getAppContext().getString(R.string.devices_being_key_new_batches_toast));
                                refreshList();
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
            collectData("Box_imitate_switch");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshList(Event.toRefreshList toRefreshList){
        // Updates each loaded device whose id is in selectIds; commands 3 and 8 set JobState 3,
        // command 4 sets 6, and any other command keeps the JobState but still saves its time.
        if(toRefreshList != null){
            if(toRefreshList.selectIds != null){
                for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
                    if(userMobileDevice != null){
                        for(Long id: toRefreshList.selectIds){
                            if(userMobileDevice.MobileDeviceInfo != null && userMobileDevice.MobileDeviceInfo.DeviceOrderID == id){
                                int Command = toRefreshList.Command;
                                switch (Command){
                                    case 3:
                                        userMobileDevice.MobileDeviceInfo.JobState = 3;
                                        userMobileDevice.isOpenFunction = false;
                                        // Posting toAddHeartPhoneIds reaches this presenter's own
                                        // handler, which refreshes the item and saves the time
                                        // again.
                                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,3));
                                        break;
                                    case 4:
                                        userMobileDevice.MobileDeviceInfo.JobState = 6;
                                        userMobileDevice.isOpenFunction = false;
                                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,6));
                                        break;
                                    case 8:
                                        userMobileDevice.MobileDeviceInfo.JobState = 3;
                                        userMobileDevice.isOpenFunction = false;
                                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,3));
                                        break;
                                    default:
                                        break;
                                }
                                ErrorManager.getInstance().saveJobStateTime(userMobileDevice.MobileDeviceInfo.DeviceOrderID,userMobileDevice.MobileDeviceInfo.JobState);
                            }
                        }
                    }

                }
            }
        }
    }
    private boolean isHasDevice(){
        // Batch mode is checked first, so outside batch mode only the batch-mode toast appears
        // even when ids are selected.
        if(!isBottomBatchAction){
            Toaster.show(BaseApplication.getAppContext().getString(R.string.please_open_bacth_bottom));
            return false;
        }
        int size = selectId.size();
        if(size == 0){
            Toaster.show(BaseApplication.getAppContext().getString(R.string.please_choose_host));
        }
        return size>0;
    }

    @Override
    public void toChangeName(UserMobileDevice userMobileDevice, String name) {
        mView.showWait();
        // Function type 1 with the new name; the device's current JobState is sent along with both
        // ids.
        mHttpTask.startTask(HttpManager.getInstance().toSetFunction(userMobileDevice.MobileDeviceInfo.MobileDeviceID,userMobileDevice.MobileDeviceInfo.DeviceOrderID, 1,name,userMobileDevice.MobileDeviceInfo.JobState),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        // The response body is not examined; any success renames the first
                        // matching loaded entry, refreshes it and posts ChangeMobileName, then
                        // stops.
                        if(!Util.isCollectionEmpty(PreDataModel.getInstance().list)) {
                            for (UserMobileDevice mobileDevice : PreDataModel.getInstance().list) {
                                if (mobileDevice.MobileDeviceInfo.DeviceOrderID == userMobileDevice.DeviceOrderID) {
                                    mobileDevice.MobileDeviceInfo.MobileName = name;
                                    mView.toRefreshItemPre(mobileDevice.MobileDeviceInfo);
                                    EventBus.getDefault().post(new Event.ChangeMobileName(mobileDevice.MobileDeviceInfo.DeviceOrderID, name));
                                    return;
                                }
                            }
                        }

                    }
                }
                ,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                }
        );
    }

    @Override
    public void toReset(UserMobileDevice userMobileDevice) {
        mView.showWait();
        // Single-device reset uses command 4, the same code toCommit uses for batch type 1.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(4, commandInfo)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        // JobState 6 is written on the passed object and on the matching list
                        // entry, since these may be different instances.
                        userMobileDevice.MobileDeviceInfo.JobState = 6;
                        userMobileDevice.isOpenFunction = false;
                        if(!Util.isCollectionEmpty(PreDataModel.getInstance().list)) {
                            for (UserMobileDevice mobileDevice : PreDataModel.getInstance().list) {
                                if (mobileDevice.MobileDeviceInfo.DeviceOrderID == userMobileDevice.DeviceOrderID) {
                                    mobileDevice.MobileDeviceInfo.JobState = 6;
                                    mView.toRefreshItemPre(mobileDevice.MobileDeviceInfo);
                                    // The event carries the passed device's info, so
                                    // toAddHeartPhoneIds writes JobState 6 onto it and refreshes
                                    // the matching item.
                                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,6));
                                    break;
                                }
                            }
                        }
                        MLog.d("恢复出场设置");
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toRestart(UserMobileDevice userMobileDevice) {
        mView.showWait();
        // Single-device restart uses command 3 and then marks JobState 3, mirroring toReset.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo)
                , new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        userMobileDevice.MobileDeviceInfo.JobState = 3;
                        userMobileDevice.isOpenFunction = false;
                        if(!Util.isCollectionEmpty(PreDataModel.getInstance().list)) {
                            for (UserMobileDevice mobileDevice : PreDataModel.getInstance().list) {
                                if (mobileDevice.MobileDeviceInfo.DeviceOrderID == userMobileDevice.DeviceOrderID) {
                                    mobileDevice.MobileDeviceInfo.JobState = 3;
                                    mView.toRefreshItemPre(mobileDevice.MobileDeviceInfo);
                                    EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,3));
                                    break;
                                }
                            }
                        }
                        MLog.d("重启");
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        MLog.d("重启失败");
                    }
                });
    }

    @Override
    public void toChangeSystem(long state) {
        CommandInfo commandInfo = new CommandInfo();

        // This local list hides the selectId field, so only currentChangeSystemBean, set by
        // ChangeSystemEvent, is targeted.
        List<Long> selectId = new ArrayList<>();
        if(currentChangeSystemBean != null) {
            selectId.add(currentChangeSystemBean.DeviceOrderID);
        }

        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(selectId);
        // The chosen image series goes out with command 30; on a non-null reply the device is
        // marked JobState 28 through toAddHeartPhoneIds.
        commandInfo.ImageSeries = state;
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(30,commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.dismissWait();
                if(response != null){
                    Toaster.show("正在切换系统");
                    if(currentChangeSystemBean != null) {
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(currentChangeSystemBean.MobileDeviceInfo,28));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }






    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowMsgCount(Event.toShowMsgCount toShowMsgCount) {
        if(toShowMsgCount != null){
            // Last-read message id stored per user; example: stored 40 and an incoming ID of 42
            // shows the red point, while 42 stored and 42 incoming hides it.
            long current = SharedPreUtil.getLong(BaseApplication.getAppContext(),  "splastmsgid" + UserManager.getInstance().getUserId());
            if(toShowMsgCount.show){
                    mView.showMsgRedPoint(current < toShowMsgCount.msgInfo.ID);
            }else{
                mView.showMsgRedPoint(false);
            }
        }
    }

    /**
     * Device awaiting a system switch; set by ChangeSystemEvent and read by showSystemDlg and
     * toChangeSystem.
     */
    private UserMobileDevice currentChangeSystemBean = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeSystemEvent(Event.ChangeSystemEvent event) {
        if(event != null) {
            UserMobileDevice userMobileDevice = event.device;
            if(userMobileDevice != null) {
                // Stored before the notice dialog opens so the later dialogs and toChangeSystem
                // act on this device.
                currentChangeSystemBean = userMobileDevice;
                mView.showTwoSysNoticeDlg();
            }
        }
    }

    /**
     * 展示切换系统dlg
     */
    @Override
    public void showSystemDlg(){
        // Shows the chooser only when a device is pending and its DeviceSystemImageList is
        // non-empty; otherwise nothing happens.
        if(currentChangeSystemBean != null) {
            DeviceSystemInfoBean deviceSystemInfo = currentChangeSystemBean.DeviceSystemInfo;

            if(deviceSystemInfo != null && !Util.isCollectionEmpty(deviceSystemInfo.DeviceSystemImageList)){
                mView.toShowChooseSystemDlg(currentChangeSystemBean.DeviceSystemInfo.DeviceSystemImageList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRestartOrResetEvent(Event.toRestartOrResetEvent toRestartOrResetEvent) {
        if(toRestartOrResetEvent != null && toRestartOrResetEvent.userMobileDevice != null && mView != null) {
            // Saves the job-state time with CommandCfg before handing the device and command to
            // the view.
            ErrorManager.getInstance().saveJobStateTime(toRestartOrResetEvent.userMobileDevice.DeviceOrderID,toRestartOrResetEvent.CommandCfg);
            mView.toRestartOrResetEvent(toRestartOrResetEvent.userMobileDevice,toRestartOrResetEvent.CommandCfg);
        }
    }

    //备份和恢复广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toBackupOrRecoverItem(Event.toChangeDeviceState toChangeDeviceState) {
        // Applies changeState to the first loaded entry with the matching id, saving its time and
        // re-posting it as toAddHeartPhoneIds; unmatched ids change nothing.
        if(toChangeDeviceState != null){
            for(UserMobileDevice userMobileDevice: PreDataModel.getInstance().list){
                if(userMobileDevice != null){
                    if(userMobileDevice.MobileDeviceInfo != null
                            && userMobileDevice.MobileDeviceInfo.DeviceOrderID == toChangeDeviceState.DeviceOrderID){

                        ErrorManager.getInstance().saveJobStateTime(toChangeDeviceState.DeviceOrderID,toChangeDeviceState.changeState);
                        userMobileDevice.MobileDeviceInfo.JobState = toChangeDeviceState.changeState;
                        userMobileDevice.isOpenFunction = false;
                        EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,toChangeDeviceState.changeState));
                        return;
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAddHeartPhoneIds(Event.toAddHeartPhoneIds toAddHeartPhoneIds) {
        if (toAddHeartPhoneIds != null && toAddHeartPhoneIds.mobileDevice != null) {
            // The event's own device object is updated too, which covers the case where it is not
            // the list's instance.
            toAddHeartPhoneIds.mobileDevice.JobState = toAddHeartPhoneIds.JobState;
            for (UserMobileDevice userMobileDevice : PreDataModel.getInstance().list) {
                if (userMobileDevice != null && userMobileDevice.MobileDeviceInfo != null) {
                    if (userMobileDevice.MobileDeviceInfo.DeviceOrderID == toAddHeartPhoneIds.mobileDevice.DeviceOrderID) {
                        // Copies JobState and IsRoot into the first loaded entry with the same id,
                        // refreshes that item and saves the time, then stops.
                        userMobileDevice.MobileDeviceInfo.JobState = toAddHeartPhoneIds.JobState;
                        userMobileDevice.MobileDeviceInfo.IsRoot = toAddHeartPhoneIds.mobileDevice.IsRoot;
                        mView.toRefreshItemPre(userMobileDevice.MobileDeviceInfo);
                        ErrorManager.getInstance().saveJobStateTime(userMobileDevice.MobileDeviceInfo.DeviceOrderID, userMobileDevice.MobileDeviceInfo.JobState);
                        return;
                    }

                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowDeviceInfoDlg(Event.toShowDeviceInfoDlg toShowDeviceInfoDlg) {
        // Forwards only when a device is present, along with the event's vpnIsConnect flag.
        if (toShowDeviceInfoDlg != null && toShowDeviceInfoDlg.device != null) {
            if (mView != null) {
                mView.showDeviceInfoDlg(toShowDeviceInfoDlg.device, toShowDeviceInfoDlg.vpnIsConnect);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowChangeNameDialog(Event.ChangeNameEvent event) {
        if(event != null) {
            UserMobileDevice userMobileDevice = event.userMobileDevice;
            if(userMobileDevice != null) {
                if(mView != null) {
                    // The device's current MobileName becomes the dialog's starting text.
                    mView.toShowChangeNameDialog(userMobileDevice, userMobileDevice.MobileDeviceInfo.MobileName);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshMain(Event.RefreshMainDevice refreshMainDevice) {
        // Clears the selection, then reloads page 1 with the group filter and keyword cleared.
        selectId.clear();
        toRefresh(false);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPreShot(Event.PreShowScreen preShowScreen) {
        if(preShowScreen != null && preShowScreen.userMobileDevice != null){
            // Opens the preview dialog for the given device.
            mView.showPreShowDlg(preShowScreen.userMobileDevice);
        }
    }

    @Override
    public void subscribe() {
        // Registration makes the @Subscribe methods above live; the screenshot interval is set to
        // 10 while this screen is active and back to 60 in unsubscribe.
        super.subscribe();
        Event.register(this);
        ScreencapManager.getInstance().setSeconds(10);
    }

    @Override
    public void unsubscribe() {
        // Unregisters before base cleanup so no event handler runs after the view detaches.
        Event.unregister(this);
        super.unsubscribe();
        ScreencapManager.getInstance().setSeconds(60);
        if(handler != null){
            // A null token removes every pending callback and message, including the queued
            // heartbeat tick; nulling the field then turns later startHeart calls into no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
