/*
 * Tracks app activation, starts, next-day retention and session duration by turning timestamps
 * kept in PrefsStore into AppEvent objects passed to EventDispatcher. A single process-wide
 * instance comes from getInstance, and init must succeed first: it stores the application context
 * that every other method hands to PrefsStore, starts a background OAID lookup and derives the
 * secret key. checkAndStart either reports a start at once or only records it as pending.
 * reportPendingStart later replays that pending start once privacy consent exists.
 * recordPauseTime, saveDuration and reportDuration together measure the time between start and
 * stop and report it on the next start.
 */
package app.activation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.baidu.xenv.ac.XEH;

import app.activation.oaid.OaidListener;
import app.activation.oaid.OaidService;
import app.activation.report.EventDispatcher;
import app.activation.util.CryptoUtils;
import app.activation.util.DeviceInfoHelper;
import app.activation.util.KeyGenerator2;
import app.activation.util.Logger;
import app.activation.util.OaidFetcher;
import app.activation.util.PermissionChecker;
import app.activation.util.PrefsStore;
import app.activation.util.SdkInitializer;

import java.util.Calendar;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationManager {
    /**
     * Set by init from the encoded cache, by either background lookup and by setOaid; volatile
     * because the lookups write it from their own threads.
     */
    public volatile String oaid = "";
    /**
     * Becomes true only at the end of a fully successful init; it blocks a second init and gates
     * the pending-start replay in setPrivacyStatus and onPermissionResult.
     */
    private static volatile boolean initialized = false;
    private volatile boolean mdidDisabled = false;
    private volatile Context context;
    private volatile String appKey;
    private volatile long startTime;
    private volatile boolean startupReportEnabled = true;
    private volatile boolean sendEnabled = true;
    private volatile SecretKey secretKey;
    /**
     * Session start in milliseconds; filled lazily when zero by updateActiveState and onAppStart,
     * but overwritten with the current time by isSessionTimedOut.
     */
    private long sessionStart;
    private volatile static ActivationManager instance;

    /**
     * Double-checked locking; it relies on instance being volatile, so a thread that sees a
     * non-null value also sees the fully built object.
     */
    public static ActivationManager getInstance() {
        if (instance == null) {
            synchronized (ActivationManager.class) {
                if (instance == null) {
                    instance = new ActivationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only a stored status of 1 counts as agreed; 0, -1 and any other value do not.
     */
    private boolean isPrivacyAgreed() {
        return PrefsStore.getPrivacyStatus(context) == 1;
    }

    /**
     * Records a start that may not be reported yet by saving sessionStart as the pending start
     * time. The activation flag is recomputed only while it is not 1, so once a deferred start is
     * judged an activation, later deferred starts cannot clear that before resetSession runs.
     */
    private void updateActiveState() {
        if (sessionStart == 0) {
            sessionStart = System.currentTimeMillis();
        }
        PrefsStore.setPendingStartTime(context, sessionStart);
        int state = PrefsStore.getPendingActivateFlag(context);
        if (state != 1) {
            long timePast = (sessionStart - PrefsStore.getLastStopTime(context));
            long timePassF = (sessionStart - PrefsStore.getLastStartTime(context));
            long timePassT = PrefsStore.getActivateInterval(context);
            // Example: with a 7-day interval (604800000 ms), a start 8 days after both the last
            // stop and the last start counts as an activation; if the last stop was 2 days ago, it
            // does not.
            if (timePast >= timePassT && timePassF >= timePassT) {
                PrefsStore.setPendingActivateFlag(context, 1);
            } else {
                PrefsStore.setPendingActivateFlag(context, 0);
            }
        }

    }

    private void registerLifecycleCallbacks() {
        // Start and stop tracking needs an Application; with any other context only an error is
        // logged.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
        } else {
            Logger.error("init方法传入的Context对象不是Application的实例，无法监测App的激活和启动状态");
        }
    }

    /**
     * Reports the start at once, using the same activation rule as updateActiveState but without
     * storing a pending state.
     */
    private void onAppStart() {
        if (sessionStart == 0) {
            sessionStart = System.currentTimeMillis();
        }
        long timePast = (sessionStart - PrefsStore.getLastStopTime(context));
        long timePassF = (sessionStart - PrefsStore.getLastStartTime(context));
        long timePassT = PrefsStore.getActivateInterval(context);
        boolean isNewActiveUser = timePast >= timePassT && timePassF >= timePassT;
        reportStart(sessionStart, isNewActiveUser);
    }



    /**
     * Sends APP_RETAIN_1DAY only when currentTime falls on the calendar day after the activation
     * day (default time zone), and at most once on that day.
     */
    private void reportRetainDay(long currentTime) {
        long activTime = PrefsStore.getActivateTime(context);
        Calendar calendarInstall = Calendar.getInstance();
        calendarInstall.setTimeInMillis(activTime);
        // Calendar.add rolls into the next year, so an activation on the last day of a year yields
        // day 1 of the next; this is why both YEAR and DAY_OF_YEAR are compared.
        calendarInstall.add(Calendar.DATE, 1);
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(currentTime);
        if (calendarInstall.get(Calendar.YEAR) != calendarCurrent.get(Calendar.YEAR) || calendarInstall.get(Calendar.DAY_OF_YEAR) != calendarCurrent.get(Calendar.DAY_OF_YEAR)) {
            return;
        }
        long retainTime = PrefsStore.getRetainReportTime(context);
        Calendar calendarRetain = Calendar.getInstance();
        calendarRetain.setTimeInMillis(retainTime);
        // A zero retain time means nothing has been reported yet; a report already made on the
        // current day suppresses a second one.
        if (retainTime == 0 || calendarRetain.get(Calendar.YEAR) != calendarCurrent.get(Calendar.YEAR) || calendarRetain.get(Calendar.DAY_OF_YEAR) != calendarCurrent.get(Calendar.DAY_OF_YEAR)) {
            JSONObject params = new JSONObject();
            try {
                params.put("activate_time", activTime / 1000);
            } catch (JSONException ex) {
                Logger.debug("json exception:activate_time");
            }
            AppEvent event = new AppEvent("APP_RETAIN_1DAY", params, currentTime / 1000);
            EventDispatcher.dispatch(event);
            PrefsStore.setRetainReportTime(context, currentTime);
        }

    }

    /**
     * Static accessor that the anonymous Runnable and callback classes use to read the context
     * field.
     */
    public static Context getContext(ActivationManager activationManager) {
        return activationManager.context;
    }

    /**
     * The activation time is stored before reportRetainDay reads it, so on an activating start the
     * retain check compares against the same day and sends nothing. Event times are in seconds.
     * The last start is saved, and then any duration saved from the previous session is flushed.
     */
    private void reportStart(long startTime, boolean isNewActiveUser) {
        if (isNewActiveUser) {
            AppEvent activateEvent = new AppEvent("ACTIVATE_APP", null, startTime / 1000);
            EventDispatcher.dispatch(activateEvent);
            PrefsStore.setActivateTime(context, startTime);
        }
        AppEvent appEvent = new AppEvent("START_APP", null, startTime / 1000);
        PrefsStore.setLastStartTime(context, startTime);
        EventDispatcher.dispatch(appEvent);
        reportRetainDay(startTime);
        reportDuration();
    }

    /**
     * Both callback helpers do nothing when callback is null.
     */
    private void callSuccess(BaiduAction.b callback) {
        if (callback != null) {
            callback.a();
        }
    }

    private void callFail(BaiduAction.b callback, String msg) {
        if (callback != null) {
            callback.a(msg);
        }
    }

    /**
     * Stores the last session length in whole seconds: last stop minus the start, taking the
     * pending start when one exists. Example: start 1,000,000 ms and stop 61,000,000 ms give 60000
     * s. It reads the stored stop, so recordPauseTime must run first.
     */
    public void saveDuration() {
        long pauseTime = PrefsStore.getPendingStartTime(context);
        if (pauseTime == 0) {
            pauseTime = PrefsStore.getLastStartTime(context);
        }
        long duration = (PrefsStore.getLastStopTime(context) - pauseTime) / 1000;
        PrefsStore.setDuration(context, duration);
        PrefsStore.setDurationStartTime(context, pauseTime / 1000);
    }

    /**
     * This stop time is what the activation rule, isSessionTimedOut and saveDuration subtract
     * from.
     */
    public void recordPauseTime() {
        long pauseTime = System.currentTimeMillis();
        PrefsStore.setLastStopTime(context, pauseTime);
    }


    /**
     * Without consent, the saved values stay in place for a later call. Otherwise APP_DURATION is
     * sent, timed at the stored start in seconds, and both values are then zeroed so each duration
     * is sent once.
     */
    public void reportDuration() {
        if (isPrivacyAgreed()) {
            long duration = PrefsStore.getDuration(context);
            long lastResumeTime = PrefsStore.getDurationStartTime(context);
            if (duration != 0 || lastResumeTime != 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("duration_time", duration);
                    params.put("start_app_time", lastResumeTime);
                } catch (JSONException ex) {
                    Logger.debug("json exception:app duration" + ex.getMessage());
                }
                AppEvent appEvent = new AppEvent("APP_DURATION", params, lastResumeTime);
                EventDispatcher.dispatch(appEvent);
                resetDuration();
            }
        }
    }

    /**
     * Replays a start saved by updateActiveState; resetSession then clears it so it is not sent
     * twice. A pending time of zero or less means nothing is pending.
     */
    public void reportPendingStart() {
        if (isPrivacyAgreed()) {
            long pendingStartTime = PrefsStore.getPendingStartTime(context);
            int activeState = PrefsStore.getPendingActivateFlag(context);
            if (pendingStartTime > 0) {
                reportStart(pendingStartTime, activeState == 1);
                resetSession();
            }
        }
    }



    private void resetSession() {
        PrefsStore.setPendingStartTime(context, 0);
        PrefsStore.setPendingActivateFlag(context, 0);
    }





    /**
     * Without consent, or on API 23 and above when neither the stored permission flag is 1 nor
     * READ_PHONE_STATE is granted (0 is PERMISSION_GRANTED), the start is only recorded as
     * pending. Below API 23 there are no runtime permissions, so consent alone is enough.
     */
    public void checkAndStart() {
        if (!isPrivacyAgreed()) {
            updateActiveState();
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (PrefsStore.getPermissionStatus(context) == 1) {
                onAppStart();
            } else if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                onAppStart();
            } else {
                updateActiveState();
            }
        } else {
            onAppStart();
        }
    }

    /**
     * Values other than 0, 1 and -1 are logged and ignored. A pending start is replayed here only
     * when agreeing after a successful init while the permission flag is already 1; otherwise it
     * waits for onPermissionResult.
     */
    public void setPrivacyStatus(int status) {
        Logger.info("调用隐私政策接口");
        if (status == 0 || status == 1 || status == -1) {
            boolean isAgreed;
            PrefsStore.setPrivacyStatus(this.context, status);
            if (status == 1) {
                isAgreed = true;
                XEH.setAgreePolicy(this.context, true);
            } else {
                isAgreed = false;
            }
            int reportStatus = PrefsStore.getPermissionStatus(this.context);
            if (initialized && isAgreed && reportStatus == 1) {
                reportPendingStart();
                return;
            }
            return;
        }
        Logger.debug("privacy status has invalid value");
    }

    /**
     * Any non-empty grantResults array sets the permission flag; requestCode and permissions are
     * not read. reportPendingStart still checks consent itself.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("调用授权回调接口");
        if (grantResults != null && grantResults.length > 0) {
            PrefsStore.setPermissionStatus(this.context, 1);
            if (initialized) {
                reportPendingStart();
            }
        }
    }

    /**
     * Returns at once when the stored flag says collection already happened. Below API 29 it
     * collects immediately. From API 29 it posts the work to the activity's decor view so it runs
     * on the UI thread, and a null activity skips it.
     */
    public void scheduleDeviceInfo(Activity activity) {
        if (PrefsStore.isDeviceInfoCollected(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT < 29) {
            DeviceInfoHelper.collect(this.context);
            return;
        } else if (activity == null) {
            return;
        } else {
            activity.getWindow().getDecorView().post(new Runnable() {
                public void run() {
                    DeviceInfoHelper.collect(getContext(ActivationManager.this));
                }
            });
            return;
        }
    }

    public void setActivateInterval(Context context, int activateInterval) {
        if (context != null && activateInterval > 0) {
            // The long literal keeps the product from overflowing int: 30 days is 2,592,000,000
            // ms, above Integer.MAX_VALUE. The context argument is only null-checked; the stored
            // context is used.
            PrefsStore.setActivateInterval(this.context, activateInterval * 86400000L);
        } else {
            Logger.info("输入的参数有误，设置应用激活时间间隔失败！");
        }
    }

    /**
     * Synchronized together with the initialized flag, so at most one init succeeds. Each failure
     * reports its message to the callback and leaves initialized false, so init can be called
     * again. The OAID lookup starts before the later checks and runs even if init then fails.
     */
    public synchronized void init(Context context, long appId, String channelName, BaiduAction.b callback) {
        String errorMsg;
        if (initialized) {
            Logger.warn("BaiduAction已经初始化过，不需要再次初始化");
            return;
        }
        if (context == null) {
            errorMsg = "BaiduAction初始化失败，init方法的context参数不能为null";
            Logger.error(errorMsg);
            callFail(callback, errorMsg);
            return;
        }
        // Keeps the application context, not the caller's, for the singleton's lifetime.
        this.context = context.getApplicationContext();
        this.startTime = appId;
        XEH.init(context, "YOUR_XENV_APP_ID", "YOUR_XENV_SECRET", 1);

        String oaidCache = PrefsStore.getOaid(this.context);
        if (!TextUtils.isEmpty(oaidCache)) {
            // The cache is stored encoded; decoding it makes the last known OAID available before
            // the background lookup finishes.
            this.oaid = new String(CryptoUtils.decode(oaidCache));
        }
        boolean mdidOk = isMdidDisabled();
        // Use the MSA SDK when its classes are present, otherwise ask the server for the OAID
        if (!mdidOk) {
            try {
                // Class.forName throws when either class is absent; the catch then falls back to
                // fetchOaidFromServer.
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

                // Runs on its own thread; a non-empty result replaces oaid and is cached encoded,
                // the same way fetchOaidFromServer does it.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            OaidFetcher.OaidCallback callback = new OaidFetcher.OaidCallback() {
                                public void onOaid(String oaid) {
                                    if (!TextUtils.isEmpty(oaid)) {
                                        ActivationManager.this.oaid = oaid;
                                        PrefsStore.setOaid(ActivationManager.getContext(ActivationManager.this), CryptoUtils.encode(ActivationManager.this.oaid.getBytes()));
                                    }
                                    Logger.debug("设备OAID：" + (TextUtils.isEmpty(oaid) ? "null" : oaid));
                                }
                            };
                            new OaidFetcher(callback).fetch(ActivationManager.getContext(ActivationManager.this));
                        } catch (Exception ex) {
                            Logger.warn(ex.getMessage());
                        }
                    }
                }).start();
            } catch (Exception e) {
                fetchOaidFromServer();
            }
        } else {
            fetchOaidFromServer();
        }
        if (CryptoUtils.isEmpty(channelName)) {
            errorMsg = "BaiduAction初始化失败，init方法的appKey参数不能为空";
            Logger.error(errorMsg);
            callFail(callback, errorMsg);
            return;
        }
        this.appKey = channelName;
        if (!PermissionChecker.hasRequiredPermissions(this.context)) {
            errorMsg = "BaiduAction初始化失败，请确保AndroidManifest.xml文件中添加了SDK需要的所有权限";
            Logger.error(errorMsg);
            callFail(callback, errorMsg);
            return;
        }
        try {
            // The key is derived from appKey, so this must come after the appKey check.
            this.secretKey = KeyGenerator2.createKey(this.appKey);
        } catch (Exception e2) {
            errorMsg = "BaiduAction初始化失败，通信密钥生成错误，请联系OCPC运营：" + e2.getMessage();
            Logger.error(errorMsg);
            callFail(callback, errorMsg);
            return;
        }
        // Only a call made from Application.onCreate registers the lifecycle callbacks and sets
        // initialized, which is set before SdkInitializer.start runs.
        if (CryptoUtils.isInApplicationOnCreate()) {
            registerLifecycleCallbacks();
            initialized = true;
            SdkInitializer.start(context);
            Logger.info("BaiduAction初始化成功");
            callSuccess(callback);
            return;
        }
        errorMsg = "BaiduAction初始化失败，init方法必须在'android.app.Application'类的onCreate方法中调用！";
        Logger.error(errorMsg);
        callFail(callback, errorMsg);
    }



    /**
     * Null or empty input is only logged. Longer values are cut to 256 characters and cached
     * encoded, and a later non-empty background lookup can still overwrite them.
     */
    public void setOaid(String oaid) {
        String OAIDvalue = oaid;
        if (!TextUtils.isEmpty(OAIDvalue)) {
            Logger.info("设置oaid传入参数为" + OAIDvalue);
            if (OAIDvalue.length() > 256) {
                OAIDvalue = OAIDvalue.substring(0, 256);
            }
            this.oaid = OAIDvalue;
            PrefsStore.setOaid(this.context, CryptoUtils.encode(OAIDvalue.getBytes()));
            return;
        }
        Logger.info("设置oaid传入参数为空");
    }

    public void setMdidDisabled(boolean mdidDisabled) {
        this.mdidDisabled = mdidDisabled;
    }

    /**
     * Zeros mean nothing is left for reportDuration to send.
     */
    public void resetDuration() {
        PrefsStore.setDuration(context, 0L);
        PrefsStore.setDurationStartTime(context, 0L);
    }

    public void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setStartupReportEnabled(boolean startupReportEnabled) {
        this.startupReportEnabled = startupReportEnabled;
    }

    public Context getContextValue() {
        return this.context;
    }

    public boolean isMdidDisabled() {
        return this.mdidDisabled;
    }


    /**
     * Reads the context through getInstance, which is the same singleton as this; exceptions from
     * the lookup are only logged.
     */
    public void fetchOaidFromServer() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    OaidService.getInstance().requestOaid(ActivationManager.getInstance().getContextValue(), new OaidListener() {
                        public void onOaid(String oaid) {
                            if (!TextUtils.isEmpty(oaid)) {
                                ActivationManager.this.oaid = oaid;
                                PrefsStore.setOaid(ActivationManager.getContext(ActivationManager.this), CryptoUtils.encode(ActivationManager.this.oaid.getBytes()));
                            }
                            Logger.error("用于后台查询，设备OAID的值：" + (TextUtils.isEmpty(oaid) ? "null" : oaid));
                            Logger.warn("Api oaid=" + (TextUtils.isEmpty(oaid) ? "null" : oaid));
                        }
                    });
                } catch (Exception ex) {
                    Logger.warn(ex.getMessage());
                }
            }
        }).start();
    }

    public SecretKey getSecretKey() {
        return this.secretKey;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isSendEnabled() {
        return this.sendEnabled;
    }

    public boolean isStartupReportEnabled() {
        return this.startupReportEnabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Side effect: sessionStart is set to now, and the next updateActiveState or onAppStart uses
     * that value. Example: with a 30000 ms interval, a stop 40 s ago and a start 10 minutes ago
     * return true; a stop 20 s ago returns false.
     */
    public boolean isSessionTimedOut() {
        sessionStart = System.currentTimeMillis();
        long activityStartTime = PrefsStore.getPendingStartTime(context);
        if (activityStartTime == 0) {
            activityStartTime = PrefsStore.getLastStartTime(context);
        }
        long intervalSinceStop = sessionStart - PrefsStore.getLastStopTime(context);
        long intervalSinceStart = sessionStart - activityStartTime;
        long maxInterval = PrefsStore.getSessionInterval(context);
        return intervalSinceStop > maxInterval && intervalSinceStart >= maxInterval;
    }
}
