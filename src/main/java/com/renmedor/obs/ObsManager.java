/*
 * Wraps an UploadManager for resumable cloud-storage uploads as a process-wide singleton. It
 * uploads files, reports progress, speed and outcome to registered listeners, and mirrors progress
 * and failure into stored UpLoadRealmBean records. init must run first because it builds the
 * UploadManager, and each upload method returns silently while that is null. Listeners are
 * registered per file MD5 through setUpMapListener and held weakly, while the four-argument upload
 * maps the object key to that MD5 so the library's key-based callbacks can find them. Cancellation
 * works through a per-identifier flag that the library polls, and speedBeanMap keeps the last time
 * and size sample used to compute speed between progress callbacks.
 */
package com.renmedor.obs;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.commcon.router.IProvider;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.utils.FileUtil;
import com.evtedex.utils.GetFilesUtils;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.task.bean.SpeedBean;
import com.renmedor.obs.task.callback.ObsCallBack;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.FileRecorder;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.model.UserManager;

import com.blankj.utilcode.util.FileUtils;

import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class ObsManager extends BaseObsManager {

    /**
     * Upload listeners, keyed by file MD5 or by the key in the three-argument upload. Weak
     * references let a listener be collected without being removed, so every lookup checks get()
     * for null.
     */
    private Map<String, WeakReference<ObsCallBack>> mObsUpCallbackMap = new HashMap<>();      //上传回调
    /**
     * Holds the hash code supplied with each upload listener. removeUpMapListener checks it so
     * only the caller that set the current listener can remove it.
     */
    private Map<String, Integer> mObsUpCallbackMapHashCode = new HashMap<>();      //上传回调
    private Map<String, WeakReference<ObsCallBack>> mObsDownCallbackMap = new HashMap<>();    //下载回调

    /**
     * Cancel flags polled by each upload's UpCancellationSignal. True makes the library stop that
     * upload, and a missing entry counts as false.
     */
    private Map<String, Boolean> mObsUpCancelCallBackMap = new HashMap<>();//取消
    /**
     * Last progress sample per upload, as time in ms and bytes done. A lastTime of 0 marks no
     * sample yet, so the next progress call only records a sample and reports 0MB/S.
     */
    private Map<String, SpeedBean> speedBeanMap = new HashMap<>();//速度
    /**
     * Maps object key to file MD5, filled by the four-argument upload so key-based library
     * callbacks reach MD5-keyed listeners, samples and records. The entry is removed on completion
     * only when a live listener was found.
     */
    private Map<String, String> mObsKeyMd5Map = new HashMap<>();//key对应的文件md5
    /**
     * Built by init and null until then.
     */
    private UploadManager uploadManager;
    private Context mContext;
    /**
     * Upload host the current UploadManager's zone was built from; it is also passed to the
     * provider in obsEvent.
     */
    private String mKey;

    private ObsManager() {
    }

    /**
     * Returns the single instance created when InstanceHolder is first loaded. JVM class
     * initialisation makes that creation happen once even under concurrent first calls.
     */
    public static ObsManager getInstance() {
        return InstanceHolder.getInstance2();
    }


    public static class InstanceHolder {
        private static ObsManager instance = new ObsManager();

        private InstanceHolder() {
        }

        public static ObsManager getInstance2() {
            return instance;
        }
    }


    public void down() {

    }

    public void cancelBathDown(List<Long> taskids) {

    }

    public void cancelDown(long taskid) {
    }

    public void cancelBathTask() {

    }

    public void cancelTask() {

    }

    /**
     * 上传
     */
    public void upLoadImage(File file, String key, String token) {
        // The object key is used directly as the listener key, but the cancel flag is keyed by the
        // MD5 computed from the file content, so cancelUpload must get that MD5. No speed sample
        // or stored record is touched here.
        if (uploadManager == null) {
            return;
        }

        String fileMd5 = FileUtil.getFileMD5(file);
        // Reset to false so a cancellation left from an earlier upload of the same content does
        // not stop this one.
        mObsUpCancelCallBackMap.put(fileMd5, false);
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Nothing is reported when no listener is registered for the key or its weak
                // reference has been cleared.
                if (mObsUpCallbackMap.get(key) != null && mObsUpCallbackMap.get(key).get() != null) {
                    ObsCallBack obsCallBack = mObsUpCallbackMap.get(key).get();

                    if (info.isOK()) {
                        obsCallBack.sucess(key);
                    } else {
                        obsCallBack.error(key,info);
                    }

                    String log = key + ",\r\n "
                            + info + ",\r\n "
                            + res;
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        if (mObsUpCallbackMap.get(key) != null && mObsUpCallbackMap.get(key).get() != null) {
                            // Percent arrives as a fraction, e.g. 0.25, and is passed on as 25.0
                            // with an empty speed string.
                            mObsUpCallbackMap.get(key).get().onProgress(key, "", percent * 100d);
                        }
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Unboxes the stored flag; an absent entry means not cancelled.
                return mObsUpCancelCallBackMap.get(fileMd5) != null ? mObsUpCancelCallBackMap.get(fileMd5) : false;
            }
        }));
    }

    @Override
    public void cancelUpload(String fileMd5) {
        // Only sets the flag; the upload stops when the library next polls isCancelled. The flag
        // stays true until a new upload of the same identifier resets it.
        mObsUpCancelCallBackMap.put(fileMd5, true);
    }

    public void cancelAllUpload() {

    }

    public void cancelBathUpload(List<String> fileMd5) {
        for (String md5 : fileMd5) {
            mObsUpCancelCallBackMap.put(md5, true);
        }
    }

    /**
     * Returns the live map, not a copy, so changes by the caller affect the samples used during
     * progress.
     */
    public Map<String, SpeedBean> getSpeedBeanMap() {
        return speedBeanMap;
    }

    @Override
    public void setDownMapListener(String fileMd5, ObsCallBack listener) {
        // Each download registration also starts a fresh zero speed sample under the same MD5.
        WeakReference<ObsCallBack> obsCallBackWeakReference = new WeakReference<>(listener);
        mObsDownCallbackMap.put(fileMd5, obsCallBackWeakReference);
        SpeedBean speedBean = new SpeedBean();
        speedBean.lastTime = 0L;
        speedBean.lastSize = 0L;
        speedBeanMap.put(fileMd5, speedBean);
    }

    @Override
    public void setUpMapListener(String fileMd5, int hanshCode, ObsCallBack listener) {
        WeakReference<ObsCallBack> obsCallBackWeakReference = new WeakReference<>(listener);
        // Registering again for the same MD5 replaces both the listener and its hash code, and
        // resets the speed sample to lastTime 0.
        mObsUpCallbackMap.put(fileMd5, obsCallBackWeakReference);
        mObsUpCallbackMapHashCode.put(fileMd5, hanshCode);
        SpeedBean speedBean = new SpeedBean();
        speedBean.lastTime = 0L;
        speedBean.lastSize = 0L;
        speedBeanMap.put(fileMd5, speedBean);
    }


    @Override
    public void removeDownMapListener(String fileMd5) {
        mObsDownCallbackMap.remove(fileMd5);
        speedBeanMap.remove(fileMd5);
    }


    @Override
    public void removeUpMapListener(String fileMd5, int hashcode) {
        // Requires an entry to exist and the stored code to equal hashcode. A caller whose code
        // was overwritten by a later setUpMapListener for the same MD5 therefore cannot remove the
        // newer listener. The hash-code entry itself is kept.
        if (mObsUpCallbackMapHashCode.get(fileMd5) != null && mObsUpCallbackMapHashCode.get(fileMd5) == hashcode) {
            mObsUpCallbackMap.remove(fileMd5);
            speedBeanMap.remove(fileMd5);
        }

    }

    @Override
    public void init(Context context, String key) {
        // With no host yet, an empty key falls back to the built-in default. Once a host is set,
        // an empty or identical key keeps the existing UploadManager, and only a different key
        // rebuilds it. E.g. init(ctx,"") twice builds once, then init(ctx,"h2") rebuilds with h2.
        mContext = context;
        if (TextUtils.isEmpty(mKey)) {
            if (TextUtils.isEmpty(key)) {
                key = "up-qos.objects.cn-hongkong-1.example";
            }
        } else {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (mKey.equals(key)) {
                return;
            }

        }
        mKey = key;

        // The single host is the zone's only upload host.
        FixedZone zone = new FixedZone(new String[]{mKey});
        String cachePath = GetFilesUtils.getInstance().getBasePath() + "/obsv2";
        FileRecorder fileRecorder = null;
        // FileRecorder stores resume state under the obsv2 folder. If it cannot be created the
        // exception is swallowed and the configuration gets a null recorder.
        try {
            fileRecorder = new FileRecorder(cachePath);
        } catch (Exception e) {
        }
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // 不必使用“_”链接。
                String k = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return k;
            }

            @Override
            public String gen(String key, String src) {
                // A null src contributes nothing, giving key + "_._".
                String k = key + "_._" + (src == null ? "" : src);
                return k;
            }
        };

        // Resumable upload version 2 with up to three concurrent tasks, HTTPS, and 90 for both
        // connect and response timeouts. The recorder and key generator let interrupted uploads
        // resume.
        Configuration config = new Configuration.Builder()
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
                .useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .connectTimeout(90)         //链接超时
                .useHttps(true)             //是否使用https上传域名
                .useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .responseTimeout(90) //服务器响应超时
                .recorder(fileRecorder, keyGen)
                .zone(zone)
                .build();

        uploadManager = new UploadManager(config);
    }

    @Override
    public void upload(File file, String fileMd5, String key, String token) {
        // The cancel flag and speed sample are reset under fileMd5, and key is mapped to it before
        // put so callbacks that receive only the key can find the listener. obsEvent tag 1 marks
        // the start and receives the key, while tags 2 and 3 on completion receive the MD5.
        if (uploadManager == null) {
            return;
        }
        MLog.e("qiniu", "key==>" + key);
        MLog.e("qiniu", "fileMd5==>" + fileMd5);
        mObsUpCancelCallBackMap.put(fileMd5, false);
        SpeedBean speedBean = new SpeedBean();
        speedBean.lastSize = 0l;
        speedBean.lastTime = 0l;

        speedBeanMap.put(fileMd5, speedBean);
        mObsKeyMd5Map.put(key, fileMd5);
        obsEvent(1, key, token, "");
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                MLog.e("qiniu", "info" + JsonUtil.toJson(info) + "res" + JsonUtil.toJson(res));
                MLog.e("qiniu", "complete key:" + key);
                // An empty MD5 from the key map sends control to the no-listener branch.
                String keyMd5 = mObsKeyMd5Map.get(key);
                MLog.e("qiniu", "complete fileMd5:" + keyMd5);

                if (!TextUtils.isEmpty(keyMd5) && mObsUpCallbackMap.get(keyMd5) != null && mObsUpCallbackMap.get(keyMd5).get() != null) {
                    ObsCallBack obsCallBack = mObsUpCallbackMap.get(keyMd5).get();

                    if (info.isOK()) {
                        // Success reports tag 2 to the provider before calling the listener.
                        // Failure reports tag 3 with the ResponseInfo as JSON, marks the stored
                        // record failed with progress 0, then calls the listener.
                        obsEvent(2, keyMd5, token, "Upload Success");
                        obsCallBack.sucess(keyMd5);
                    } else {

                        obsEvent(3, keyMd5, token, JsonUtil.toJson(info));

                        // Records are matched by the captured fileMd5 and the current user's ID,
                        // and only the first match is updated.
                        List<UpLoadRealmBean> all = RealmManager.getInstance().queryAll("fileMD5", fileMd5, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
                        if (all != null && all.size() > 0) {
                            UpLoadRealmBean upLoadRealmBean = all.get(0);
                            upLoadRealmBean.progress = 0;
                            upLoadRealmBean.isFail = true;
                            RealmManager.getInstance().add(upLoadRealmBean);
                        }
                        obsCallBack.error(keyMd5, info);
                    }

                    String log = keyMd5 + ",\r\n "
                            + info + ",\r\n "
                            + res;
                    // Once removed, later progress for this key finds no MD5 and toUpDataProgress
                    // returns early.
                    mObsKeyMd5Map.remove(key);
                } else {
                    // With no live listener, a failed upload's stored record is given progress 0
                    // and isFail in the same way.
                    List<UpLoadRealmBean> all = RealmManager.getInstance().queryAll("fileMD5", fileMd5, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
                    // A successful upload with no listener stores nothing.
                    if (!info.isOK() && all != null && all.size() > 0) {
                        UpLoadRealmBean upLoadRealmBean = all.get(0);
                        upLoadRealmBean.progress = 0;
                        upLoadRealmBean.isFail = true;
                        RealmManager.getInstance().add(upLoadRealmBean);
                    }

                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String filePath, double percent) {
                        // Updates speed, stored progress and listener through toUpDataProgress.
                        // The percent==1 check below runs even when that returns early.
                        toUpDataProgress(filePath, percent, file, fileMd5);

                        // At exactly 1.0 a sticky removeSendItem event with the first matching
                        // record is posted; being sticky, it still reaches subscribers that
                        // register later.
                        if (percent == 1d) {
                            String step100 = "step100==>" + key;
                            List<UpLoadRealmBean> all = RealmManager.getInstance().queryAll("fileMD5", fileMd5, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
                            if (all != null && all.size() > 0) {
                                UpLoadRealmBean upLoadRealmBean = all.get(0);
                                EventBus.getDefault().postSticky(new Event.removeSendItem(upLoadRealmBean, true, false));
                            }
                        }
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return mObsUpCancelCallBackMap.get(fileMd5) != null ? mObsUpCancelCallBackMap.get(fileMd5) : false;
            }
        }));
    }

    /**
     * Forwards tag, current host, identifier, token and result text to RouterManager's static
     * provider; with no provider the event is dropped.
     */
    private void obsEvent(int tag, String fileMd5, String token, String resInfo) {
        IProvider provider = RouterManager.getInstance().getStaticProvider();
        if (provider != null) {
            provider.invoke(tag, mKey, fileMd5, token, resInfo);
        }
    }

    @Override
    public void upload(File file, String key, String token) {

        // Follows the same flow as the MD5 overload, but the key alone serves as cancel flag,
        // speed-sample key, listener key and the fileMD5 value of stored records. Progress is
        // handled inline rather than through toUpDataProgress, and no provider events are sent.
        if (uploadManager == null) {
            return;
        }
        MLog.e("qiniu", "key==>" + key);
        mObsUpCancelCallBackMap.put(key, false);
        SpeedBean speedBean = new SpeedBean();
        speedBean.lastSize = 0l;
        speedBean.lastTime = 0l;

        speedBeanMap.put(key, speedBean);
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {


                MLog.e("qiniu", "complete key:" + key);
                // Unlike the MD5 overload, a failure is recorded only when a live listener exists.
                if (mObsUpCallbackMap.get(key) != null && mObsUpCallbackMap.get(key).get() != null) {
                    ObsCallBack obsCallBack = mObsUpCallbackMap.get(key).get();

                    if (info.isOK()) {
                        obsCallBack.sucess(key);
                    } else {
                        // Updates the record inside an explicit transaction on a Realm from
                        // RealmManager and closes it afterwards. The query matches fileMD5 against
                        // the key and the current user's ID.
                        Realm realm = RealmManager.getRealm();
                        UpLoadRealmBean upLoadRealmBean = realm.where(UpLoadRealmBean.class).equalTo("fileMD5", key).equalTo("Uid", UserManager.getInstance().getUserInfo().UserID).findFirst();
                        if (upLoadRealmBean != null) {
                            realm.beginTransaction();
                            upLoadRealmBean.progress = 0;
                            upLoadRealmBean.isFail = true;
                            realm.copyToRealmOrUpdate(upLoadRealmBean);
                            realm.commitTransaction();
                        }
                        realm.close();

                        obsCallBack.error(key,info);

                    }

                    String log = key + ",\r\n "
                            + info + ",\r\n "
                            + res;
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String filePath, double percent) {
                        String percentString = filePath + ": " + percent;
                        String speedSize = "";

                        // A zero or negative percent returns before any speed or record work.
                        if (percent <= 0) {
                            return;
                        }
                        try {
                            SpeedBean speedBean = speedBeanMap.get(filePath);
                            // A missing sample is created but not put into the map, so each call
                            // then takes the first-sample branch and reports 0MB/S.
                            if (speedBean == null) {
                                speedBean = new SpeedBean();
                                speedBean.lastSize = 0l;
                                speedBean.lastTime = 0l;
                            }
                            if (speedBean.lastTime == 0l) {
                                speedBean.lastTime = new Date().getTime();
                                speedBean.lastSize = (long) (FileUtils.getLength(file) * percent);
                                speedSize = "0MB/S";
                            } else {
                                // Speed is bytes gained since the last sample ×1000 / ms elapsed,
                                // in long arithmetic. E.g. a 10,000,000-byte file moving from 0.1
                                // to 0.2 in 500 ms gives 2,000,000 B/S, which is at least
                                // 1024×1024, so it becomes about 1.907 MB/S. A zero interval
                                // throws ArithmeticException, caught below as " 0MB/S".
                                long currenttime = new Date().getTime();
                                long speedTime = currenttime - speedBean.lastTime;
                                long speedSizes = (long) (FileUtils.getLength(file) * percent - speedBean.lastSize);
                                MLog.e("speedSize", "intervalSize" + speedSizes);
                                MLog.e("intervalTime", "intervalTime" + speedTime);
                                speedBean.lastTime = currenttime;
                                speedBean.lastSize = (long) (FileUtils.getLength(file) * percent);
                                double speed = (speedSizes * 1000 / speedTime);

                                // Speeds of 1024×1024×1024 B/S or more keep the B/S unit unscaled.
                                String uint = "B/S";
                                if (speed >= 1024 && speed < 1024 * 1024) {
                                    speed = speed / 1024;
                                    uint = "KB/S";
                                } else if (speed >= 1024 * 1024 && speed < 1024 * 1024 * 1024) {
                                    speed = (speed / 1024) / 1024;
                                    uint = "MB/S";
                                }
                                speedSize = StringUtil.getPercentString2Point(speed) + uint;

                            }


                        } catch (Exception e) {
                            speedSize = " 0MB/S";
                            e.printStackTrace();
                        }


                        // Keys ending in logo.png get a speed computed but no stored progress,
                        // listener update or completion event.
                        if (filePath.endsWith("logo.png")) {
                            return;
                        }

                        try {
                            List<UpLoadRealmBean> all = RealmManager.getInstance().queryAll("fileMD5", key, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
                            if (all != null && all.size() > 0) {
                                UpLoadRealmBean upLoadRealmBean = all.get(0);
                                // Truncates to a whole percent, e.g. 0.456 becomes 45. Errors from
                                // the record update are printed and do not stop the listener call.
                                upLoadRealmBean.progress = (int) (percent * 100);
                                RealmManager.getInstance().add(upLoadRealmBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mObsUpCallbackMap.get(filePath) != null && mObsUpCallbackMap.get(filePath).get() != null) {
                            mObsUpCallbackMap.get(filePath).get().onProgress(filePath, speedSize, percent * 100d);
                        }

                        // Posted at exactly 1.0, after the listener's final progress call.
                        if (percent == 1d) {
                            String step100 = "step100==>" + filePath;
                            List<UpLoadRealmBean> all = RealmManager.getInstance().queryAll("fileMD5", key, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
                            if (all != null && all.size() > 0) {
                                UpLoadRealmBean upLoadRealmBean = all.get(0);
                                EventBus.getDefault().postSticky(new Event.removeSendItem(upLoadRealmBean, true, false));
                            }
                        }
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return mObsUpCancelCallBackMap.get(key) != null ? mObsUpCancelCallBackMap.get(key) : false;
            }
        }));
    }


    /**
     * Turns the library's key into the MD5 through mObsKeyMd5Map. That MD5, held in fileName,
     * selects the speed sample and listener, while the captured fileMd5 selects the stored record.
     */
    private void toUpDataProgress(String key, double percent, File file, String fileMd5) {

        String percentString = key + ": " + percent;
        String fileName = mObsKeyMd5Map.get(key);
        MLog.e("qiniu", "fileMd5:" + fileName);
        // With no mapped MD5, such as after the completion handler removed the entry, no progress
        // is reported.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        if (percent <= 0) {
            return;
        }

        String speedSize = "";
        // Checked against the MD5 string held in fileName.
        if (fileName.endsWith("logo.png")) {
            return;
        }

        try {
            SpeedBean speedBean = speedBeanMap.get(fileName);
            if (speedBean == null) {
                speedBean = new SpeedBean();
                speedBean.lastSize = 0l;
                speedBean.lastTime = 0l;
            }
            //现在时间 - lastTime
            //操作过大小 - lastsize
            if (speedBean.lastTime == 0l) {
                speedBean.lastTime = new Date().getTime();
                speedBean.lastSize = (long) (FileUtils.getLength(file) * percent);
                speedSize = "0MB/S";
            } else {
                // Uses the same formula as the three-argument upload: bytes since the last sample
                // ×1000 / ms elapsed. The result is scaled to KB/S from 1024 and to MB/S from
                // 1024×1024.
                long currenttime = new Date().getTime();
                long speedTime = currenttime - speedBean.lastTime;
                long speedSizes = (long) (FileUtils.getLength(file) * percent - speedBean.lastSize);
                MLog.e("speedSize", "intervalSize" + speedSizes);
                MLog.e("intervalTime", "intervalTime" + speedTime);
                speedBean.lastTime = currenttime;
                speedBean.lastSize = (long) (FileUtils.getLength(file) * percent);
                double speed = (speedSizes * 1000 / speedTime);

                String uint = "B/S";
                if (speed >= 1024 && speed < 1024 * 1024) {
                    speed = speed / 1024;
                    uint = "KB/S";
                } else if (speed >= 1024 * 1024 && speed < 1024 * 1024 * 1024) {
                    speed = (speed / 1024) / 1024;
                    uint = "MB/S";
                }
                speedSize = StringUtil.getPercentString2Point(speed) + uint;

            }
        } catch (Exception e) {
            speedSize = " 0MB/S";
            e.printStackTrace();
        }

        try {
            // Stored progress is the whole percent; failures here are printed and do not stop the
            // listener update.
            List<UpLoadRealmBean> all = RealmManager.getInstance().queryAll("fileMD5", fileMd5, "Uid", UserManager.getInstance().getUserInfo().UserID, UpLoadRealmBean.class);
            if (all != null && all.size() > 0) {
                UpLoadRealmBean upLoadRealmBean = all.get(0);
                upLoadRealmBean.progress = (int) (percent * 100);
                RealmManager.getInstance().add(upLoadRealmBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String size = "size==>" + mObsUpCallbackMap.size();
        String content = "content==>" + JSON.toJSONString(mObsUpCallbackMap.keySet());
        String step5 = "step5==>" + fileName;


        // The listener receives the MD5, the formatted speed and the percent scaled to 0–100.
        if (mObsUpCallbackMap.get(fileName) != null && mObsUpCallbackMap.get(fileName).get() != null) {
            mObsUpCallbackMap.get(fileName).get().onProgress(fileName, speedSize, percent * 100d);
        }


    }
}
