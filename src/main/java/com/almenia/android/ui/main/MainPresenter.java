/*
 * Presenter for the main screen: initData starts a batch of independent background tasks through
 * mHttpTask and singleton managers, and its callbacks swallow or ignore errors. Those tasks resume
 * pending uploads stored in Realm, fetch IM and customer-service accounts, report device and
 * network data, bind push and channel activation, set up the notification channel from the
 * LoginInit response, and reset the launcher badge. subscribe registers this object on the event
 * bus and sends the user notify switch; unsubscribe reverses the registration and tears down the
 * RTC agent. Two bus handlers finish a completed upload (server report, Realm cleanup, sticky
 * removal) or wipe session state on token failure and go to login.
 */
package com.almenia.android.ui.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.NetWorkModel;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.ObsManager;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.qiniu.android.utils.StringUtils;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.UpExtendJson;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.req.GetIMServiceAccountRespInfo;
import com.almenia.data.bean.resp.GetIMAccountRespInfo;
import com.almenia.data.bean.resp.LoginInitResInfo;
import com.almenia.data.bean.resp.UploadFileSuccessRespInfo;
import com.almenia.data.model.UserManager;
import com.wyc.libtxim.IMManager;


import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MainPresenter extends MainContract.Presenter {

    /**
     * 获取launcherComponent的类名
     */
    private String getLauncherClassName(Context context) {
        // Returns "" instead of null when no launch component exists, so the caller can test with
        // TextUtils.isEmpty.
        ComponentName launcherComponentName = getLauncherComponentName(context);
        if (launcherComponentName == null) {
            return "";
        }
        return launcherComponentName.getClassName();
    }

    /**
     * 获取启动页的ComponentName
     */
    private static ComponentName getLauncherComponentName(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // result is then null rather than an exception.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent.getComponent() : null;
    }


    @SuppressLint("MissingPermission")
    @Override
    public void initData() {
        //继续未完成的上传
        List<UpLoadRealmBean> upList = RealmManager.getInstance().queryAll(UpLoadRealmBean.class);
        // Only records below 100 percent whose local file still exists are resumed. Finished or
        // missing-file records stay in Realm untouched; they are deleted only by toRemoveSendItem
        // or toTokenFail.
        if (upList != null){
            for (UpLoadRealmBean bean : upList){
                if (bean.progress<100){
                    File file = new File(bean.filePath);
                    if(file.exists()){
                        ObsManager.getInstance().upload(file, bean.fileMD5,bean.rUpLoadFilePath,bean.token);
                    }
                }
            }
        }
        //获取IM相关数据
        if (PreManager.getInstance().openCode(1004)) {
            // IM login runs only after the account request succeeds, using the app id from
            // PreManager plus the account and signature from the response. The heartbeat starts
            // right after the login call, and request errors are dropped silently.
            mHttpTask.startTask(HttpManager.getInstance().getIMAccount(), new Consumer<GetIMAccountRespInfo>() {
                        @Override
                        public void accept(GetIMAccountRespInfo infoWrapperResponse) throws Exception {
                            if (infoWrapperResponse != null) {
                                UserManager.getInstance().setIMInfo(infoWrapperResponse.IMInfo);

                                IMManager.getInstance().login(LocalApplication.getInstance(), PreManager.getInstance().getImAppID(), infoWrapperResponse.IMInfo.IMAccount, infoWrapperResponse.IMInfo.IMUserSign);

                                //通知IM状态
                                LocalApplication.getInstance().startImHeart();
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }

        //获取分配的客服帐号
        mHttpTask.startTask(HttpManager.getInstance().getAssignCustomerService(),
                new Consumer<GetIMServiceAccountRespInfo>() {
                    @Override
                    public void accept(GetIMServiceAccountRespInfo infoWrapperResponse) throws Exception {
                        if (infoWrapperResponse != null) {
                            // Stores the assigned account on the IMManager singleton for later
                            // chats; on failure any earlier value is kept.
                            IMManager.getInstance().customerServiceImAccount = infoWrapperResponse.CustomerServiceIMAccount;
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });


        //上报登录设备信息
        if(!CommonConstant.isUpUserData && CommonConstant.hasNetworkInfo){
            // The flag is set before the request is sent, so a failed report is not retried by
            // later initData calls in this process. It is also skipped entirely until
            // hasNetworkInfo is true.
            CommonConstant.isUpUserData = true;
            mHttpTask.startTask(HttpManager.getInstance().ReportUserLoginDeviceMatch(), new Consumer<BaseWrapperResInfo>() {
                        @Override
                        public void accept(BaseWrapperResInfo infoWrapperResponse) throws Exception {
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }

        //上报运营商和网络类型
        NetWorkModel.NetWorkIpInfo netWorkIpInfo = CommonConstant.netWorkIpInfo;
        if(netWorkIpInfo != null){
            // An empty or null isp leaves the operator as "", and the report is still sent.
            String isp = "";
            if(!TextUtils.isEmpty(netWorkIpInfo.isp)){
                isp = CommonConstant.netWorkIpInfo.isp;
            }
            UpExtendJson upExtendJson = new UpExtendJson();
            upExtendJson.operator = isp;
            String type = "未知";
            // The first match wins in the order 5G, 4G, wifi. For example, a phone on 3G mobile
            // data with no wifi matches none of them and reports "未知".
            if (NetworkUtils.is5G()){
                type = "5G";
            }else if (NetworkUtils.is4G()){
                type = "4G";
            }
            else if (NetworkUtils.isWifiConnected()){
                type = "wifi";
            }
            upExtendJson.netType = type;
            // Sent under the key "up_netinfo" as JSON holding the operator and netType fields.
            StatisticsManager.getInstance().toStatisticsData("up_netinfo", JsonUtil.toJson(upExtendJson));
        }

        PreManager.getInstance().toBindPushToken();

        if (ReqCfg.ChannelName.equals("oppo")){
            HttpManager.getInstance().toSendOppo(1);
        }

        if (ReqCfg.ChannelName.equals("vivo")){
            // The token is read from shared preferences with a blank default, so no activation is
            // sent until a token has been stored.
            String spToken = SharedPreUtil.getString(BaseApplication.getContext(), "sp_vivo_token", "");
            if (!StringUtils.isBlank(spToken)){
                HttpManager.getInstance().toSendVIVO("ACTIVATION", spToken);
            }
        }

        // The notification sound depends on the LoginInit result: the response's MsgPushSound when
        // the call succeeds, silent when it fails.
        PreManager.getInstance().getPhoneParamData();
        mHttpTask.startTask(HttpManager.getInstance().LoginInit(), new Consumer<LoginInitResInfo>() {
            @Override
            public void accept(LoginInitResInfo loginInitResInfo) throws Exception {
                if(loginInitResInfo != null){
                    setNotificationMusic(loginInitResInfo.MsgPushSound);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setNotificationMusic(false);
            }
        });

        //设置角标
        ShortcutBadger.removeCount(BaseApplication.getContext());
        // The count is reset to 0 through ShortcutBadger for common launchers. The
        // launcher-provider call below repeats the reset on the ROM that RomUtils detects.
        ShortcutBadger.applyCount(BaseApplication.getContext(), 0);
        if (RomUtils.isHuawei()) {
            String className = this.getLauncherClassName(BaseApplication.getContext());
            if (TextUtils.isEmpty(className)) {
                // This return only skips the provider call, because the badge reset is the last
                // step of initData.
                return;
            }
            Bundle bundle = new Bundle();
            // The provider method "change_badge" reads these three keys: package, class, and
            // badgenumber.
            bundle.putString("package", LocalApplication.getInstance().getPackageName());
            bundle.putString("class", className);
            bundle.putInt("badgenumber", 0);
            LocalApplication.getInstance()
                    .getContentResolver()
                    .call(
                            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                            "change_badge",
                            null,
                            bundle);
        }

    }

    /**
     * 是否开启通知声音
     */
    private void setNotificationMusic(boolean voice) {
        // On API 26+ the channel "upush_default" is created only when the app has no channels yet.
        // Once any channel exists nothing changes, so the sound choice made at first creation
        // sticks. For example, true gives the default notification sound and false gives a null
        // (silent) sound. Below API 26 the method does nothing.
        if (voice) {
            NotificationManager manager = (NotificationManager) LocalApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<NotificationChannel> channels = manager.getNotificationChannels();
                if (Util.isCollectionEmpty(channels)){
                    NotificationChannel mChannel = new NotificationChannel("upush_default", "Default", NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(voice ? Settings.System.DEFAULT_NOTIFICATION_URI : null,
                            voice ? Notification.AUDIO_ATTRIBUTES_DEFAULT : null);
                    mChannel.setShowBadge(true);
                    manager.createNotificationChannel(mChannel);
                }

            }
        } else {
            NotificationManager manager = (NotificationManager) LocalApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<NotificationChannel> channels = manager.getNotificationChannels();
                if (Util.isCollectionEmpty(channels)){
                    NotificationChannel mChannel = new NotificationChannel("upush_default", "Default", NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(voice ? Settings.System.DEFAULT_NOTIFICATION_URI : null,
                            voice ? Notification.AUDIO_ATTRIBUTES_DEFAULT : null);
                    mChannel.setShowBadge(true);
                    manager.createNotificationChannel(mChannel);
                }
            }
        }
    }

    private void initAd() {
    }

    private void loadUpdateInfo() {

    }

    @Override
    public void subscribe() {
        // The base class subscribe runs before the bus registration and the switch request.
        super.subscribe();

        // Registration delivers any sticky removeSendItem event posted earlier straight to
        // toRemoveSendItem on the main thread.
        Event.register(this);
        setUserNotifySwitchWithMask();
    }

    /**
     * 重新设置用户通知开关（掩码开关）
     */
    private void setUserNotifySwitchWithMask() {
        // Reads the local flag (default false) and sends it to the server as
        // SetUserNotifySwitch(3, flag); both callbacks ignore the outcome.
        boolean maskEnabled = SharedPreUtil.getBoolean(BaseApplication.getContext(),"sp_app_mask_enabled",false);
        if(maskEnabled){
            mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(3, true), new Consumer<BaseWrapperResInfo>() {
                        @Override
                        public void accept(BaseWrapperResInfo infoWrapperResponse) throws Exception {
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } else
        {
            mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(3, false), new Consumer<BaseWrapperResInfo>() {
                        @Override
                        public void accept(BaseWrapperResInfo infoWrapperResponse) throws Exception {

                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Sticky delivery means an upload that finished before this presenter subscribed is still
     * handled once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toRemoveSendItem(Event.removeSendItem event) {
        MLog.e("XYZ", "报备文件上传成功");
        // Reload events return without any change, so the sticky event is left in place.
        if (event == null || event.isReload) {
            return;
        }
        // Posted for every non-reload event, including failed uploads, before the success check.
        Event.post(new Event.FileVpToPage(1));
        final UpLoadRealmBean bean = event.bean;

        // A failed upload returns here and the sticky event is not removed.
        if (bean == null || bean == null || !event.isSuccess) {
            return;
        }
        if (bean.uploadType == 1) {
            Event.post(new Event.QuickUploadAppEvent(bean.fileMD5, bean.rUpLoadFilePath));
        }

        MLog.d("XYZ", "上传完成fragment重新刷新列表");
        // uploadType 1 maps to 5 and any other type to 2. For example, packageName "a.b" with
        // versionCode 3 sends "a.b,3" and "3" as the last two version arguments.
        mHttpTask.startTask(HttpManager.getInstance().UploadFileSuccess(bean.fileName, bean.rUpLoadFilePath,
                bean.fileMD5, bean.totalByte, bean.FileType, bean.uploadType == 1 ? 5 : 2, bean.packageName + "," + bean.versionCode, bean.packageName, "" + bean.versionCode), new Consumer<UploadFileSuccessRespInfo>() {
                    @Override
                    public void accept(UploadFileSuccessRespInfo infoWrapperResponse) throws Exception {
                        if (infoWrapperResponse != null) {
                            EventBus.getDefault().post(new Event.toRefreshCapacity(infoWrapperResponse.UploadFileSize));
                            EventBus.getDefault().post(new Event.toRefreshFileList());
                            try {
                                final Realm realm = RealmManager.getRealm();
                                // Matches by file MD5 and the current user ID;
                                // deleteFirstFromRealm removes just one record, so any duplicates
                                // for the same file and user remain.
                                final RealmResults<UpLoadRealmBean> s = realm.where(UpLoadRealmBean.class).equalTo("fileMD5", bean.fileMD5).equalTo("Uid", UserManager.getInstance().getUserInfo().UserID).findAll();
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        s.deleteFirstFromRealm();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MLog.e("XYZ", "mian 报备文件上传成功 移除sticky");
                            // The sticky event is cleared only after a non-null server response.
                            // On a request error a toast is shown and the event stays, so it is
                            // delivered again on the next registration.
                            EventBus.getDefault().removeStickyEvent(event);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toaster.show(R.string.file_upload_backup_fail);
                    }
                });
    }


    /**
     * Handles a token failure by ending the whole session, not just one request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTokenFail(Event.TokenFail e) {
        // The query has no user filter, so pending uploads of every user are deleted.
        final RealmResults<UpLoadRealmBean> upLoadRealmBeans = RealmManager.getRealm().where(UpLoadRealmBean.class).findAll();
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The delete, IM logout, clearing of stored user info and navigation to login all
                // run inside one Realm transaction. The IM heartbeat is stopped only after the
                // transaction finishes.
                upLoadRealmBeans.deleteAllFromRealm();
                //退出im
                IMManager.getInstance().logout();
                UserManager.getInstance().toClearSpUserInfo();
                //跳转去登录
                mView.toLoginActivity();
            }
        });
        //停止IM心跳
        LocalApplication.getInstance().stopImHeart();
    }





    @Override
    public void collectData(String key) {
        // Forwards the key unchanged to StatisticsManager.
        StatisticsManager.getInstance().toCollectUserData(key);
    }

    @Override
    public void onStart() {
    }


    @Override
    public void unsubscribe() {
        // Unregistering first keeps bus events from reaching this presenter while the base
        // teardown and RTC agent destruction run.
        Event.unregister(this);
        super.unsubscribe();
        RtcAgentManager.getInstance().destory();
    }
}
