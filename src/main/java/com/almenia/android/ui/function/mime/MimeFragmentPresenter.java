/*
 * Supplies the account page's data and handles its actions. init pushes cached user info, starts
 * the message-list and safety-lock requests, builds the left and right service lists, and passes
 * the ad list for id 11 to the banner. The service lists combine fixed types with flavor checks
 * and a check on a configured URL. Navigation actions build a web URL from a configured page id
 * plus request parameters and hand it to the view. Between subscribe and unsubscribe, EventBus
 * events refresh the user info and the unread-message badge on the main thread.
 */
package com.almenia.android.ui.function.mime;

import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.ClipboardUtils;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.MimeServiceBean;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.MsgListRespInfo;
import com.almenia.data.bean.resp.SafetyLockPowerRespInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;
import com.wyc.libtxim.IMManager;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MimeFragmentPresenter extends MimeFragmentContract.Presenter {
    /**
     * These hold the left and right grid entries. The fragment's click handlers dispatch on the
     * type numbers stored here.
     */
    private List<MimeServiceBean> listLeft = new ArrayList<>();
    private List<MimeServiceBean> listRight = new ArrayList<>();

    @Override
    public void init() {
        // When no user info is cached yet, the name and ID views are left unchanged.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mView.setUserInfo(userInfo);
        }

        updateSafePower();
        // 最新消息
        mHttpTask.startTask(HttpManager.getInstance().getMsgList(1, 3), new Consumer<MsgListRespInfo>() {
            @Override
            public void accept(MsgListRespInfo response) throws Exception {
                if (response != null && response.MsgData != null) {
                    mView.setMsgList(response.MsgData);
                }
            }
        }, Throwable::printStackTrace);
        MimeServiceBean mimeServiceBean;

        //购买
        mimeServiceBean = new MimeServiceBean();
        mimeServiceBean.type = 10;
        mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.buy_cloud_phone);
        listLeft.add(mimeServiceBean);

        //我的订单
        mimeServiceBean = new MimeServiceBean();
        mimeServiceBean.type = 11;
        mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.mime_str2);
        listLeft.add(mimeServiceBean);

        //授权码
        mimeServiceBean = new MimeServiceBean();
        mimeServiceBean.type = 7;
        mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.authorization_code);
        listLeft.add(mimeServiceBean);

        //预付费充值
        String prepayRechagreUrl = PreManager.getInstance().getAppOpenPageUrl(1005);
        if(!StringUtil.isBlank(prepayRechagreUrl)) {
            mimeServiceBean = new MimeServiceBean();
            mimeServiceBean.type = 1;
            mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.pre_pay_rechange);
            listLeft.add(mimeServiceBean);
        }

        mView.setListDataLeft(listLeft);


        //安全管理
        mimeServiceBean = new MimeServiceBean();
        mimeServiceBean.type = 9;
        mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.security_management);
        listRight.add(mimeServiceBean);

        //切换线路
        mimeServiceBean = new MimeServiceBean();
        mimeServiceBean.type = 6;
        mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.change_line);
        listRight.add(mimeServiceBean);

        //导入补丁
        mimeServiceBean = new MimeServiceBean();
        mimeServiceBean.type = 3;
        mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.importing_patches);
        listRight.add(mimeServiceBean);

        //如果是e算
        if(FlavorUtils.isEcalc()){
            //语言切换
            mimeServiceBean = new MimeServiceBean();
            // At most one of these branches adds a fourth right-grid entry. Language setting (12)
            // is added when the first flavor check holds. Share (8) is added when neither flavor
            // check holds. Otherwise the right grid keeps its three entries.
            mimeServiceBean.type = 12;
            mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.language_set);
            listRight.add(mimeServiceBean);
        }else if(!FlavorUtils.isKpygn()){
            //分享下载
            mimeServiceBean = new MimeServiceBean();
            mimeServiceBean.type = 8;
            mimeServiceBean.name = LocalApplication.getInstance().getResources().getString(R.string.share_price);
            listRight.add(mimeServiceBean);
        }
        mView.setListDataRight(listRight);

        //广告
        List<AdInfo> adInfos = AdManager.getInstance().getAdList(11);
        // With a null ad list the banner is left untouched. An empty list still reaches
        // setBannerData, which hides the banner.
        if (adInfos != null) {
            mView.setBannerData(adInfos);
        }
    }

    @Override
    public void logout() {
        // Upload records are queried before the transaction and deleted inside it. The same
        // transaction also disconnects IM, clears stored user info and navigates to login. The IM
        // heartbeat stops only after the transaction returns.
        RealmResults<UpLoadRealmBean> upLoadRealmBeans = RealmManager.getRealm().where(UpLoadRealmBean.class).findAll();
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                upLoadRealmBeans.deleteAllFromRealm();
                //退出登录
                IMManager.getInstance().disconnect();
                UserManager.getInstance().toClearSpUserInfo();
                mView.toLoginActivity();
            }
        });
        LocalApplication.getInstance().stopImHeart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kickOut(Event.KickOut kickOut) {
    }

    @Override
    public void queryOrder() {
        WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
        String orderUrl = PreManager.getInstance().getAppOpenPageUrl(1003);
        // The flag passed to mapJsonForWeb tells it whether the base URL already contains "?".
        // toBuy, toPCLoad, toPrePay, toUpdate and toRenew follow the same pattern and differ only
        // in the page id and whether the title bar is shown.
        orderUrl = orderUrl + webViewReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1003).contains("?"));
        mView.toWeb(orderUrl, false);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registering here and unregistering in unsubscribe sets the window in which the
        // @Subscribe handlers below receive events.
        Event.register(this);
    }

    @Override
    public void toBuy() {
        WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
        String buyUrl = PreManager.getInstance().getAppOpenPageUrl(1000);
        buyUrl = buyUrl + webViewReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000).contains("?"));
        mView.toWeb(buyUrl, true);
    }

    @Override
    public void toPCLoad() {
        WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
        String downUrl = PreManager.getInstance().getAppOpenPageUrl(3001);
        downUrl = downUrl + webViewReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(3001).contains("?"));
        mView.toWeb(downUrl, false);
    }

    @Override
    public void collectData(String eventId) {
        StatisticsManager.getInstance().toCollectUserData(eventId);
    }

    @Override
    public void toPrePay() {
        WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
        String renewUrl = PreManager.getInstance().getAppOpenPageUrl(1005);
        renewUrl = renewUrl + webViewReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1005).contains("?"));
        mView.toWeb(renewUrl, false);
    }

    @Override
    public void updateSafePower() {
        // The result is stored in UserManager, and the fragment reads it in onHiddenChanged to
        // decide whether to ask again. A null response leaves the stored value unchanged.
        mHttpTask.startTask(HttpManager.getInstance().SafetyLockPower(), new Consumer<SafetyLockPowerRespInfo>() {
            @Override
            public void accept(SafetyLockPowerRespInfo safetyLockPowerRespInfo) throws Exception {
                if (safetyLockPowerRespInfo != null) {
                    UserManager.getInstance().setHasSafePower(safetyLockPowerRespInfo.IsPower);
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
        }, 3);
    }

    @Override
    public void toUpdate() {
        WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
        String updateUrl = PreManager.getInstance().getAppOpenPageUrl(1006);
        updateUrl = updateUrl + webViewReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1006).contains("?"));
        mView.toWeb(updateUrl, true);
    }

    @Override
    public void toRenew() {
        WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
        String renewUrl = PreManager.getInstance().getAppOpenPageUrl(1001);
        renewUrl = renewUrl + webViewReqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1001).contains("?"));
        mView.toWeb(renewUrl, true);
    }

    @Override
    public void copyID() {
        // Copies the ID held by UserManager, converted to text, and confirms with a toast.
        ClipboardUtils.copyText(String.valueOf(UserManager.getInstance().getUserId()));
        Toaster.show(R.string.copy_over);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUserInfo(Event.UpdateUserInfoEvent event) {
        // Events without user info are skipped, and so are events that arrive while no view is
        // attached.
        if (event != null && event.mUserInfo != null) {
            UserInfo userInfo = event.mUserInfo;
            if (mView != null) {
                mView.setUserInfo(userInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowMsgCount(Event.toShowMsgCount toShowMsgCount) {
        if (toShowMsgCount != null) {
            // 最后已读消息 ID，按用户保存
            long last = SharedPreUtil.getLong(BaseApplication.getAppContext(), "splastmsgid" + UserManager.getInstance().getUserId());
            mView.showMsgRedPoint(toShowMsgCount.show && last < toShowMsgCount.msgInfo.ID, toShowMsgCount.msgInfo);
        }
    }
}
