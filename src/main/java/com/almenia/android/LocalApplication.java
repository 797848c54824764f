package com.almenia.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.base.cmd.data.CmdWrapModel;
import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.api.api.DomainModel;
import com.evtedex.api.api.DomainModelCallBack;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.local.LocalInfo;
import com.evtedex.commcon.local.LocalManager;
import com.evtedex.commcon.local.LocationResultCallBack;
import com.evtedex.commcon.manager.ClipboardMManager;
import com.evtedex.commcon.manager.DeviceManager;
import com.evtedex.commcon.manager.PreListener;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.net.http.HttpTask;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.NetWorkModel;
import com.evtedex.utils.SignUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.ThreadPoolManager;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.ObsKeyUploadManager;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.android.model.CmdPreClientManager;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.router.LoginProviderImpl;
import com.almenia.android.router.PreProviderImpl;
import com.almenia.android.router.StaticProviderImpl;
import com.almenia.android.router.WebProviderImpl;
import com.almenia.android.ui.gui.SplashListener;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.UpExtendJson;
import com.almenia.data.bean.resp.DomainInfo;
import com.almenia.data.bean.resp.DomainItemInfo;
import com.almenia.data.bean.resp.SysInitRespInfo;
import com.almenia.data.cfg.FileCfg;
import com.almenia.data.model.DataManager;
import com.almenia.data.model.LanguageManager;
import com.almenia.data.model.UserManager;
import com.tencent.bugly.crashreport.CrashReport;

import utils.app.device.core.AppInit;
import utils.app.device.core.DeviceInfo;
import device.oaid.helper.core.OaidHelper;
import device.oaid.helper.core.OaidListener;
import device.oaid.helper.core.OaidSetup;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.ThreadMode;

public class LocalApplication extends BaseApplication {

    private NetWorkChanngeBroadcastReceiver mNetWorkChanngeBroadcastReceiver;
    private WeakReference<SplashListener> splashListener;

    public static DomainInfo domainInfo;

    static {
        DomainItemInfo domain = new DomainItemInfo();
        domain.Domain = "app.service-a.example";
        domain.Protocol = "http";
        domainInfo = new DomainInfo(domain);
        bindDomain();
    }

    public HttpTask mHttpTask;
    private static LocalApplication mLocalApplication;

    public static LocalApplication getInstance() {
        return mLocalApplication;
    }

    @Override
    public void attachBaseContext(Context base) {
        LanguageManager.getInstance().init(base, FlavorUtils.isEcalc());
        super.attachBaseContext(base);
    }

    public void init(SplashListener listener) {
        ClipboardMManager.getInstance().init(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        RtcAgentManager.getInstance().init();
        mNetWorkChanngeBroadcastReceiver = new NetWorkChanngeBroadcastReceiver();
        //注册网络监听广播
        mNetWorkChanngeBroadcastReceiver.registerBroadcast(this);
        splashListener = new WeakReference<>(listener);
        //解析域名
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();

        if (FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) {
            mHttpTask.startTask(
                    HttpManager.getInstance().loadDomainService("http://domain.service-b.example/")
                    , new Consumer<DomainInfo>() {
                        @Override
                        public void accept(DomainInfo response) throws Exception {
                            initLocal(response);
                            //上传初始化>>数据
                            ObsKeyUploadManager.getInstance().init(mLocalApplication);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            initLocal(null);
                        }
                    });

        } else {
            //域名模式初始化
            DomainModel domainModel = new DomainModel();
            List<String> domainNames = new ArrayList<>();
            domainNames.add("app");
            domainModel.init(mDomainModelCallBack, domainNames);
            domainModel.start();
        }

        LocalManager.getInstance().init(this, locationCallback);

        LocalVariant.init(this);
    }

    private static void updateDomain(DomainInfo domainInfo2) {
        domainInfo = domainInfo2;
        bindDomain();
    }

    private static void updateDomainDefault() {
        bindDomain();
    }

    public static void bindDomain() {
        //更新服务域名
        HttpManager.getInstance().upData(domainInfo);
    }

    private NetWorkModel.OnNetworkResponseListener mOnNetworkResponseListener = new NetWorkModel.OnNetworkResponseListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onNetworkResponse(NetWorkModel.NetWorkIpInfo netWorkIpInfo) {
            MLog.d("onNetworkResponse", JsonUtil.toJson(netWorkIpInfo));
            CommonConstant.hasNetworkInfo = true;
            CommonConstant.netWorkIpInfo = netWorkIpInfo;
            ReqCfg.Province = netWorkIpInfo.regionName;
            ReqCfg.City = netWorkIpInfo.city;
            ReqCfg.IP = netWorkIpInfo.query;
            if ( UserManager.getInstance().getUserId() > 0L) {
                CommonConstant.isUpUserData=false;
                //上传设备信息>>数据
                if (mHttpTask == null) {
                    mHttpTask = new HttpTask();
                }
                mHttpTask.subscribe();
                if (!CommonConstant.isUpUserData) {
                    mHttpTask.startTask(
                            HttpManager.getInstance().ReportUserLoginDeviceMatch()
                            , new Consumer<BaseWrapperResInfo>() {
                                @Override
                                public void accept(BaseWrapperResInfo response) throws Exception {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
                UpExtendJson upExtendJson = new UpExtendJson();
                String operatorName = "";
                if (!TextUtils.isEmpty(netWorkIpInfo.isp)) {
                    operatorName = netWorkIpInfo.isp;
                }
                upExtendJson.operator = operatorName;
                String netWorkType = "未知";
                if (NetworkUtils.is5G()) {
                    netWorkType = "5G";
                } else if (NetworkUtils.is4G()) {
                    netWorkType = "4G";
                } else if (NetworkUtils.isWifiConnected()) {
                    netWorkType = "wifi";
                }
                upExtendJson.netType = netWorkType;
                upExtendJson.UserID = UserManager.getInstance().getUserId();

                upExtendJson.Brand = DeviceInfo.getBrand();
                upExtendJson.BrandModel = DeviceInfo.getModel();
                upExtendJson.SystemVersion = DeviceInfo.getSystemVersion();
                upExtendJson.IP = netWorkIpInfo.query;
                upExtendJson.sign = SignUtil.getandroidsign(mLocalApplication);

                StatisticsManager.getInstance().toStatisticsData("up_netinfo", JsonUtil.toJson(upExtendJson));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        mLocalApplication = this;
        //注册
        Event.register(this);
        AppInit.init(LocalApplication.getInstance());
        //签名验证
        SignUtil.signKey(BuildConfig.sign_key);
        MLog.init(false);

        //预登录
        PreManager.getInstance().init();
        CmdPreClientManager.getInstance().init();

        CmdWrapModel.init(2013);

        FileCfg.init(this);

        //线程池管理
        ThreadPoolManager.initThreadPool();
        //加载用户信息
        UserManager.getInstance().init(this);
        //http请求
        HttpManager.getInstance().init(false, "officialEcalc", "http://domain.service-b.example/", "http://app.service-b.example/");
        //截屏
        ScreencapManager.getInstance().init();
        ScreencapManager.getInstance().setSeconds(60L);

        //路由管理
        RouterManager.getInstance()
                .registerProvider(new LoginProviderImpl(), new PreProviderImpl()
                        , new WebProviderImpl(), new StaticProviderImpl());

        Toaster.init(this);
        AutoSize.initCompatMultiProcess(this);
        RealmManager.init(this);
        //初始化
        ReqCfg.init(getChannel(), 2013, "2.0.1.3", "com.evtedex.mobile", "", false);
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //根据横竖屏切换设计图尺寸
                    AutoSizeConfig.getInstance().setDesignWidthInDp(780)
                            .setDesignHeightInDp(360);
                } else {
                    //根据横竖屏切换设计图尺寸
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360)
                            .setDesignHeightInDp(780);
                }

            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });

        registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));

        //停止 FinalizerWatchdogDaemon，避免 finalize 超时导致崩溃
        fix();
    }

    public static void fix() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            Object o = field.get(null);

            method.invoke(o);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initLocal(DomainInfo domainInfo2) {
        if (FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) {
            if (domainInfo2 != null) {
                updateDomain(domainInfo2);
            } else {
                updateDomainDefault();
            }
        }
        //设置渠道
        ReqCfg.init(getInstance().getChannel(), 2013, "2.0.1.3", "com.evtedex.mobile", "", false);

        LocalVariant.initLocal(this);
        //获取oaid
        OaidSetup.init(BaseApplication.getAppContext());
        OaidHelper.init(BaseApplication.getAppContext(), new OaidListener() {
            @Override
            public void onOAIDGetError(Exception e) {
                ReqCfg.init(getChannel(), 2013, "2.0.1.3", "com.evtedex.mobile", "", false);
            }

            @Override
            public void onOAIDGetComplete(String oaidId) {
                ReqCfg.init(getChannel(), 2013, "2.0.1.3", "com.evtedex.mobile", oaidId, false);
            }
        });
        DeviceManager.getInstance().upload(mLocalApplication);
        //广告
        AdManager.getInstance().toReqAdList();//请求列表广告
        //预请求
        PreManager.getInstance().toGetSysInit(new PreListener() {
            @Override
            public void onPre(SysInitRespInfo sysInitRespInfo) {
                if (splashListener != null && splashListener.get() != null) {
                    splashListener.get().reqFinish();
                }
                //数据收集
                StatisticsManager.getInstance().init(LocalApplication.getInstance(), PreManager.getInstance().openCode(1003));
                StatisticsManager.getInstance().toCollectUserData("Software_start");
                //初始化请求过程 网络请求并启动
                DataManager.getInstance().init(LocalApplication.getInstance(), mOnNetworkResponseListener);
                //rtc客户端开关
                RtcAgentManager.getInstance().setAgentAllSwitch(RtcAgentManager.AgentType.Control, PreManager.getInstance().openCode(1009));
                RtcAgentManager.getInstance().setAgentAllSwitch(RtcAgentManager.AgentType.WebRtc, PreManager.getInstance().openCode(1010));
            }
        });

        AdManager.getInstance().toReqAdList();//请求列表广告
    }

    //域名解析监听
    private DomainModelCallBack mDomainModelCallBack = new DomainModelCallBack() {
        @Override
        public void error() {
            MLog.d("获取域名失败");
        }

        @Override
        public void success() {
            //初始化操作
            initLocal(null);
            MLog.d("获取域名成功");
            //上传初始化>>数据
            ObsKeyUploadManager.getInstance().init(mLocalApplication);
        }
    };

    //定位监听
    private final LocationResultCallBack locationCallback = new LocationResultCallBack() {
        @Override
        public void callBack(LocalInfo localInfo) {
            MLog.d("dev", "定位==>" + JsonUtil.toJson(localInfo));
            EventBus.getDefault().post(new Event.LocationFinish());
        }
    };

    public void kill() {
        System.exit(0);
    }

    public String getChannel() {
        //获取渠道
        String channel = "main";
        try {
            channel = getPackageManager().getApplicationInfo(getPackageName(), 128).metaData
                    .getString(FlavorUtils.isEcalc() ? "CHANNEL" : "UMENG_CHANNEL");
            if (TextUtils.isEmpty(channel)) {
                return "main";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    private Handler handler;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNetWork(Event.ChangeNetWork changeNetWork) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    private final Runnable runnableHeart = new Runnable() {
        @Override
        public void run() {
            if (!CommonConstant.isChangeToken) {
                if (mHttpTask == null) {
                    mHttpTask = new HttpTask();
                }
                mHttpTask.subscribe();
                mHttpTask.startTask(
                        HttpManager.getInstance().UserOnLineHeartbeat()
                        , new Consumer<BaseWrapperResInfo>() {
                            @Override
                            public void accept(BaseWrapperResInfo response) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

            }
            handler.postDelayed(runnableHeart, 60000);
        }
    };

    public void startImHeart() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(runnableHeart);
    }

    public void stopImHeart() {
        if (handler != null) {
            handler.removeCallbacks(runnableHeart);
            handler = null;
        }
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mHttpTask == null) {
                mHttpTask = new HttpTask();
            }
            mHttpTask.subscribe();
            mHttpTask.startTask(
                    HttpManager.getInstance().getIPJson()
                    , new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            if (!StringUtil.isBlank(response)) {
                                MLog.d("获取getIPJson", response);
                                CommonConstant.netWorkIpInfo = JsonUtil.parsData(response, NetWorkModel.NetWorkIpInfo.class);
                                if (mHttpTask != null) {
                                    mHttpTask.startTask(
                                            HttpManager.getInstance().getIPJson2()
                                            , new Consumer<String>() {
                                                @Override
                                                public void accept(String response) throws Exception {
                                                    if (!StringUtil.isBlank(response)) {
                                                        MLog.d("获取getIPJson2", response);
                                                        NetWorkModel.NetWorkIpInfo2 netWorkIp2 = JsonUtil.parsData(response, NetWorkModel.NetWorkIpInfo2.class);
                                                        CommonConstant.netWorkIpInfo.city = StringUtil.isBlank(netWorkIp2.city) ? "" : netWorkIp2.city;
                                                        CommonConstant.netWorkIpInfo.regionName = StringUtil.isBlank(netWorkIp2.province) ? "" : netWorkIp2.province;
                                                        mOnNetworkResponseListener.onNetworkResponse(CommonConstant.netWorkIpInfo);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                }
                                            });
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

        }
    };

}
