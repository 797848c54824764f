/*
 * Presents the cloud-phone home screen: it loads the user's devices page by page, either across
 * all devices with an optional keyword or within one group, and stores each page in mapList under
 * its page number. Each page is built into a list of entries: devices, then new-user ad entries
 * and an "add" placeholder on the page that closes the list, and the whole map is pushed to the
 * view. A Handler runs repeating 60-second jobs for the unread-message check, a device status
 * heartbeat over resetPhoneIds, and cover screenshot refreshes. EventBus subscribers registered in
 * subscribe() patch single entries in mapList or trigger a reload. The fields currentPage,
 * PageCount, groupInfo, isAllDevice and keyword decide which endpoint and page the loaders request
 * next. unsubscribe() cancels all pending runnables and nulls the handler, so the handler-guarded
 * entry points do nothing afterwards.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Handler;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.RandomUtils;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.android.PreManager;
import com.almenia.android.model.CmdPreClientManager;
import com.almenia.android.model.RenewActManager;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.model.vpnstate.VPNStatusManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.DeviceGroupListResponse;
import com.almenia.data.bean.resp.GetAdvertiseResponse;
import com.almenia.data.bean.resp.GetMobileDeviceWebRtcAgentRespInfo;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.MsgListRespInfo;
import com.almenia.data.bean.resp.UserDeviceRenewActRespInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YunPhoneFragmentPresenter extends YunPhoneContractFragment.Presenter {

    /**
     * banner数据列表
     */
    private  List<Object> banner = new ArrayList<>();


    /**
     * group分组数据
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();


    /**
     * 8广告列表
     */
    private List<AdInfo> adList8 = new ArrayList<>();

    /**
     * 数量
     */
    private long DataCount = 0;

    /**
     * Device total shown to the user, copied from response.ShowCount by the card-mode loaders. It
     * feeds showVp on page 1, the banner counter in UpDateBannerCount when no group is selected,
     * and getAllDeviceCount.
     */
    private int ShowDataCount = 0;

    /**
     * Page total reported by the server in the last list response. It is 0 until a list has
     * loaded, so getSimpleNext (1 < 0 is false) goes straight to simpleLoadEnd.
     * toGetNextYunPhoneList also ignores any page above it.
     */
    private long PageCount = 0;
    /***
     * 总数量
     */
    private int totalDataCount = 0;

    // 当前页面
    private int currentPage = 1;

    // 是否是全部设备
    private boolean isAllDevice = true ;

    /**
     * Page number to the built entries of that page. The key is the server's CurrentPage, so
     * fetching a page again replaces its list. A page-1 response clears the whole map. The
     * heartbeat, the event handlers, richPreNext and toAutoGetNext all read it, and toGetTotalList
     * flattens it in key order.
     */
    private volatile HashMap<Integer, List<TxAdDeviceBuildBean>> mapList = new HashMap<>();

    /**
     * Last position passed to setVpPos. coverRunnable reads it to tell the view which page's
     * screenshot to refresh.
     */
    private int vpPos = 0 ;

    /**
     * 关键字
     */
    private String keyword = "";

    /**
     * 当前的分组
     */
    private GroupInfo groupInfo ;

    /**
     * 搜索状态
     */
    private boolean isOpenSearch = false;

    /**
     * 当前弹窗状态
     */
    private boolean isPopup = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this presenter, and every runnable below runs there. unsubscribe() sets it to null,
     * which is why the entry points check it before posting.
     */
    private Handler handler = new Handler();

    /**
     * 当前banner的位置
     */
    private int currentBannerPos = 0;


    /**
     * 请求消息列表 定时一分钟看一次
     */
    private Runnable msgRunnable = new Runnable(){

        @Override
        public void run() {
            // 请求消息计数
            mHttpTask.startTask(HttpManager.getInstance().getMsgList(1, 1), new Consumer<MsgListRespInfo>() {
                @Override
                public void accept(MsgListRespInfo response) throws Exception {

                    // Posts an event with both flags false and an empty MsgInfo first. This lets
                    // the subscriber clear the red point on every poll, and it is shown again
                    // below only when an unread message is found. A null or empty response
                    // therefore leaves the point hidden.
                    EventBus.getDefault().post(new Event.toShowMsgCount(false,false,new MsgInfo()));

                    if (response != null) {
                        List<MsgInfo> msgInfos = response.MsgData;

                        // 有数据 而且还没看过
                        if (msgInfos != null && msgInfos.size()>0) {
                           MsgInfo msgInfo  =  response.MsgData.get(0);
                           if (msgInfo != null) {
                               // 上次看过的消息ID
                               long lastMsgId = SharedPreUtil.getLong(BaseApplication.getAppContext(), "splastmsgid"+ UserManager.getInstance().getUserId());
                               if (lastMsgId < msgInfo.ID) {
                                   // 有没看的标记
                                   EventBus.getDefault().post(new Event.toShowMsgCount(false,true,msgInfo));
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

            //60秒检测一次
            handler.postDelayed(msgRunnable,60*1000);
        }
    };


    //轮询刷新截图

    private Runnable coverRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.d("去截图","心跳截图发送vppos==>"+vpPos);
            // Asks the view to refresh the screenshot of the page at vpPos, the value last given
            // to setVpPos.
            mView.toRefreshCover(vpPos);

            //接下来每60秒刷一次
            if (handler != null) {
                // Removing before reposting keeps a single 60-second chain even when toCoverHeart
                // has also queued this runnable.
                handler.removeCallbacks(coverRunnable);
                handler.postDelayed(coverRunnable,60*1000);
            }
        }
    };

    private Runnable mainAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 200 ms after toCoverHeart so the main ad is shown once the current frame has
            // been handled.
            mView.showMainAd();
        }
    };



    /**
     * 需要心跳轮询的列表
     */
    private Set<Long> resetPhoneIds = new HashSet<>();


    /**
     * 查询设备心跳
     *
     */
    private Runnable heartSeRunnable = new Runnable() {
        @Override
        public void run() {

            // Every pass first adds the order id of every loaded entry that has device info and is
            // not the placeholder to resetPhoneIds. So all loaded devices are polled, not only ids
            // added through addHeartPhoneIds. Ad entries have no userMobileDevice and are skipped.
            Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
            Iterator iterator = contentList.iterator();
            while(iterator.hasNext()){
                List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                for (TxAdDeviceBuildBean buildBean : buildBeans) {
                    UserMobileDevice userMobileDevice =  buildBean.userMobileDevice;
                    if (userMobileDevice != null && !userMobileDevice.isAdd && userMobileDevice.MobileDeviceInfo != null){
                        resetPhoneIds.add(buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID);
                    }
                }
            }

            // While a popup is open (isPopup, set from the ChatYTran event) or the set is empty,
            // nothing is requested. The token refresh and switch-config refresh below are skipped
            // too, but the 60-second repost at the end still happens.
            if (resetPhoneIds.size()>0 && !isPopup) {
                List<Long> deviceOrderIDs = new ArrayList<>();
                deviceOrderIDs.addAll(resetPhoneIds);
                // The set is copied into a list because the request takes a List. The response
                // handler then compares each returned phone against every loaded entry.
                mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(deviceOrderIDs), new Consumer<GetUserDeviceResponse>() {
                    @Override
                    public void accept(GetUserDeviceResponse response) throws Exception {
                     if (response != null && response.UserPhones != null){

                         Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
                         Iterator iterator = contentList.iterator();
                         while(iterator.hasNext()){
                           List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                           for (TxAdDeviceBuildBean buildBean : buildBeans) {
                               if (buildBean.userMobileDevice != null && buildBean.userMobileDevice.MobileDeviceInfo != null){
                                   for (UserMobileDevice userMobileDevice1 :  response.UserPhones) {
                                       // Copies the outer DeviceOrderID into MobileDeviceInfo, as
                                       // the list loaders do, because every match in this class
                                       // compares MobileDeviceInfo.DeviceOrderID.
                                       userMobileDevice1.MobileDeviceInfo.DeviceOrderID = userMobileDevice1.DeviceOrderID;

                                       // 还有轮询列表内的才刷新
                                       if (resetPhoneIds.contains(userMobileDevice1.MobileDeviceInfo.DeviceOrderID)){
                                           if (userMobileDevice1.MobileDeviceInfo.DeviceOrderID == buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID){
                                               // The bean's MobileDeviceInfo is replaced by the
                                               // polled object and ExpireTime is copied. Other
                                               // fields of the stored UserMobileDevice stay as they
                                               // were loaded.
                                               buildBean.userMobileDevice.MobileDeviceInfo = userMobileDevice1.MobileDeviceInfo;
                                               buildBean.userMobileDevice.ExpireTime = userMobileDevice1.ExpireTime;
                                               // toRefreshItem is handled by this presenter's own
                                               // subscriber, which redraws the item. UpdateScrencap
                                               // asks for a new screenshot of the same order id.
                                               Event.post(new Event.toRefreshItem(userMobileDevice1.MobileDeviceInfo));
                                               Event.post(new Event.UpdateScrencap(buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID));

                                               // 如果实例的vpn id 和进来的vpnid不一样 判定可能是切了vpn
                                               if (userMobileDevice1.UserVpnConfigID != buildBean.userMobileDevice.UserVpnConfigID){
                                                   EventBus.getDefault().post(new Event.VPNChangedEvent(userMobileDevice1.UserVpnConfigID,userMobileDevice1.UserVpnConfigName,userMobileDevice1.DeviceOrderID,userMobileDevice1.MobileDeviceInfo.JobState));
                                               }

                                               resetPhoneIds.remove(userMobileDevice1.MobileDeviceInfo.DeviceOrderID);
                                           }
                                       }
                                   }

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


                //每1分钟加载一次
                TokensManager.getInstance().toRefreshToken();

                //刷新参数
                PreManager.getInstance().getSwitchConfigs();
            }

            //60秒心跳
            handler.postDelayed(heartSeRunnable,60*1000);

        }
    };

    /**
     * 添加心跳列表
     * @param MobileDeviceID
     */
    @Override
    public void addHeartPhoneIds(long MobileDeviceID) {
        // A Set, so adding an id that is already queued has no effect. The id is polled on the
        // next heartbeat tick.
        resetPhoneIds.add(MobileDeviceID);
    }

    /**
     * 消息红点
     */
    @Override
    public void getMsgCount() {

        // Removing first and then posting restarts one check chain right away. Without the
        // removal, each call would add another 60-second loop.
        if (handler != null) {
            handler.removeCallbacks(msgRunnable);
            handler.post(msgRunnable);
        }
    }



    /**
     * 设置心跳列表
     */
    @Override
    public void getHeartPhoneIds() {

        // Same restart pattern as getMsgCount: the pending tick is dropped and the heartbeat runs
        // on the next loop turn, which starts a single new 60-second chain.
        if (handler != null){
            handler.removeCallbacks(heartSeRunnable);
            handler.post(heartSeRunnable);
        }
    }

    /**
     * Delivered on an EventBus background thread, so isPopup is written here and read on the
     * handler thread by the heartbeat.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void toChatYTran(Event.ChatYTran isTran){

                MLog.d("devlog","客服移动？"+isTran.isTran);
                isPopup = isTran.isTran;

                // When the popup closes in card mode, the banner item at currentBannerPos is
                // redrawn from the current mapList. List mode needs no banner redraw.
                if (!isPopup){
                    if (!isSimple()){
                        if (mView != null) {
                            mView.toRefreshBannerItem(mapList,currentBannerPos);
                        }
                    }
                }
    }


    /**
     * 收集数据
     * @param Key
     */
    @Override
    public void collectData(String Key) {
        // Forwards the key to the statistics manager; the action methods below use it to record
        // which control was used.
        StatisticsManager.getInstance().toCollectUserData(Key);
    }

    /**
     * 获取关键字
     *
     * @return
     */
    @Override
    public String getKeyword() {
        // Current search keyword. It is passed to getYunPhoneList on every all-devices page
        // request.
        return keyword;
    }

    /**
     * 重置分组
     */
    @Override
    public void resetGroupInfo(){
        // With no group, the next toGetYunPhoneList call uses the all-devices request instead of
        // the group request.
        groupInfo = null;
    }

    @Override
    public void setVpPos(int vpPos) {
        // Only stored; coverRunnable reads it on its next run.
        this.vpPos = vpPos;
    }

    /**
     * 轮询去刷截图
     */
    @Override
    public void toCoverHeart() {
        // The first cover refresh comes 60 seconds after this call, not immediately, and repeats
        // from then on. The main ad is shown after 200 ms.
        if (handler != null) {

            handler.removeCallbacks(coverRunnable);
            handler.postDelayed(coverRunnable, 60 * 1000);

            handler.postDelayed(mainAdRunnable, 200);

        }
    }

    /**
     * 搜索
     *
     * @param keyword
     * @param toRequest
     */
    @Override
    public void setKeyword(String keyword,boolean toRequest) {
        // Setting a keyword also drops the selected group, because only the all-devices request
        // carries a keyword. With toRequest false the keyword is only stored for the next load.
        this.keyword = keyword;

        groupInfo = null;
        // Page 1 goes through the reload path: the old pages stay visible until the response
        // arrives and clears mapList.
        if (toRequest) {

            //搜索保留tag
            toGetYunPhoneList(1);
        }
    }

    /**
     * 获取分组数据
     */
    @Override
    public void toGetDeviceGroupList() {
        // Shows a wait dialog. Both callbacks dismiss it, so it closes on success and on failure.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupList(), new Consumer<DeviceGroupListResponse>() {
            @Override
            public void accept(DeviceGroupListResponse response) throws Exception {
                mView.dismissWait();
                if (response != null&&response.GroupDatas!=null) {

                    // The stored groups are replaced, not merged. The device total is the sum of
                    // DeviceCount over all groups, e.g. groups of 3, 5 and 0 give 8. The current
                    // groupInfo is passed so the view can mark the selection.
                    groupInfoList.clear();
                    groupInfoList.addAll(response.GroupDatas);

                    int deviceCount = 0 ;
                    for (GroupInfo groupData:groupInfoList){
                        deviceCount+=groupData.DeviceCount;
                    }

                    mView.showDeviceGroupList(groupInfoList,deviceCount,groupInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }

        });

        // Recorded as soon as the request starts, without waiting for its result.
        collectData("Phone_all");
    }

    /**
     * 刷新全部数据
     */
    @Override
    public void getAdList() {
        //刷新续费信息
        toRefreshRenewData();
       // The renewal request above is started without waiting. The banner is set only when the ad
       // manager returns a list for type 2.
       List<AdInfo>  lists  = AdManager.getInstance().getAdList(2);
        if (lists != null) {
            mView.setBannerData(lists);
        }

        // adList8 is cleared and refilled with the type-8 list on each call.
        adList8.clear();
        // adList8 is a field that is never null, so the size check alone decides whether the view
        // gets the type-8 ads.
        adList8.addAll(AdManager.getInstance().getAdList(8));
        if(adList8 != null && adList8.size() > 0){
            mView.setAd8(adList8);
        }
    }


    /**
     * Opens a banner ad by its JumpType: 1 opens customer service with the ad's JumpUrl, 2 opens
     * the buy page with it, and any other value does nothing.
     */
    @Override
    public void bannerToJump(AdInfo adInfo) {
        if (adInfo != null){

            int jumpType = adInfo.JumpType;
            switch (jumpType){
                //在线客服
                case 1:
                     mView.toCustomService(adInfo.JumpUrl);
                    break;
                //在线购买
                case 2:

                    mView.toBuyWeb(adInfo.JumpUrl);
                    break;
            }
        }
        // Recorded even when adInfo is null or its JumpType is not handled.
        collectData("Phone_chart");

    }

    /**
     * Subscribed so these events are received, but the body does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdItemClick(Event.AdItemClick clickEvent ){
    }

    /**
     * 领取新用户广告
     * @param adInfo
     */
    @Override
    public void toGetNewUserEvent(AdInfo adInfo) {
        // Sends the ad's JumpUrl to the new-user event request. Any successful response shows the
        // dialog and then reloads ads and the list from page 1; the response body is not checked,
        // and failures are ignored.
        mHttpTask.startTask(HttpManager.getInstance().getNewUserEvent(adInfo.JumpUrl), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.showGetNewEventDlg();
                toGetYunPhoneListWithAd();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }

        });
    }

    /**
     * 更新brannercount
     *
     * @param positon
     */
    @Override
    public void UpDateBannerCount(int positon) {
        // Builds the counter text "position+1 / total" split over three lines. The total is the
        // device count plus 1 for the add placeholder, plus 1 more when new-user event data
        // exists. The device count is the group's DeviceCount when a group is selected, otherwise
        // ShowDataCount.
        currentBannerPos = positon;
        if (AdManager.getInstance().hasEventData()) {
            if (groupInfo == null) {
                // Example: position 0, ShowDataCount 4 and event data present gives "1\n/\n6". The
                // icons then hide the up arrow (pos 0) and show the down arrow (1 < 6).
                mView.setRichBannerCount(positon + 1 + "\n/\n" + (ShowDataCount + 2));
                setRichBannerIcon(positon, (ShowDataCount + 2));
            } else {
                mView.setRichBannerCount(positon + 1 + "\n/\n" + (groupInfo.DeviceCount + 2));
                setRichBannerIcon(positon, (groupInfo.DeviceCount + 2));
            }
        } else {
            if (groupInfo == null) {
                mView.setRichBannerCount(positon + 1 + "\n/\n" + (ShowDataCount + 1));
                setRichBannerIcon(positon, (ShowDataCount + 1));
            } else {
                mView.setRichBannerCount(positon + 1 + "\n/\n" + (groupInfo.DeviceCount + 1));
                setRichBannerIcon(positon, (groupInfo.DeviceCount + 1));
            }
        }
    }

    /**
     * Only runs in card mode. The parameter shadows the field: it is the total passed by
     * UpDateBannerCount, placeholder and ad slot included.
     */
    private void setRichBannerIcon(long pos,long ShowDataCount){

        if (!isSimple()) {
            //小于1 隐藏
            mView.setBannerUpIcon(pos != 0);
            //最后一页隐藏
            mView.setBannerDownIcon((pos + 1) < ShowDataCount);

        }

    }

    /**
     * 跳转进升级界面
     */
    @Override
    public void toUpdate() {
        // Looks up the configured page URL for id 1006 and appends the request fields. The flag
        // tells mapJsonForWeb whether the URL already has a query string, so the right separator
        // is used.
        BaseReqInfo info = new WebViewReqInfo();
        String url = PreManager.getInstance().getAppOpenPageUrl(1006);
        url = url + info.mapJsonForWeb(url.contains("?"));
        mView.toBuyWeb(url);
        StatisticsManager.getInstance().toCollectUserData("Phone_buy_upgrade");
    }


    /**
     * 跳转进购买界面
     */
    @Override
    public void toBuy() {
        // Same URL building as toUpdate with page id 1000, opened in the buy web view.
        BaseReqInfo info = new WebViewReqInfo();
        String url = PreManager.getInstance().getAppOpenPageUrl(1000);
                url = url + info.mapJsonForWeb(url.contains("?"));
                mView.toBuyWeb(url);
        collectData("Phone_buy_new");

    }

    /**
     * 客服
     */
    @Override
    public void toCustomService(){
        BaseReqInfo info = new WebViewReqInfo();
        // The page id comes from RandomUtils.getNum(2001, 2010), so separate calls may open
        // different configured customer-service pages.
        int CusTomerUrlID = RandomUtils.getNum(2001,2010);
        String url = PreManager.getInstance().getAppOpenPageUrl(CusTomerUrlID);
        url = url + info.mapJsonForWeb(url.contains("?"));
        mView.toCustomService(url);

    }

    /**
     * 续费
     */
    @Override
    public void toRenew() {
        // Same URL building with page id 1001, opened in the buy web view.
        BaseReqInfo info = new WebViewReqInfo();
        String url = PreManager.getInstance().getAppOpenPageUrl(1001);
        url = url + info.mapJsonForWeb(url.contains("?"));
        mView.toBuyWeb(url);
        collectData("Phone_buy_renew");
    }

    /**
     * 获取全部设备数量
     *
     * @return
     */
    @Override
    public int getAllDeviceCount() {
        // Returns the server's ShowCount from the last card-mode load, not Page.DataCount.
        return ShowDataCount;
    }

    @Override
    public void changeStyle() {
        // Flips the persisted "spislistmode" flag that isSimple reads. It defaults to false, so
        // the first call switches from card mode to list mode.
        boolean flag = !SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "spislistmode", false);
        SharedPreUtil.put(BaseApplication.getAppContext(), "spislistmode", flag);

        mView.showSimple(flag , false);

        collectData("Phone_list");
    }

    @Override
    public boolean isSimple() {
        // Read from preferences on each call, so the mode stays the same across restarts and every
        // caller sees the latest toggle.
        return SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "spislistmode", false);
    }

    /**
     * 补足数据
     */
    @Override
    public void richPreNext(int preNext) {
        // Walks pages 1..n in key order and keeps a running item count. When preNext is two before
        // the end of page i, it requests page i+1 with preNext as skip position. Example: pages of
        // 5 and 5 items; preNext 3 matches 5-2 and requests page 2; preNext 8 matches 10-2 and
        // requests page 3. Requests for pages already loaded are dropped by toGetNextYunPhoneList.
        int count = 0;
        for (int i = 1;i<=mapList.entrySet().size();i++){
            List<TxAdDeviceBuildBean> lists = mapList.get(i);
         if (lists != null && lists.size()>0){
             count+=lists.size();
             //到达倒数2个了
             if (preNext == count-2){
                 toGetNextYunPhoneList(i+1 , preNext);
                 return;
             }
         }
        }
    }



    @Override
    public void getSimpleNext() {

        // currentPage is moved ahead before the request, and the failure callback moves it back so
        // a retry asks for the same page. The group branch hands the new page to the group loader.
        if (currentPage < PageCount) {
            MLog.d("devlog","currentPage==>"+currentPage+"PageCount==>"+PageCount);
            currentPage = currentPage + 1;
            if (groupInfo != null) {
                toGetGroupYunPhoneList( groupInfo, currentPage);
            } else {
                MLog.d("devlog","简约模式请求下一页数据");
                // List mode only builds device entries and the placeholder here. It does not fetch
                // tokens or WebRTC agents, add ads, or update ShowDataCount as the card-mode
                // loaders do.
                mHttpTask.startTask(HttpManager.getInstance().getYunPhoneList(currentPage, keyword), new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse response) throws Exception {
                        if (response != null) {
                            TxAdDeviceBuildBean lastBean = new TxAdDeviceBuildBean();
                            UserMobileDevice lastDevice = new UserMobileDevice();
                            lastDevice.isAdd = true;
                            lastBean.userMobileDevice = lastDevice;

                            // The server's page data overwrites the local counters, so currentPage
                            // ends at the page the server actually returned.
                            if (response.Page != null) {
                                DataCount = response.Page.DataCount;
                                totalDataCount = response.Page.DataCount;
                                PageCount = response.Page.PageCount;
                                currentPage = response.Page.CurrentPage;
                            }

                            List<TxAdDeviceBuildBean> buildBeans = new ArrayList<>();
                            if (response.UserPhones != null) {
                                for (UserMobileDevice mobileDevice : response.UserPhones) {
                                    // Hidden devices get no entry. Their ids are not in mapList,
                                    // so the heartbeat and event handlers never touch them.
                                    if (!mobileDevice.IsHide) {
                                        TxAdDeviceBuildBean buildBean = new TxAdDeviceBuildBean();
                                        mobileDevice.MobileDeviceInfo.DeviceOrderID = mobileDevice.DeviceOrderID;
                                        buildBean.userMobileDevice = mobileDevice;
                                        buildBeans.add(buildBean);
                                    }
                                }
                            }


                            //最后一页
                            if (response.Page.IsLastPage) {
                                buildBeans.add(lastBean);
                            }

                            // Stored under the server's page number, so a repeated fetch of the
                            // same page replaces it instead of duplicating it.
                            mapList.put(response.Page.CurrentPage, buildBeans);


                            mView.showPhoneMapList(null,mapList, response.Page, 0);

                            //加载完毕自动加载下一页
                            if (!response.Page.IsLastPage) {
                                // Keeps loading until about 12 entries are present or the last
                                // page arrives, through toAutoGetNext.
                                toAutoGetNext();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        currentPage = currentPage - 1;
                    }
                });
            }
        } else {
            // No pages left (currentPage >= PageCount), so the view is told list-mode loading has
            // ended.
            mView.simpleLoadEnd();
        }
    }


    /**
     * 控制自动加载
     */
    private void toAutoGetNext() {
        // The count includes ad entries and the placeholder. While it stays under 12, the next
        // page is fetched through getSimpleNext in list mode, or toGetNextYunPhoneList in card
        // mode, and both call back here, so loading chains until 12
        // items or the last page. With 5 items per page this loads pages 2 and 3 and stops at 15.
        long totalCount = 0 ;
        for (List<TxAdDeviceBuildBean> item : mapList.values()) {
            if (item != null && item.size() > 0) {
                totalCount+=item.size();
            }
        }

        //如果此时总的还没有12个 自动获取下一页
        if (totalCount < 12) {
            // In list mode the chain continues through getSimpleNext, which advances currentPage
            // itself; in card mode the next page number is computed here.
            if (isSimple()) {
                getSimpleNext();
            } else {
                toGetNextYunPhoneList(currentPage + 1, 0);
            }
        }
    }



    /**
     * 获取云机列表
     *
     * @param CurrentPage 当前页码
     */
    @Override
    public void toGetYunPhoneList(int CurrentPage) {

        try {

            // A page above 1 that is already loaded or passed is not fetched again; the refresh
            // control is just re-enabled. Page 1 always goes through, which makes it the reload
            // path. Example: currentPage 3 and a request for 2 returns here.
            if (CurrentPage > 1 && currentPage >= CurrentPage) {
                mView.enableRefresh(true);
                return;
            }
            // With a group selected, paging and reloads go to the group request, which ignores the
            // keyword.
            if (groupInfo != null) {
                toGetGroupYunPhoneList( groupInfo, CurrentPage);
            } else {
                isAllDevice = true;
                groupInfo = null;
                mHttpTask.startTask(HttpManager.getInstance().getYunPhoneList(CurrentPage, keyword), new Consumer<YunPhoneListResponse>() {
                    @Override
                    public void accept(YunPhoneListResponse response) throws Exception {
                        if (response != null) {
                            // Old pages and tokens are cleared only when the page-1 response
                            // arrives, so the previous list stays on screen during a reload and
                            // stays there if the request fails.
                            if (CurrentPage == 1) {
                                mapList.clear();
                                TokensManager.getInstance().toClearTokens();
                            }

                            ShowDataCount  = response.ShowCount;

                            // Placeholder entry flagged isAdd. The heartbeat skips it, and it has
                            // no MobileDeviceInfo, so the order-id lookups never match it.
                            TxAdDeviceBuildBean lastBean = new TxAdDeviceBuildBean();
                            UserMobileDevice lastDevice = new UserMobileDevice();
                            lastDevice.isAdd = true;
                            lastBean.userMobileDevice = lastDevice;

                            if (response.Page != null) {
                                DataCount = response.Page.DataCount;
                                totalDataCount = response.Page.DataCount;
                                PageCount = response.Page.PageCount;
                                currentPage = response.Page.CurrentPage;
                                // Only page 1 resets the pager with the device count; true marks
                                // all-devices mode and no group is passed.
                                if (currentPage == 1) {
                                    mView.showVp(ShowDataCount, true, null);
                                }

                            }

                            List<TxAdDeviceBuildBean> buildBeans = new ArrayList<>();
                            List<Long> tokens = new ArrayList<>();
                            if (response.UserPhones != null) {
                                for (UserMobileDevice mobileDevice : response.UserPhones) {
                                    if (!mobileDevice.IsHide) {
                                        TxAdDeviceBuildBean buildBean = new TxAdDeviceBuildBean();
                                        // The outer DeviceOrderID is copied into MobileDeviceInfo
                                        // because all later lookups and the heartbeat compare that
                                        // inner field.
                                        mobileDevice.MobileDeviceInfo.DeviceOrderID = mobileDevice.DeviceOrderID;
                                        buildBean.userMobileDevice = mobileDevice;
                                        buildBeans.add(buildBean);

                                        tokens.add(mobileDevice.DeviceOrderID);

                                        // Stores each visible device's preview setting in the
                                        // screencap manager, keyed by the order id as a string.
                                        ScreencapManager.getInstance().setDeviceStatus(String.valueOf(mobileDevice.DeviceOrderID),mobileDevice.IsOpenPreview);
                                    }
                                }

                                //刷新VPN状态列表
                                if (CurrentPage == 1) {
                                    // Page 1 replaces the VPN manager's set with this page's
                                    // phones; later pages add to it. Hidden phones are passed too,
                                    // because the full UserPhones list is used.
                                    VPNStatusManager.getInstance().setEnabledVPN(response.UserPhones);
                                }else {
                                    VPNStatusManager.getInstance().updateEnabledVPNs(response.UserPhones);
                                }

                            }

                            //获取token
                            if (tokens.size() > 0) {
                                // Tokens and WebRTC agents are requested only for the visible
                                // devices of this page, and only when it has at least one.
                                TokensManager.getInstance().toGetTokens(tokens);
                            }
                            //获取webrtcagents
                            if (tokens.size() > 0) {
                                getMobileDeviceWebRtcAgent(tokens);
                            }

                            //获取云机列表的时候 才尝试添加 广告
                            if (response.Page.IsLastPage) {
                                GetAdvertiseResponse getAdvertiseResponse = AdManager.getInstance().getAdvertiseNewUserEventResponse();
                                //如果有数据 再添加 否则不需要
                                if (AdManager.getInstance().hasEventData()) {
                                    for (AdInfo adInfo : getAdvertiseResponse.AdList) {
                                        TxAdDeviceBuildBean AdBean = new TxAdDeviceBuildBean();
                                        AdBean.adInfo = adInfo;
                                        buildBeans.add(AdBean);
                                    }
                                }

                            }


                            //最后一页
                            if (response.Page.IsLastPage) {
                                buildBeans.add(lastBean);
                            }

                            // Saved under the server's page number; the view receives the whole
                            // map each time, not only this page.
                            mapList.put(response.Page.CurrentPage, buildBeans);


                            // Skip position 0 means no jump; the skip variants pass their own
                            // position here instead.
                            mView.showPhoneMapList(null,mapList, response.Page, 0);
                            mView.enableRefresh(true);

                            if (!response.Page.IsLastPage ) {
                                toAutoGetNext();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.enableRefresh(true);
                    }

                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while starting the request; the Rx callbacks above run
            // later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * 获取并设置spinfo节点
     */
    private void getMobileDeviceWebRtcAgent(List<Long> deviceIds){
        // Requests agent nodes for the given order ids and joins IpList then WebRtcIpList into one
        // list, keeping the traditional nodes first. It hands the list to RtcAgentManager only
        // when it is non-empty. Failures are only printed.
        mHttpTask.startTask(HttpManager.getInstance().GetComputerroomAgent(deviceIds), new Consumer<GetMobileDeviceWebRtcAgentRespInfo>() {
            @Override
            public void accept(GetMobileDeviceWebRtcAgentRespInfo getMobileDeviceWebRtcAgentRespInfo) throws Exception {

                if(getMobileDeviceWebRtcAgentRespInfo!=null){

                    List<AgentWebInfo> list = new ArrayList<>();
                    //先添加传统的节点
                    if(getMobileDeviceWebRtcAgentRespInfo.IpList!=null&&!getMobileDeviceWebRtcAgentRespInfo.IpList.isEmpty()){
                        list.addAll(getMobileDeviceWebRtcAgentRespInfo.IpList);
                    }


                    if(getMobileDeviceWebRtcAgentRespInfo.WebRtcIpList!=null&&!getMobileDeviceWebRtcAgentRespInfo.WebRtcIpList.isEmpty()){
                        list.addAll(getMobileDeviceWebRtcAgentRespInfo.WebRtcIpList);
                    }


                    if(!list.isEmpty()){
                        RtcAgentManager.getInstance().addWebRtcAgents(list);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }


    /**
     * 获取组内的云机列表
     * @param group
     * @param CurrentPage
     */
    @Override
    public void toGetGroupYunPhoneList(GroupInfo group, int CurrentPage) {

        // Switches to group mode and remembers the group, so toGetNextYunPhoneList, getSimpleNext
        // and the banner counter use this group afterwards.
        isAllDevice = false;

        groupInfo = group;

        // The group request carries no keyword. Unlike the all-devices loader, this path leaves
        // totalDataCount, the screencap status and the VPN manager unchanged.
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhone(group.ID, 0, CurrentPage), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse response) throws Exception {
                if (response != null) {
                    if (CurrentPage == 1) {
                        mapList.clear();
                        TokensManager.getInstance().toClearTokens();
                    }

                    ShowDataCount  = response.ShowCount;

                    TxAdDeviceBuildBean lastBean = new TxAdDeviceBuildBean();
                    UserMobileDevice lastDevice = new UserMobileDevice();
                    lastDevice.isAdd = true;
                    lastBean.userMobileDevice = lastDevice;

                    if (response.Page != null) {
                        DataCount = response.Page.DataCount;
                        PageCount = response.Page.PageCount;
                        currentPage = response.Page.CurrentPage;
                        if (currentPage == 1) {
                            // Page 1 resets the pager with false and the group, which marks group
                            // mode.
                            mView.showVp(ShowDataCount, false, group);
                        }

                    }

                    List<TxAdDeviceBuildBean> buildBeans = new ArrayList<>();
                    List<Long> tokens = new ArrayList<>();
                    if (response.UserPhones != null) {
                        for (UserMobileDevice mobileDevice : response.UserPhones) {
                            if (!mobileDevice.IsHide) {
                                TxAdDeviceBuildBean buildBean = new TxAdDeviceBuildBean();
                                mobileDevice.MobileDeviceInfo.DeviceOrderID = mobileDevice.DeviceOrderID;
                                buildBean.userMobileDevice = mobileDevice;
                                buildBeans.add(buildBean);
                                tokens.add(mobileDevice.DeviceOrderID);
                            }
                        }
                    }

                    if (tokens.size() > 0) {
                        TokensManager.getInstance().toGetTokens(tokens);
                    }
                    //获取webrtcagents
                    if (tokens.size() > 0) {
                        getMobileDeviceWebRtcAgent(tokens);
                    }

                    //最后一页
                    if (response.Page.IsLastPage) {
                        GetAdvertiseResponse getAdvertiseResponse = AdManager.getInstance().getAdvertiseNewUserEventResponse();
                        //如果有数据 再添加 否则不需要
                        if (AdManager.getInstance().hasEventData()) {
                            for (AdInfo adInfo : getAdvertiseResponse.AdList) {
                                TxAdDeviceBuildBean AdBean = new TxAdDeviceBuildBean();
                                AdBean.adInfo = adInfo;
                                buildBeans.add(AdBean);
                            }
                        }
                        buildBeans.add(lastBean);
                    }
                    // Page 1 clears the map first, so switching groups does not mix entries from
                    // the previous group.
                    mapList.put(response.Page.CurrentPage, buildBeans);

                    mView.showPhoneMapList(null,mapList, response.Page, 0);
                    mView.enableRefresh(true);

                    if (!response.Page.IsLastPage) {
                        toAutoGetNext();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.enableRefresh(true);
            }
        });
    }

    @Override
    public void toGetNextYunPhoneList(int CurrentPage, int skipPosition) {

        // Drops requests for pages already loaded, and for pages above PageCount. Example:
        // PageCount 3 and a request for page 4 returns at the second check.
        if (CurrentPage > 1 && currentPage >= CurrentPage) {
            return;
        }

        if (CurrentPage > 1 && CurrentPage > PageCount) {
            return;
        }

        // isAllDevice, set by whichever loader ran last, picks the request. A positive skip
        // position picks the Skip variant, which passes the position to the view and does not
        // auto-chain further pages.
        if (isAllDevice) {
            if (skipPosition > 0) {
                toGetYunPhoneListSkip(CurrentPage, skipPosition);
            } else {
                toGetYunPhoneList(CurrentPage);
            }

        } else {
            // In group mode with no group stored, nothing is requested.
            if (groupInfo != null) {
                if (skipPosition > 0) {
                    toGetGroupYunPhoneListSkip(groupInfo, CurrentPage, skipPosition);
                } else {
                    toGetGroupYunPhoneList(groupInfo, CurrentPage);
                }
            }
        }
    }

    /**
     * 移到指定位置加载列表
     *
     * @param CurrentPage  当前页码
     * @param SkipPositon 跳到的位置
     */
    @Override
    public void toGetYunPhoneListSkip( int CurrentPage, int SkipPositon) {

        if (CurrentPage > 1 && currentPage >= CurrentPage) {
            mView.enableRefresh(true);
            return;
        }
        // Pager scrolling is turned off when a page-1 skip load starts.
        if (CurrentPage == 1) {
            mView.vpSetScrollable(false);
        }
        // In group mode this goes to the non-skip group loader, so the skip position is not used
        // on that path.
        if (groupInfo != null) {
            toGetGroupYunPhoneList( groupInfo, CurrentPage);
        } else {
            isAllDevice = true;
            groupInfo = null;
            mHttpTask.startTask(HttpManager.getInstance().getYunPhoneList(CurrentPage, keyword), new Consumer<YunPhoneListResponse>() {
                @Override
                public void accept(YunPhoneListResponse response) throws Exception {
                    if (response != null) {
                        if (CurrentPage == 1) {
                            mapList.clear();
                            TokensManager.getInstance().toClearTokens();
                        }

                        ShowDataCount  = response.ShowCount;

                        TxAdDeviceBuildBean lastBean = new TxAdDeviceBuildBean();
                        UserMobileDevice lastDevice = new UserMobileDevice();
                        lastDevice.isAdd = true;
                        lastBean.userMobileDevice = lastDevice;

                        if (response.Page != null) {
                            DataCount = response.Page.DataCount;
                            totalDataCount = response.Page.DataCount;
                            PageCount = response.Page.PageCount;
                            currentPage = response.Page.CurrentPage;
                            if (currentPage == 1) {
                                mView.showVp(ShowDataCount, true, null);
                            }
                        }

                        List<TxAdDeviceBuildBean> buildBeans = new ArrayList<>();
                        List<Long> tokens = new ArrayList<>();
                        if (response.UserPhones != null) {
                            for (UserMobileDevice mobileDevice : response.UserPhones) {
                                if (!mobileDevice.IsHide) {
                                    TxAdDeviceBuildBean buildBean = new TxAdDeviceBuildBean();
                                    mobileDevice.MobileDeviceInfo.DeviceOrderID = mobileDevice.DeviceOrderID;
                                    buildBean.userMobileDevice = mobileDevice;
                                    buildBeans.add(buildBean);
                                    tokens.add(mobileDevice.DeviceOrderID);
                                }
                            }
                        }

                        if (tokens.size() > 0) {
                            TokensManager.getInstance().toGetTokens(tokens);
                        }
                        //获取webrtcagents
                        if (tokens.size() > 0) {
                            getMobileDeviceWebRtcAgent(tokens);
                        }

                        //第一页的时候 才尝试添加 广告
                        if (CurrentPage == 1) {
                            GetAdvertiseResponse getAdvertiseResponse = AdManager.getInstance().getAdvertiseNewUserEventResponse();
                            //如果有数据 再添加 否则不需要
                            if (AdManager.getInstance().hasEventData()) {
                                for (AdInfo adInfo : getAdvertiseResponse.AdList) {
                                    TxAdDeviceBuildBean AdBean = new TxAdDeviceBuildBean();
                                    AdBean.adInfo = adInfo;
                                    buildBeans.add(AdBean);
                                }
                            }

                        }


                        //第一页 且最后一页 或者 最后一页且有数据
                        if (response.UserPhones != null && response.UserPhones.size() == 0 && response.Page != null && response.Page.CurrentPage == 1 && response.Page.IsLastPage) {
                            buildBeans.add(lastBean);
                        } else if (response.UserPhones != null && response.UserPhones.size() > 0 && response.Page.IsLastPage) {
                            buildBeans.add(lastBean);
                        } else if (CurrentPage > PageCount) {
                            buildBeans.add(lastBean);
                        }

                        mapList.put(response.Page.CurrentPage, buildBeans);


                        // Passes SkipPositon so the view can move to that entry once the page is
                        // shown. This path does not call toAutoGetNext.
                        mView.showPhoneMapList(null,mapList, response.Page, SkipPositon);
                        mView.enableRefresh(true);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.enableRefresh(true);
                }

            });
        }
    }

    /**
     * 移到指定位置加载列表
     *
     * @param group        组
     * @param CurrentPage  当前页码
     * @param SkipPositon 跳到的位置
     */
    @Override
    public void toGetGroupYunPhoneListSkip(GroupInfo group, int CurrentPage, int SkipPositon) {

        // Sets the same group-mode state as toGetGroupYunPhoneList, so later paging stays in this
        // group.
        isAllDevice = false;

        groupInfo = group;

        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhone(group.ID, 0, CurrentPage), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse response) throws Exception {
                if (response != null) {
                    if (CurrentPage == 1) {
                        mapList.clear();
                        TokensManager.getInstance().toClearTokens();
                    }

                    ShowDataCount  = response.ShowCount;


                    TxAdDeviceBuildBean lastBean = new TxAdDeviceBuildBean();
                    UserMobileDevice lastDevice = new UserMobileDevice();
                    lastDevice.isAdd = true;
                    lastBean.userMobileDevice = lastDevice;

                    if (response.Page != null) {
                        DataCount = response.Page.DataCount;
                        PageCount = response.Page.PageCount;
                        currentPage = response.Page.CurrentPage;
                        if (currentPage == 1) {
                            mView.showVp(ShowDataCount, false, group);
                        }

                    }

                    List<TxAdDeviceBuildBean> buildBeans = new ArrayList<>();
                    List<Long> tokens = new ArrayList<>();
                    if (response.UserPhones != null) {
                        for (UserMobileDevice mobileDevice : response.UserPhones) {
                            if (!mobileDevice.IsHide) {
                                mobileDevice.MobileDeviceInfo.DeviceOrderID = mobileDevice.DeviceOrderID;
                                TxAdDeviceBuildBean buildBean = new TxAdDeviceBuildBean();
                                buildBean.userMobileDevice = mobileDevice;
                                buildBeans.add(buildBean);
                                tokens.add(mobileDevice.DeviceOrderID);
                            }
                        }
                    }

                    if (tokens.size() > 0) {
                        TokensManager.getInstance().toGetTokens(tokens);
                    }
                    //获取webrtcagents
                    if (tokens.size() > 0) {
                        getMobileDeviceWebRtcAgent(tokens);
                    }

                    //第一页的时候尝试添加 不然就不用添加
                    if (CurrentPage == 1) {
                        GetAdvertiseResponse getAdvertiseResponse = AdManager.getInstance().getAdvertiseNewUserEventResponse();
                        //如果有数据 再添加 否则不需要
                        if (AdManager.getInstance().hasEventData()) {
                            for (AdInfo adInfo : getAdvertiseResponse.AdList) {
                                TxAdDeviceBuildBean AdBean = new TxAdDeviceBuildBean();
                                AdBean.adInfo = adInfo;
                                buildBeans.add(AdBean);
                            }
                        }
                    }

                    // These checks are separate ifs rather than an else-if chain as in
                    // toGetYunPhoneListSkip, so the last one skips lastBean once it is added.
                    if (response.UserPhones != null && response.UserPhones.size() == 0) {
                        if (response.Page.CurrentPage == 1 && response.Page.IsLastPage) {
                            buildBeans.add(lastBean);
                        }
                    }
                    if (response.UserPhones != null && response.UserPhones.size() > 0 && response.Page.IsLastPage) {
                        buildBeans.add(lastBean);
                    }
                    // Example: an empty page 1 that is also the last page gets the placeholder
                    // from the first check, so this check adds nothing more.
                    if(CurrentPage>PageCount && !buildBeans.contains(lastBean)){
                        buildBeans.add(lastBean);
                    }

                    mapList.put(response.Page.CurrentPage, buildBeans);

                    // The view receives the skip position, and, as in the all-devices skip loader,
                    // no further pages are auto-loaded.
                    mView.showPhoneMapList(null,mapList, response.Page, SkipPositon);
                    mView.enableRefresh(true);

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.enableRefresh(true);
            }
        });
    }

    /**
     * 重置到第一页加载设备列表
     */
    @Override
    public void toGetYunPhoneListWithAd() {
        // Starts the renewal refresh, then reloads the ad list for the current user. Page 1 is
        // requested only in onComplete, so the ad event data read by the list loaders is already
        // fresh. A selected group is kept and reloaded.
        toRefreshRenewData();

        AdManager.getInstance().toReqAdList(UserManager.getInstance().getUserId(),new NewUserResponseListener(){
            @Override
            public void onComplete() {
                toGetYunPhoneList(1);
            }
        });

    }

    public void toRefreshRenewData(){
        // The response is handed to RenewActManager.init; failures are ignored and the previous
        // renewal data stays.
        mHttpTask.startTask(HttpManager.getInstance().UserDeviceRenewAct(), new Consumer<UserDeviceRenewActRespInfo>() {
            @Override
            public void accept(UserDeviceRenewActRespInfo deviceRenewActRespInfo) throws Exception {
                //刷新续费数据
                RenewActManager.getInstance().init(deviceRenewActRespInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Works on the map passed in, not the field. Entries are sorted by page key ascending, so keys
     * {3, 1, 2} yield pages 1, 2, 3 in order. Each page's entries are appended in stored order.
     */
    @Override
    public List<TxAdDeviceBuildBean> toGetTotalList(HashMap<Integer, List<TxAdDeviceBuildBean>> map) {
        List<TxAdDeviceBuildBean> buildBeans = new ArrayList<>();

        List<Map.Entry<Integer, List<TxAdDeviceBuildBean>>> list = new ArrayList<Map.Entry<Integer, List<TxAdDeviceBuildBean>>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, List<TxAdDeviceBuildBean>>>() {

                    @Override
                    public int compare(Map.Entry<Integer, List<TxAdDeviceBuildBean>> o1, Map.Entry<Integer, List<TxAdDeviceBuildBean>> o2) {

                        return o1.getKey() - o2.getKey();

                    }
                });
        Iterator<Map.Entry<Integer, List<TxAdDeviceBuildBean>>> iterator = list.iterator();
        while (iterator.hasNext()) {

            Map.Entry<Integer, List<TxAdDeviceBuildBean>> mapEntry = iterator.next();

            List<TxAdDeviceBuildBean> list2 = mapEntry.getValue();
            for (TxAdDeviceBuildBean buildBean:list2
                 ) {
                buildBeans.add(buildBean);
                // Flattening also tries a pre-connection for each entry, so every call can start
                // pre-connections for the listed devices.
                preConnectDevice(buildBean);
            }

        }

        return buildBeans;
    }

    /**
     * 尝试预连接
     * @param buildBean
     */
    private void preConnectDevice(TxAdDeviceBuildBean buildBean) {
        // Pre-connects only when the model is configured for pre-connection and MultiMode is 1.
        // Any exception, including from entries without device data, is caught and printed so
        // flattening continues with the next entry.
        try {
            UserMobileDevice userMobileDevice = buildBean.userMobileDevice;
            MobileDevice mobileDevice = userMobileDevice.MobileDeviceInfo;
            boolean preconnect = PreManager.getInstance().isPreConnectDevice(userMobileDevice.ModelID,userMobileDevice.ModelName);
            if (preconnect && mobileDevice.MultiMode == 1) {
                CmdPreClientManager.getInstance().startPreConnect(AgentUtils.getMsgAgentInfo(mobileDevice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新首页列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshAll(Event.toRefreshAll event) {
        // A full reload: renewal data, the ad list, then page 1.
        toGetYunPhoneListWithAd();
    }

    /**
     * 延迟刷新首页列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshMain(Event.RefreshMainDevice event) {
        // The reload runs 500 ms later. Each event schedules its own delayed reload, and none is
        // scheduled once unsubscribe() has nulled the handler.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toGetYunPhoneListWithAd();
                }
            }, 500);
        }
    }

    /**
     * 刷新指定item
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshItem(Event.toRefreshItem event) {
        if (event!=null&&event.mobileDeviceInfo!=null){

            // Events posted by the heartbeat and by toAddHeartPhoneIds arrive here and are
            // forwarded to the view.
            mView.toRefreshItem(event.mobileDeviceInfo);
        }
    }


    /**
     * 修改了按型号设置 隐藏时刷新全部
     * @param setPhoneSwitchEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toBatchSetPhoneSwitchEvent(Event.toBatchSetPhoneSwitch setPhoneSwitchEvent) {


        // OptType 2 reloads the whole list instead of patching one entry. Otherwise the first
        // loaded entry with the event's order id is updated, only that item is redrawn, and the
        // search stops.
        if (setPhoneSwitchEvent != null) {
            if(setPhoneSwitchEvent.OptType ==2){
                toGetYunPhoneListWithAd();
                return;
            }
            if(setPhoneSwitchEvent.userMobileDevice!=null){

                Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
                Iterator iterator = contentList.iterator();
                while(iterator.hasNext()){
                    List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                    for (TxAdDeviceBuildBean buildBean : buildBeans) {
                        if (buildBean.userMobileDevice != null){
                            if (buildBean.userMobileDevice.MobileDeviceInfo != null){
                                if (buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID == setPhoneSwitchEvent.userMobileDevice.DeviceOrderID){
                                    switch (setPhoneSwitchEvent.OptType){
                                        //防护
                                        case 1:
                                            // The security-code flag is set straight from the
                                            // event's IsOpen value.
                                            buildBean.userMobileDevice.IsOpenSecurityCode = setPhoneSwitchEvent.IsOpen;
                                            break;
                                        //隐藏
                                        case 2:
                                            buildBean.userMobileDevice.IsHide = !setPhoneSwitchEvent.IsOpen;
                                            break;
                                    }
                                    mView.toRefreshItem(buildBean.userMobileDevice.MobileDeviceInfo);
                                    return;
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    @Override
    @Deprecated
    public void toChangeMobile(UserMobileDevice userMobileDevice) {

    }

    /**
     * 修改分组名字
     * @param ChangeGroupNameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChangeGroupName(Event.toChangeGroupName ChangeGroupNameEvent) {
      // The name change is applied only when the event's group ID matches the group currently
      // shown.
      if (ChangeGroupNameEvent != null) {
          if (ChangeGroupNameEvent.groupInfo != null){
              GroupInfo groupInfo = ChangeGroupNameEvent.groupInfo;
             if (groupInfo!=null&&this.groupInfo!=null&&groupInfo.ID == this.groupInfo.ID) {
                 // 刷新分组名字
                 mView.setGroupChangeName(groupInfo,ChangeGroupNameEvent.name);
             }
          }
      }
    }

    /**
     * 备份或者恢复某个item
     * @param toBackupOrRecoverItemEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toBackupOrRecoverItem(Event.toChangeDeviceState toBackupOrRecoverItemEvent) {
        // Sets the first matching entry's JobState to the event's changeState and redraws only
        // that item. Devices not loaded in mapList are ignored.
        if (toBackupOrRecoverItemEvent != null) {
            Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
            Iterator iterator = contentList.iterator();
            while(iterator.hasNext()){
                List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                for (TxAdDeviceBuildBean buildBean : buildBeans) {
                    if (buildBean.userMobileDevice != null){
                        if (buildBean.userMobileDevice.MobileDeviceInfo != null){
                            if (buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID == toBackupOrRecoverItemEvent.DeviceOrderID){
                                buildBean.userMobileDevice.MobileDeviceInfo.JobState = toBackupOrRecoverItemEvent.changeState;
                                mView.toRefreshItem(buildBean.userMobileDevice.MobileDeviceInfo);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 恢复和重启成功刷新
     * @param toRefreshListEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshList(Event.toRefreshList toRefreshListEvent) {
        // Each loaded entry is checked against every selected id. Command 3 or 8 sets JobState 3
        // and command 4 sets JobState 6; both close the function panel and post
        // toAddHeartPhoneIds, so the heartbeat polls the real state next. Other commands change
        // nothing.
        if (toRefreshListEvent != null && toRefreshListEvent.selectIds != null) {
            Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
            Iterator iterator = contentList.iterator();
            while(iterator.hasNext()){
                List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                for (TxAdDeviceBuildBean buildBean : buildBeans) {
                    if (buildBean.userMobileDevice != null){
                        for (Long id: toRefreshListEvent.selectIds) {
                            if (buildBean.userMobileDevice.MobileDeviceInfo != null){
                                if (buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID == id){
                                    switch (toRefreshListEvent.Command){
                                        case 3 :
                                        case 8 :
                                            buildBean.userMobileDevice.MobileDeviceInfo.JobState = 3;
                                            buildBean.userMobileDevice.isOpenFunction = false;
                                            EventBus.getDefault().post(new Event.toAddHeartPhoneIds(buildBean.userMobileDevice.MobileDeviceInfo,3));
                                            break;
                                        case 4 :
                                            buildBean.userMobileDevice.MobileDeviceInfo.JobState = 6;
                                            buildBean.userMobileDevice.isOpenFunction = false;
                                            EventBus.getDefault().post(new Event.toAddHeartPhoneIds(buildBean.userMobileDevice.MobileDeviceInfo,6));
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加入心跳列表并刷新状态
     * @param addHeartPhoneIdsEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAddHeartPhoneIds(Event.toAddHeartPhoneIds addHeartPhoneIdsEvent) {
        // Sets the job state on the event's own device object, queues its id for the heartbeat,
        // then updates every loaded entry with that order id. There is no early return, so
        // duplicates on several pages are all updated. IsRoot is copied too, and the item refresh
        // event is handled by toRefreshItem above.
        if (addHeartPhoneIdsEvent != null) {
            MobileDevice mobileDevice = addHeartPhoneIdsEvent.mobileDevice;
            if (mobileDevice != null) {
                mobileDevice.JobState = addHeartPhoneIdsEvent.JobState;
                addHeartPhoneIds(mobileDevice.DeviceOrderID);
                Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
                Iterator iterator = contentList.iterator();
                while(iterator.hasNext()){
                    List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                    for (TxAdDeviceBuildBean buildBean : buildBeans) {
                        UserMobileDevice userMobileDevice = buildBean.userMobileDevice;
                        if (userMobileDevice != null){
                            MobileDevice device = userMobileDevice.MobileDeviceInfo;
                            if (device != null && device.DeviceOrderID == mobileDevice.DeviceOrderID){
                                device.JobState = addHeartPhoneIdsEvent.JobState;
                                device.IsRoot = addHeartPhoneIdsEvent.mobileDevice.IsRoot;
                                userMobileDevice.isOpenFunction = false;
                                Event.post(new Event.toRefreshItem(device));
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void toGetPhonesPic(List<UserMobileDevice> data) {
    }

    @Override
    public void subscribe() {
        // Registering is what makes the @Subscribe methods receive events; until this runs, posted
        // events do not reach this presenter.
        super.subscribe();
        // 注册本页面接收事件
        Event.register(this);
    }




    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // removeCallbacksAndMessages(null) cancels every pending runnable: message check,
        // heartbeat, cover, main ad and delayed reloads. The null handler then turns getMsgCount,
        // getHeartPhoneIds, toCoverHeart and toRefreshMain into no-ops.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //取消注册
        Event.unregister(this);
    }


    /**
     * 搜索模式
     * @param isOpen
     */
    @Override
    public void setSearchStatus(boolean isOpen) {
        // Stores the flag and passes it to the view.
        isOpenSearch =isOpen;
        mView.setSearchStatus(isOpen);
    }

    /**
     * 重命名
     * @param userMobileDevice
     * @param Name
     */
    @Override
    public void toChangeName(UserMobileDevice userMobileDevice, String Name) {

        mView.showWait();


        // Sends the new name with function code 1, the device ids and the current JobState. Any
        // successful response reloads page 1 so the list shows the stored name; failures only
        // close the wait dialog.
        mHttpTask.startTask(HttpManager.getInstance().toSetFunction(userMobileDevice.MobileDeviceInfo.MobileDeviceID, userMobileDevice.MobileDeviceInfo.DeviceOrderID, 1, Name,userMobileDevice.MobileDeviceInfo.JobState), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {

                mView.dismissWait();
                toGetYunPhoneList(1);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                mView.dismissWait();
            }
        });
    }

    /**
     * 刷新单个设备信息
     *
     * @param RefreshDeviceItemEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDeviceItem(Event.RefreshDeviceItem RefreshDeviceItemEvent) {
        // Updates the name of the first loaded entry with the event's order id and redraws only
        // that item.
        if (RefreshDeviceItemEvent != null) {

            Collection<List<TxAdDeviceBuildBean>> contentList =  mapList.values();
            Iterator iterator = contentList.iterator();
            while(iterator.hasNext()){
                List<TxAdDeviceBuildBean> buildBeans = (List<TxAdDeviceBuildBean>) iterator.next();
                for (TxAdDeviceBuildBean buildBean : buildBeans) {
                    if (buildBean.userMobileDevice != null){
                        if (buildBean.userMobileDevice.MobileDeviceInfo != null){
                            if (buildBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID == RefreshDeviceItemEvent.DeviceOrderID){
                                buildBean.userMobileDevice.MobileDeviceInfo.MobileName = RefreshDeviceItemEvent.MobileName;
                                mView.toRefreshItem(buildBean.userMobileDevice.MobileDeviceInfo);
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 重启
     *
     * @param restartEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRestartOrResetEvent(Event.toRestartOrResetEvent restartEvent) {
        if (restartEvent != null) {
            if (restartEvent.userMobileDevice != null) {
               if (mView != null){
                   // Forwards the device and its CommandCfg to the view, which decides how to
                   // confirm the command.
                   mView.toRestartOrResetEvent(restartEvent.userMobileDevice,restartEvent.CommandCfg);
               }
            }
        }
    }

    /**
     * 显示改名弹窗
     *
     * @param changeNameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowChangeNameDialog(Event.ChangeNameEvent changeNameEvent) {
        if (changeNameEvent != null) {
            if (changeNameEvent.userMobileDevice != null) {
                if (mView != null){
                    // The dialog is prefilled with the device's current MobileName.
                    mView.toShowChangeNameDialog(changeNameEvent.userMobileDevice,changeNameEvent.userMobileDevice.MobileDeviceInfo.MobileName);
                }
            }
        }
    }

    @Override
    public void toRestart(UserMobileDevice userMobileDevice){
        mView.showWait();
        // The command carries exactly one device: its MobileDeviceID and its DeviceOrderID in
        // parallel single-item lists.
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        // Channel command 3. On success the local JobState becomes 3 and the event queues the
        // device for the heartbeat, which later replaces this guess with the polled state.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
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

    @Override
    public void toReset(UserMobileDevice userMobileDevice){
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.MobileDeviceIDs = new ArrayList<>();
        commandInfo.MobileDeviceIDs.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);
        // Channel command 4. On success the local JobState becomes 6 and the device is queued for
        // the heartbeat the same way as in toRestart.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(4 , commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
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


    /**
     * 显示消息计数
     * @param showMsgRedPonitEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowMsgCount(Event.toShowMsgCount showMsgRedPonitEvent) {

        // Only events whose isRefreshContent is false change the red point; msgRunnable posts both
        // its events this way.
        if(showMsgRedPonitEvent!=null&&!showMsgRedPonitEvent.isRefreshContent) {

            mView.showMsgRedPoint(showMsgRedPonitEvent.show,showMsgRedPonitEvent.msgInfo);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowDeviceInfoDlg(Event.toShowDeviceInfoDlg showDeviceInfoDlg) {
        // Forwards the device and its VPN connection flag to the view's info dialog.
        if(showDeviceInfoDlg!=null&&showDeviceInfoDlg.device!=null) {
            if(mView!=null) {
                mView.showDeviceInfoDlg(showDeviceInfoDlg.device,showDeviceInfoDlg.vpnIsConnect);
            }
        }
    }

    /**
     * 从服务器获取当前VPN状态并更新
     * @param networkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toUpdateVPNEvent(Event.VPNUpdateEvent networkEvent) {
        // Reloads from page 1 in the current mode: the group request if a group is selected,
        // otherwise all devices with the current keyword.
        if(networkEvent!=null) {
            MLog.d("toUpdateVPNEvent","currentPage:"+currentPage);
            toGetYunPhoneList(1);
        }
    }
}
