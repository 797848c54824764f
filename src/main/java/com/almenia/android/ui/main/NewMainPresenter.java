/*
 * Drives the main screen: subscribe picks which connection line to use and sets an agent switch
 * from it, and initData starts timed jobs on one Handler, resumes unfinished uploads, logs into
 * IM, sends push and device reports, clears launcher badges and schedules ad dialogs. A polling
 * runnable fetches the newest message every minute and posts an event that this same presenter
 * consumes to drive the view's red point. About one second after initData, getSensor registers one
 * listener for each of three sensor types; each listener records one reading, and when the last
 * one arrives toUpData sends a device profile built by getExtentBean. unsubscribe cancels the
 * Handler and unregisters the remaining listeners and the event bus, so initData must run after
 * subscribe and before unsubscribe.
 */
package com.almenia.android.ui.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.SignUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.ObsManager;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.qiniu.android.utils.StringUtils;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.ChangeLineBean;
import com.almenia.data.bean.buildbean.UpExtendJson;
import com.almenia.data.bean.buildbean.extendjson.CellBean;
import com.almenia.data.bean.buildbean.extendjson.DeviceData;
import com.almenia.data.bean.buildbean.extendjson.DimBean;
import com.almenia.data.bean.buildbean.extendjson.ExtendJson;
import com.almenia.data.bean.buildbean.extendjson.PR;
import com.almenia.data.bean.buildbean.extendjson.PReceipt;
import com.almenia.data.bean.buildbean.extendjson.SensorsItem;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.req.GetIMServiceAccountRespInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAdvertiseResponse;
import com.almenia.data.bean.resp.GetIMAccountRespInfo;
import com.almenia.data.bean.resp.LoginInitResInfo;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.MsgListRespInfo;
import com.almenia.data.bean.resp.UploadFileSuccessRespInfo;
import com.almenia.data.model.UserManager;
import com.wyc.libtxim.IMManager;

import com.blankj.utilcode.util.RomUtils;

import io.reactivex.functions.Consumer;
import io.realm.RealmResults;
import io.realm.Realm;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class NewMainPresenter extends NewMainContract.Presenter {
    /**
     * Set by initData and read later by runnableUpData and toUpData, so sensor collection and the
     * profile upload depend on initData having run first.
     */
    private Context context;
    /**
     * Shared by the sensor, message and ad runnables; unsubscribe clears and nulls it, which is
     * why refreshMsg checks it for null.
     */
    private Handler handler = new Handler();
    /**
     * Latest model id received through the CurrentModelID event; stays 0 until one arrives, and is
     * passed to setFragmentBg on page changes.
     */
    private long currentModelID = 0;
    /**
     * Filled in initData from AdManager; each initData call appends to it rather than replacing
     * it.
     */
    private List<AdInfo> adList8 = new ArrayList<>();

    @Override
    public void subscribe() {
        super.subscribe();
        // Registers the @Subscribe handlers below; unsubscribe undoes this before tearing down the
        // agent manager.
        Event.register(this);

        // The last connected line type is stored per user under the prefix plus user id; a value
        // of 0 or less is treated as no earlier connection.
        int type = SharedPreUtil.getInt(BaseApplication.getAppContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId());
        List<ChangeLineBean> changeLineBeans = PreManager.getInstance().getLineList(BaseApplication.getAppContext());
        boolean isFindLine = false;
        int openLineType = 0;
        // No earlier line: the first open line in list order is stored and used; if none is open,
        // type keeps its non-positive value.
        if (type <= 0) {
            //取已经打开的线路类型
            if (changeLineBeans != null) {
                for (ChangeLineBean bean : changeLineBeans) {
                    if (bean.isOpen) {
                        openLineType = bean.mType;
                        //默认选中已经开启的线路进行连接
                        type = bean.mType;
                        SharedPreUtil.put(BaseApplication.getAppContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), openLineType);
                        break;
                    }
                }
            }
        } else {//如果上一次有过连接
            // With an earlier line, this loop has no break, so openLineType ends as the last open
            // line in the list, or 0 when none is open.
            if (changeLineBeans != null) {
                for (ChangeLineBean bean : changeLineBeans) {
                    if (bean.mType == type) {
                        isFindLine = true;
                    }
                    if (bean.isOpen) {
                        openLineType = bean.mType;
                    }
                }
            }

            // The stored type is kept only if the list still contains it; otherwise the last open
            // line, or 0, replaces it both in storage and here. Example: stored 2 with list {1
            // open, 3 open} gives type 3.
            if (!isFindLine) {
                SharedPreUtil.put(BaseApplication.getAppContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), openLineType);
                type = openLineType;
            }
        }

        // Line types 3 and 4 turn the Control agent off; any other value, including 0 for no line,
        // turns it on. In the example above, type 3 turns it off.
        if (type == 3 || type == 4) {
            RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, false);
        } else {
            RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, true);
        }

        // Sent on every subscribe so the server receives the locally stored mask flag.
        setUserNotifySwitchWithMask();
    }

    /**
     * 设置推送响铃
     *
     * @param msgPushSound
     */
    private void setNotificationMusic(boolean msgPushSound) {
        //android8.0及以上需要指定渠道
        NotificationManager notificationManager = (NotificationManager) LocalApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel is created only while the app has none, so the sound choice takes effect on
        // the first call only; later calls leave existing channels unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Util.isCollectionEmpty(notificationManager.getNotificationChannels())) {
            String CHANNEL_ID = "upush_default";//自定义
            String CHANNEL_NAME = "Default";//自定义
            int importance = NotificationManager.IMPORTANCE_DEFAULT;//设置重要等级
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            //指定渠道的铃声
            notificationChannel.setSound(msgPushSound ? Settings.System.DEFAULT_NOTIFICATION_URI : null, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (msgPushSound ? Notification.AUDIO_ATTRIBUTES_DEFAULT : null) : null);//设置是否应在此渠道的通知圆点
            notificationChannel.setShowBadge(true);
            //指定渠道
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 设置是否显示遮罩
     */
    private void setUserNotifySwitchWithMask() {
        // The flag defaults to false when it was never stored; the request's result and any error
        // are both ignored.
        boolean showMask = SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sp_app_mask_enabled", false);
        mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(3, showMask), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    @SuppressLint("MissingPermission")
    public void initData(Context context) {

        // Must be set before the delayed runnableUpData runs, because getSensor and getExtentBean
        // read it.
        this.context = context;

        // Timing on the shared handler: sensor collection after 1 s, the first message poll after
        // 2 s, and the ad runnable after 0.5 s further below; unsubscribe cancels whichever has
        // not run yet.
        this.handler.postDelayed(runnableUpData, 1000);

        ErrorManager.getInstance().getJobStateTime();
        //启动自动获取消息
        handler.postDelayed(msgRunnable, 2000);
        //继续未完成的上传
        List<UpLoadRealmBean> realmBeans = RealmManager.getInstance().queryAll(UpLoadRealmBean.class);
        // Only records below 100 percent whose local file still exists are resumed; records whose
        // file is gone stay in the database untouched.
        if (realmBeans != null) {
            for (UpLoadRealmBean bean : realmBeans) {
                if (bean.progress < 100) {
                    File f = new File(bean.filePath);
                    if (f.exists()) {
                        ObsManager.getInstance().upload(f, bean.fileMD5, bean.rUpLoadFilePath, bean.token);
                    }
                }
            }
        }

        //获取用户IM信息
        if (PreManager.getInstance().openCode(1004)) {
            // Runs only when the feature code check passes. On success the IM info is stored, IM
            // logs in with it and the heartbeat starts; errors are ignored and leave IM logged
            // out.
            mHttpTask.startTask(HttpManager.getInstance().getIMAccount(), new Consumer<GetIMAccountRespInfo>() {
                @Override
                public void accept(GetIMAccountRespInfo respInfo) throws Exception {
                    if (respInfo != null) {
                        UserManager.getInstance().setIMInfo(respInfo.IMInfo);
                        IMManager.getInstance().login(LocalApplication.getInstance(), PreManager.getInstance().getImAppID(), respInfo.IMInfo.IMAccount, respInfo.IMInfo.IMUserSign);
                        LocalApplication.getInstance().startImHeart();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
        // Skipped for two build flavors; for the others, the assigned service account is stored on
        // IMManager.
        if (!FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()) {
            //获取用户分配的客服
            mHttpTask.startTask(HttpManager.getInstance().getAssignCustomerService(), new Consumer<GetIMServiceAccountRespInfo>() {
                @Override
                public void accept(GetIMServiceAccountRespInfo response) throws Exception {
                    if (response != null)
                        IMManager.getInstance().customerServiceAccount = response.CustomerServiceIMAccount;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
        //绑定PushToken
        PreManager.getInstance().toBindPushToken();

        // Channel-specific activation reports; the second one is sent only when a token was saved
        // earlier.
        if (ReqCfg.ChannelName.equals("oppo")) {
            HttpManager.getInstance().toSendOppo(1);
        }

        if (ReqCfg.ChannelName.equals("vivo")) {
            String vivoToken = SharedPreUtil.getString(BaseApplication.getAppContext(), "sp_vivo_token", "");
            if (!StringUtils.isBlank(vivoToken)) {
                HttpManager.getInstance().toSendVIVO("ACTIVATION", vivoToken);
            }
        }

        PreManager.getInstance().getPhoneParamData();
        //设置通知栏响铃
        mHttpTask.startTask(HttpManager.getInstance().LoginInit(), new Consumer<LoginInitResInfo>() {
            // On success the channel sound follows the server's MsgPushSound; on any failure the
            // error callback below creates the channel silent.
            @Override
            public void accept(LoginInitResInfo initResInfo) throws Exception {
                if (initResInfo != null) {
                    setNotificationMusic(initResInfo.MsgPushSound);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setNotificationMusic(false);
            }
        });

        // Process-wide flags make the device match report go out at most once per process, and
        // only once network info is present; the flag is set before the request, so a failed
        // request is not retried.
        if (!CommonConstant.isUpUserData && CommonConstant.hasNetworkInfo) {
            CommonConstant.isUpUserData = true;
            mHttpTask.startTask(HttpManager.getInstance().ReportUserLoginDeviceMatch(), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo waitCountResInfo) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }

        // Resets the launcher badge count to zero, then on one vendor ROM also resets it through
        // that launcher's own content provider.
        ShortcutBadger.removeCount(BaseApplication.getAppContext());
        ShortcutBadger.applyCount(BaseApplication.getAppContext(), 0);
        //清除华为桌面角标
        if (RomUtils.isHuawei()) {
            String launcherClassName = getLauncherClassName(BaseApplication.getAppContext());
            if (TextUtils.isEmpty(launcherClassName)) {
                // Returning here when the package has no launch intent also skips the ad loading
                // below.
                return;
            }
            Bundle localBundle = new Bundle();
            localBundle.putString("package", LocalApplication.getInstance().getPackageName());
            localBundle.putString("class", launcherClassName);
            localBundle.putInt("badgenumber", 0);
            // Passes the package, the launcher activity class and a count of 0 to the provider's
            // change_badge call.
            LocalApplication.getInstance().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, localBundle);
        }

        //加载广告信息
        adList8.addAll(AdManager.getInstance().getAdList(8));
        // Either way the ad runnable runs after 500 ms; a non-empty list is handed to the view
        // first.
        if (adList8 != null && adList8.size() > 0) {
            mView.setAd8(adList8);
            handler.postDelayed(mainAdRunnable, 500);
        } else {
            handler.postDelayed(mainAdRunnable, 500);
        }
    }

    @Override
    public void collectData(String key) {
        // Thin forward to StatisticsManager; setPageSelect wraps its calls in try/catch.
        StatisticsManager.getInstance().toCollectUserData(key);
    }

    /**
     * Builds the profile that toUpData uploads: SIM and network operator, build fields, free and
     * total disk, MCC and MNC, network kind, language, system properties, sensor readings and
     * display metrics.
     */
    private ExtendJson getExtentBean(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ExtendJson bean = new ExtendJson();
        if (tm != null) {
            String operatorName = tm.getSimOperatorName();
            bean.operator = operatorName;
        }
        bean.model = Build.MODEL;
        bean.brand = Build.BRAND;
        bean.disk = getDisk();
        bean.sdk = String.valueOf(Build.VERSION.SDK_INT);
        bean.device = Build.DEVICE;
        CellBean cell = new CellBean();
        // The configuration reports 0 for mcc or mnc when they are undefined, for example with no
        // SIM.
        int mcc = context.getResources().getConfiguration().mcc;
        int mnc = context.getResources().getConfiguration().mnc;
        cell.mcc = mcc;
        cell.mnc = mnc;
        bean.cell = cell;
        bean.network = getNetWork(context);
        bean.lang_code = Locale.getDefault().getLanguage();
        bean.lang = Locale.getDefault().getDisplayLanguage();
        bean.product = Build.PRODUCT;
        PReceipt pReceipt = new PReceipt();
        bean.p_receipt = pReceipt;
        PR info = new PR();
        pReceipt.pr = info;
        // Each property goes through getSysProp, so a missing property or a reflection failure
        // yields an empty string instead of an exception.
        info.ac = getSysProp("ro.dalvik.vm.native.bridge");
        info.ah = getSysProp("ro.zygote");
        info.ai = getSysProp("ro.allow.mock.location");
        info.ak = getSysProp("dalvik.vm.isa.arm.features");
        info.al = getSysProp("dalvik.vm.isa.arm.variant");
        info.am = getSysProp("dalvik.vm.isa.arm64.features");
        info.an = getSysProp("dalvik.vm.isa.arm64.variant");
        info.ap = getSysProp("ro.build.user");
        info.ar = getSysProp("ro.build.user");
        info.as = getSysProp("ro.product.cpu.abi");
        info.at = getSysProp("ro.product.cpu.abilist");
        info.au = getSysProp("ro.product.cpu.abilist32");
        info.av = getSysProp("ro.product.cpu.abilist64");

        bean.advertiserId = "";
        bean.carrier = tm.getNetworkOperatorName();

        DeviceData data = new DeviceData();
        bean.deviceData = data;
        // SensorCount and the readings come from getSensor and the listeners; toUpData calls this
        // method only after the last awaited listener has added its item.
        data.sensorNum = SensorCount;
        data.sensors = extentJsonDeviceData.sensors;

        bean.cpu_abi = Build.CPU_ABI;
        bean.build_display_id = getSysProp("ro.build.display.id");

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Masking screenLayout keeps only the size class bits, which gives 1 to 4 for small
        // through xlarge, or 0 when undefined.
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        DimBean dim = new DimBean();
        bean.dim = dim;
        // Display values are sent as strings; xdpi and ydpi keep their float form, for example
        // "420.0".
        dim.xdp = String.valueOf(dm.xdpi);
        dim.ydp = String.valueOf(dm.ydpi);
        dim.x_px = String.valueOf(dm.widthPixels);
        dim.y_px = String.valueOf(dm.heightPixels);
        dim.d_dpi = String.valueOf(dm.densityDpi);
        dim.d_dpi = String.valueOf(dm.densityDpi);
        dim.size = String.valueOf(size);

        return bean;
    }

    /**
     * 获取默认launcher class
     *
     * @param context Context
     * @return launcher class name
     */
    private String getLauncherClassName(Context context) {
        // Returns an empty string when there is no launch intent, and initData then skips the
        // badge reset.
        ComponentName componentName = getLauncherComponentName(context);
        if (componentName == null) {
            return "";
        }
        return componentName.getClassName();
    }


    /**
     * 获取默认launcher ComponentName
     *
     * @param context Context
     * @return launcher ComponentName
     */
    private static ComponentName getLauncherComponentName(Context context) {
        // The launch intent's component is this app's own launcher activity, not the home app.
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcherIntent != null) {
            return launcherIntent.getComponent();
        }
        return null;
    }

    /**
     * Total number of sensors the device reports; set by getSensor and copied into the profile.
     */
    private int SensorCount;
    private void toUpData() {
        MLog.e("my埋点", "toUpData");
        // The ISP comes from CommonConstant.netWorkIpInfo when present and non-empty; otherwise it
        // is empty.
        String isp = CommonConstant.netWorkIpInfo != null && !TextUtils.isEmpty(CommonConstant.netWorkIpInfo.isp) ? CommonConstant.netWorkIpInfo.isp : "";
        UpExtendJson upExtendJson = new UpExtendJson();
        upExtendJson.operator = isp;
        // Checks run in the order 5G, 4G, wifi, so a device matching none of them gets the
        // fallback label.
        upExtendJson.netType = NetworkUtils.is5G() ? "5G" : NetworkUtils.is4G() ? "4G" : NetworkUtils.isWifiConnected() ? "wifi" : "未知";
        upExtendJson.UserID = UserManager.getInstance().getUserId();
        upExtendJson.sign = SignUtil.getandroidsign(BaseApplication.getAppContext());
        // The profile is serialized to a JSON string and nested as a string field inside the outer
        // JSON sent under up_netinfo.
        upExtendJson.extendJson = JsonUtil.toJson(getExtentBean(context));
        MLog.e("my埋点", upExtendJson.extendJson);
        StatisticsManager.getInstance().toStatisticsData("up_netinfo", JsonUtil.toJson(upExtendJson));
    }

    /**
     * Maps a sensor type to the sensor found for it; the listeners read vendor and name from here,
     * and a later sensor of the same type replaces an earlier one.
     */
    private HashMap<Integer, Sensor> sensorHashMap = new HashMap<>();

    /**
     * Readings still awaited: getSensor adds one per registration, each listener subtracts one,
     * and toUpData runs when the count reaches 0.
     */
    private int needSensorCount = 0;
    /**
     * Lists all sensors, records their count, and registers a listener for every accelerometer,
     * magnetic field and gyroscope sensor. Example: a device with an accelerometer and a gyroscope
     * but no magnetometer sets the counter to 2, and the upload fires after both first readings.
     * If none of these types are present the counter stays 0 and no upload happens. The returned
     * string is the list's toString; runnableUpData ignores it.
     */
    public String getSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> allSensors;
        // 获取全部传感器列表
        allSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        SensorCount = allSensors.size();
        for (Sensor sensor : allSensors) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                sensorHashMap.put(Sensor.TYPE_ACCELEROMETER, sensor);
                needSensorCount += 1;
                sensorManager.registerListener(sensorEventListener1,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                sensorHashMap.put(Sensor.TYPE_MAGNETIC_FIELD, sensor);
                needSensorCount += 1;
                sensorManager.registerListener(sensorEventListener2,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                sensorHashMap.put(Sensor.TYPE_GYROSCOPE, sensor);
                needSensorCount += 1;
                sensorManager.registerListener(sensorEventListener4,
                        sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        return allSensors.toString();
    }

    // 重力感应器监听器
    private SensorEventListener sensorEventListener1 = new SensorEventListener() {
        // Handles only the first accelerometer event: it appends a SensorsItem with type, vendor,
        // name and every value, counts down, then unregisters itself and nulls its field so
        // unsubscribe skips it.
        @Override
        // 重力感应器感应获得变化数据
        public void onSensorChanged(SensorEvent event) {
            MLog.e("my埋点", "sensorEventListener1");
            // The shared list is created lazily by whichever listener reports first.
            if (extentJsonDeviceData.sensors == null) {
                extentJsonDeviceData.sensors = new ArrayList<>();
            }
            SensorsItem sensorsItem = new SensorsItem();
            sensorsItem.sT = Sensor.TYPE_ACCELEROMETER;
            Sensor sensor = sensorHashMap.get(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorsItem.sV = sensor.getVendor();
                sensorsItem.sN = sensor.getName();
            }
            sensorsItem.sVS = new ArrayList<>();
            // The number of values depends on the sensor type, so sVS holds exactly as many floats
            // as the event carries.
            for (float floatData : event.values) {
                sensorsItem.sVS.add(floatData);
            }
            extentJsonDeviceData.sensors.add(sensorsItem);
            needSensorCount--;
            // The item is added before counting down, so when the last reading triggers toUpData,
            // every reading is already in the list.
            if (needSensorCount == 0) {
                toUpData();
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorEventListener1);
                sensorEventListener1 = null;
            }
        }

        @Override
        // 重力感应器传感器获得精度变化
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    // 磁场传感器监听器
    private SensorEventListener sensorEventListener2 = new SensorEventListener() {
        // Same one-shot pattern as the accelerometer listener, for the magnetic field sensor.
        @Override
        // 磁场传感器获得变化数据
        public void onSensorChanged(SensorEvent event) {
            MLog.e("my埋点", "sensorEventListener2");
            if (extentJsonDeviceData.sensors == null) {
                extentJsonDeviceData.sensors = new ArrayList<>();
            }
            SensorsItem sensorsItem = new SensorsItem();
            sensorsItem.sT = Sensor.TYPE_MAGNETIC_FIELD;
            Sensor sensor = sensorHashMap.get(Sensor.TYPE_MAGNETIC_FIELD);
            if (sensor != null) {
                sensorsItem.sV = sensor.getVendor();
                sensorsItem.sN = sensor.getName();
            }
            sensorsItem.sVS = new ArrayList<>();
            for (float floatData : event.values) {
                sensorsItem.sVS.add(floatData);
            }
            extentJsonDeviceData.sensors.add(sensorsItem);
            needSensorCount--;
            if (needSensorCount == 0) {
                toUpData();
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorEventListener2);
                sensorEventListener2 = null;
            }

        }

        @Override
        // 磁场传感器获得精度变化
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    // 陀螺仪监听器
    private SensorEventListener sensorEventListener4 = new SensorEventListener() {
        // Same one-shot pattern, for the gyroscope.
        @Override
        // 陀螺仪获得变化数据
        public void onSensorChanged(SensorEvent event) {
            MLog.e("my埋点", "sensorEventListener4");
            if (extentJsonDeviceData.sensors == null) {
                extentJsonDeviceData.sensors = new ArrayList<>();
            }
            SensorsItem sensorsItem = new SensorsItem();
            sensorsItem.sT = Sensor.TYPE_GYROSCOPE;
            Sensor sensor = sensorHashMap.get(Sensor.TYPE_GYROSCOPE);
            if (sensor != null) {
                sensorsItem.sV = sensor.getVendor();
                sensorsItem.sN = sensor.getName();
            }
            sensorsItem.sVS = new ArrayList<>();

            for (float floatData : event.values) {
                sensorsItem.sVS.add(floatData);
            }
            extentJsonDeviceData.sensors.add(sensorsItem);
            needSensorCount--;
            if (needSensorCount == 0) {
                toUpData();
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorEventListener4);
                sensorEventListener4 = null;
            }

        }

        @Override
        // 陀螺仪获得精度变化
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * Set in getSensor; unsubscribe uses it to unregister listeners that are still waiting, then
     * nulls it.
     */
    private SensorManager sensorManager;

    /**
     * Gathers the readings from all three listeners; getExtentBean copies its list into the
     * uploaded profile.
     */
    private DeviceData extentJsonDeviceData = new DeviceData();


    /**
     * Calls the hidden SystemProperties.get(String) through reflection; any failure, including a
     * null result, is caught and gives an empty string.
     */
    public String getSysProp(String property) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            return method.invoke(null, property).toString();
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Returns WIFI when the Wi-Fi network is connected or connecting. Otherwise it uses the active
     * network's type, mapping Wi-Fi and mobile and giving unknown for other types, for no active
     * network, or when there is no ConnectivityManager.
     */
    public String getNetWork(Context context) {
        String netMode = "unknown";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return netMode;
        }
        NetworkInfo network = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (network != null && (network.isConnectedOrConnecting())) {
            netMode = "WIFI";
            return netMode;
        }
        network = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (network != null && (network.isConnectedOrConnecting())) {
            netMode = "MOBILE";
            return netMode;
        }

        network = connManager.getActiveNetworkInfo();
        if (network != null) {
            int type = network.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    netMode = "WIFI";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    netMode = "MOBILE";
                    break;
                default:
                    netMode = "unknown";
                    break;
            }
        }
        return netMode;
    }

    /**
     * 获取手机内部空间的大小
     *
     * @return
     */
    public String getDisk() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            // Sizes come from block counts times block size, as longs, for the data partition.
            // Example: 10737418240 bytes free of 68719476736 gives "10240/65536".
            long availableSize = availableBlocks * blockSize;

            long totalblocks = stat.getBlockCountLong();

            long totalSize = totalblocks * blockSize;
            // Dividing by 2^20 converts bytes to MiB; the cast truncates, so 1.5 MiB prints as 1.
            // Any exception makes the method return an empty string.
            double cons = Math.pow(2, 20);
            return (long) (availableSize / cons) + "/" + (long) (totalSize / cons);
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Posted once by initData after 1 s to start sensor collection with the stored context.
     */
    private Runnable runnableUpData = new Runnable() {
        @Override
        public void run() {
            MLog.e("my埋点", "1");
            getSensor(context);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CurrentModelID(Event.CurrentModelID currentModelID) {
        // Keeps the latest model id for page background changes; a null event is ignored.
        if (currentModelID != null) {
            this.currentModelID = currentModelID.modelID;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setModel(Event.ShowMode showMode) {
        // Stores the display model in shared preferences before updating the view, so the choice
        // persists.
        if (showMode != null) {
            SharedPreUtil.put(BaseApplication.getAppContext(), "sp_p_model", showMode.model);
            mView.setModel(showMode.model);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void unsubscribe() {
        // Removes every pending callback, which stops the message poll, the ad runnable and a
        // sensor start not yet run; the handler is then nulled so refreshMsg does nothing
        // afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//移除所有handler的消息
            handler = null;
        }

        // Only listeners that never reported are unregistered here, because each listener nulls
        // its own field after its first reading.
        if (sensorManager != null) {
            if (sensorEventListener1 != null) {
                sensorManager.unregisterListener(sensorEventListener1);
                sensorEventListener1 = null;
            }
            if (sensorEventListener2 != null) {
                sensorManager.unregisterListener(sensorEventListener2);
                sensorEventListener2 = null;
            }
            if (sensorEventListener4 != null) {
                sensorManager.unregisterListener(sensorEventListener4);
                sensorEventListener4 = null;
            }
            sensorManager = null;
        }
        Event.unregister(this);
        super.unsubscribe();
        RtcAgentManager.getInstance().destory();
    }

    /**
     * Sticky, so an upload result posted while this presenter was not registered is delivered when
     * it registers. The sticky event is removed only once the server report succeeds, so after a
     * failed report it is delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toRemoveSendItem(Event.removeSendItem removeSendItem) {
        MLog.e("WYC", "报备文件上传成功");
        if (removeSendItem == null)
            return;
        // Reload results are ignored entirely.
        if (removeSendItem.isReload)
            return;
        if (removeSendItem.isSuccess) {
            //显示云端分页
            Event.post(new Event.FileVpToPage(1));
        }
        UpLoadRealmBean bean = removeSendItem.bean;
        // Without a bean nothing is reported, although a success has already posted the page
        // switch above.
        if (bean == null)
            return;
        // Only successful uploads are reported. uploadType 1 also refreshes the installed app list
        // and is reported with code 5, other types with 2; the package name and version are also
        // sent joined by a comma.
        if (bean != null && removeSendItem.isSuccess) {
            if (bean.uploadType == 1) {
                // 刷新安装App列表
                Event.post(new Event.QuickUploadAppEvent(bean.fileMD5, bean.rUpLoadFilePath));
            }
            //成功一个,可以刷新一下列表
            MLog.d("WYC", "上传完成fragment重新刷新列表");
            /**
             * 接口上报
             */
            mHttpTask.startTask(HttpManager.getInstance().UploadFileSuccess(bean.fileName, bean.rUpLoadFilePath, bean.fileMD5, bean.totalByte, bean.FileType,
                    (bean.uploadType == 1 ? 5 : 2), bean.packageName + "," + bean.versionCode, bean.packageName, bean.versionCode + ""), new Consumer<UploadFileSuccessRespInfo>() {
                @Override
                public void accept(UploadFileSuccessRespInfo baseWrapperResInfo) throws Exception {
                    if (baseWrapperResInfo != null) {
                        EventBus.getDefault().post(new Event.toRefreshCapacity(baseWrapperResInfo.UploadFileSize));
                        EventBus.getDefault().post(new Event.toRefreshFileList());
                        try {
                            // Deletes only the first record that matches the file MD5 and the
                            // current user, so a duplicate record for the same file stays. A Realm
                            // error is printed and does not stop the sticky removal below.
                            Realm realm = RealmManager.getRealm();
                            final RealmResults realmBeans = realm
                                    .where(UpLoadRealmBean.class)
                                    .equalTo("fileMD5", bean.fileMD5)
                                    .equalTo("Uid", UserManager.getInstance().getUserInfo().UserID)
                                    .findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realmBeans.deleteFirstFromRealm();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MLog.e("WYC", "mian 报备文件上传成功 移除sticky");
                        EventBus.getDefault().removeStickyEvent(removeSendItem);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure only a toast is shown; the sticky event and the local record both
                    // stay.
                    Toaster.show(R.string.file_upload_backup_fail);
                }
            });
        }
    }


    @Override
    public void refreshMsg() {
        // Cancels the pending poll and runs one now; the run reschedules itself, so the 60 s cycle
        // restarts from this call.
        if (handler != null) {
            handler.removeCallbacks(msgRunnable);
            handler.post(msgRunnable);
        }
    }

    /**
     * Polls for the newest message every 60 seconds. While CommonConstant.isChangeToken is set,
     * the request is skipped but the next run is still scheduled.
     */
    private Runnable msgRunnable = new Runnable() {
        @Override
        public void run() {

            if (!CommonConstant.isChangeToken) {
                mHttpTask.startTask(HttpManager.getInstance().getMsgList(1, 1), new Consumer<MsgListRespInfo>() {
                    @Override
                    public void accept(MsgListRespInfo msgListRespInfo) throws Exception {
                        if (msgListRespInfo != null) {
                            if (msgListRespInfo.MsgData != null && msgListRespInfo.MsgData.size() > 0) {
                                MsgInfo info = msgListRespInfo.MsgData.get(0);
                                if (info != null) {
                                    long lastMsgId = SharedPreUtil.getLong(BaseApplication.getAppContext(), "splastmsgid" + UserManager.getInstance().getUserId());
                                    // A newest id that differs from the stored per-user last id
                                    // marks the message unread and asks for the popup and the red
                                    // point.
                                    if (lastMsgId != info.ID) {
                                        CommonConstant.currentMsgContent = !StringUtil.isBlank(info.Title) ? info.Title : "";
                                        CommonConstant.currentMsgIsLook = false;

                                        MLog.e("showMsgCount", "发送弹窗消息1");
                                        EventBus.getDefault().post(new Event.toShowMsgCount(true, true, info));
                                    } else {
                                        // Same id: the message counts as read. Since this branch
                                        // runs only when the ids match, the check below posts an
                                        // empty MsgInfo whenever a stored notice message exists.
                                        CommonConstant.currentMsgContent = !StringUtil.isBlank(info.Title) ? info.Title : "";
                                        CommonConstant.currentMsgIsLook = true;

                                        MsgInfo msgInfo1 = PreManager.getInstance().getNoticeMsg();
                                        if (msgInfo1 != null) {
                                            if (lastMsgId != info.ID) {
                                                MLog.e("showMsgCount", "发送弹窗消息2");
                                                EventBus.getDefault().post(new Event.toShowMsgCount(false, false, msgInfo1));
                                            } else {
                                                MLog.e("showMsgCount", "发送弹窗消息3");
                                                EventBus.getDefault().post(new Event.toShowMsgCount(false, false, new MsgInfo()));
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
            }

            // Rescheduled whatever the request outcome; the reply arrives asynchronously and does
            // not affect timing.
            handler.postDelayed(this, 60 * 1000);
        }
    };


    //展示弹窗消息红点处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShowMsgCount(Event.toShowMsgCount showMsgCount) {
        // Consumes the events posted by msgRunnable. For show, a message with MsgDisplay 1 gets
        // the red point only when its id is above the stored last id. Otherwise the stored notice
        // message is tried under the same rules, and if it does not qualify the view is left
        // unchanged. Without show, the point is cleared using the event's message.
        if (showMsgCount != null) {
            long lastMsgId = SharedPreUtil.getLong(BaseApplication.getAppContext(), "splastmsgid" + UserManager.getInstance().getUserId());
            if (showMsgCount.show) {
                if (showMsgCount.msgInfo.MsgDisplay == 1) {
                    MLog.e("showMsgCount", "显示弹窗消息1");
                    // Example: stored id 40 and message id 41 shows the point; message id 40
                    // passes false, which hides it.
                    mView.showMsgRedPoint(lastMsgId < showMsgCount.msgInfo.ID, showMsgCount.msgInfo);

                } else {
                    MLog.e("showMsgCount", "显示弹窗消息2");
                    MsgInfo msgInfo1 = PreManager.getInstance().getNoticeMsg();
                    if (msgInfo1 != null) {
                        if (msgInfo1.MsgDisplay == 1) {
                            if (lastMsgId < msgInfo1.ID) {
                                mView.showMsgRedPoint(lastMsgId < msgInfo1.ID, msgInfo1);
                                return;
                            }
                        }
                    }

                }
            } else {
                MLog.e("showMsgCount", "显示弹窗消息3");
                mView.showMsgRedPoint(false, showMsgCount.msgInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTokenFail(Event.TokenFail showMsgCount) {
        // Drops all pending upload records, logs out of IM, clears the stored user info and opens
        // login inside one Realm transaction, then stops the IM heartbeat.
        final RealmResults realmBeans = RealmManager.getRealm().where(UpLoadRealmBean.class).findAll();
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmBeans.deleteAllFromRealm();
                IMManager.getInstance().logout();
                UserManager.getInstance().toClearSpUserInfo();
                mView.toLoginActivity();
            }
        });
        LocalApplication.getInstance().stopImHeart();
    }


    @Override
    public void setPageSelect(int position) {
        // For two flavors the mine page is position 1, and only it changes background. For the
        // others positions 0 and 2 do and are logged as information and mine entries. Statistics
        // errors are swallowed so they cannot break page switching.
        if (FlavorUtils.isKpygn() || FlavorUtils.isKpyhw()) {
            if (position == 1) {
                mView.setFragmentBg(position, currentModelID);
                try {
                    collectData("Mine_enter");
                } catch (Exception e) {

                }
            }
        } else {
            if (position == 0 || position == 2) {
                mView.setFragmentBg(position, currentModelID);
            }
            try {
                if (position == 0) {
                    collectData("Information_enter");
                } else if (position == 2) {
                    collectData("Mine_enter");
                }
            } catch (Exception e) {

            }
        }
    }

    private void loadUpdateInfo() {
    }

    private void initAd() {
    }

    /**
     * Runs once, 500 ms after initData: shows the main ad, shows the anti-addiction dialog for
     * remote logins, then requests the ad list and handles it when the request completes.
     */
    private Runnable mainAdRunnable = new Runnable() {
        @Override
        public void run() {
            //显示广告
            mView.showMainAd();
            if (UserManager.getInstance().getUserInfo().IsRemoteLogin) {
                //防沉迷
                mView.showAntiDlg();
            }
            AdManager.getInstance().toReqAdList15(UserManager.getInstance().getUserId(), new NewUserResponseListener() {
                @Override
                public void onComplete() {
                    GetAdvertiseResponse response = AdManager.getInstance().getAdvertiseNewUserEventResponse15();
                    if (response != null && !Util.isCollectionEmpty(response.AdList)) {
                        // Only the first ad in the list is considered.
                        AdInfo adInfo = response.AdList.get(0);
                        if (adInfo != null) {
                            // Ads flagged IsLoginShow appear on every run; others appear only when
                            // their id differs from the last one shown to this user. Example:
                            // stored 7, a new ad 7 is skipped, while ad 8 is shown and stored.
                            if (adInfo.IsLoginShow) {
                                mView.showAdVideoDlg(adInfo);
                                SharedPreUtil.put(BaseApplication.getAppContext(), "sp_last_ad_video_id" + UserManager.getInstance().getUserId(), adInfo.AdID);
                            } else {
                                long lastId = SharedPreUtil.getLong(BaseApplication.getAppContext(), "sp_last_ad_video_id" + UserManager.getInstance().getUserId());
                                if (lastId != adInfo.AdID) {
                                    mView.showAdVideoDlg(adInfo);
                                    SharedPreUtil.put(BaseApplication.getAppContext(), "sp_last_ad_video_id" + UserManager.getInstance().getUserId(), adInfo.AdID);
                                }
                            }
                        }
                    }
                }
            });
        }
    };

}
