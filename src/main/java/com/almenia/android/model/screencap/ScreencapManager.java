/*
 * Fetches per-device screen thumbnails and keeps them in a map keyed by the device order ID as a
 * string. Each fetch sends a screenshot command over a CmdClinetSimpleMoreModel connection, and
 * the decoded image is cached as a JPEG file. init must run first, because register and the
 * getters do nothing while the map is null. A response or failure closes the connection but keeps
 * the caller's callback. The timer started by setSeconds then re-registers every entry that still
 * has a callback and no open connection. mDevStatusMaps switches preview off for single devices.
 */
package com.almenia.android.model.screencap;

import android.graphics.Bitmap;

import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleMoreModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdScreenCapInfo;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.utils.BitmapUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.evtedex.utils.time.TimingTaskUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.model.vpnstate.VpnstatusModel;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.cfg.FileCfg;

import com.blankj.utilcode.util.FileUtils;
import com.lib.base.manager.ActivityStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScreencapManager {

    /**
     * 5000 ms: the shortest gap between two unforced capture requests for the same key.
     */
    private static final long IMAGE_REFRESH_TIME = 1000 * 5;



    private static volatile ScreencapManager manager;

    /**
     * Null until init. Every accessor treats null as empty.
     */
    private Map<String, ScreencapInfo> mMaps;

    /**
     * Per-device preview switch. register treats a missing key as enabled. clear leaves this map
     * untouched.
     */
    private final Map<String, Boolean> mDevStatusMaps = new HashMap<>();

    private boolean isAllSwitchPreview = true;

    public static ScreencapManager getInstance() {
        if (manager == null) {
            synchronized (ScreencapManager.class) {
                if (manager == null) {
                    manager = new ScreencapManager();
                }
            }
        }
        return manager;
    }

    /**
     * Creates the map and the timer that register and setSeconds depend on.
     */
    public void init() {
        mMaps = new HashMap<>();
        mTimingTaskUtil = new TimingTaskUtil();
    }

    /**
     * Checked on every timer tick; false turns off the periodic refresh.
     */
    private boolean isShotOut = true;//是否截图外部


    /**
     * register compares this value with 60 and 10 to decide whether VpnstatusModel is also used.
     */
    private long currentSeconds = 60;//当前频率

    //设置截图频率
    public void setSeconds(long second){
        // The same value sets the first delay and the period. For example, 10 fires after 10000 ms
        // and then every 10000 ms. This relies on the timer created by init.
        currentSeconds  = second;
        mTimingTaskUtil.startTimingTask(second * 1000,second * 1000,mTimingCallback);
    }

    public void setShotOut(boolean use){
        this.isShotOut = use;
    }

    public void initDevices(List<UserMobileDevice> changeInfos) {
        for (UserMobileDevice changeInfo : changeInfos) {
            // Builds the same string key form that register uses. An IsOpenPreview of false makes
            // later register calls skip the device.
            String key = changeInfo.MobileDeviceInfo.DeviceOrderID + "";
            setDeviceStatus(key, changeInfo.IsOpenPreview);
        }
    }

    private TimingTaskUtil mTimingTaskUtil;

    private TimingTaskUtil mTimingTaskUtil2;

    /**
     * Drops every callback and closes every open connection before emptying the map, so no late
     * response finds a live callback.
     */
    public void clear() {
        if (mMaps != null) {
            Iterator iter = mMaps.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (entry != null) {
                    ScreencapInfo info = (ScreencapInfo) entry.getValue();
                    if (info != null) {
                        info.mCallBack = null;
                        if (info.mClinetModel != null) {
                            info.mClinetModel.onDestory();
                            info.mClinetModel = null;
                        }
                    }
                }
            }
            mMaps.clear();
        }

    }

    public void onDestory() {
        clear();

        // Ending and nulling the timer means setSeconds would need init to run again.
        if (mTimingTaskUtil != null) {
            mTimingTaskUtil.endTimingTask();
            mTimingTaskUtil = null;
        }
    }

    public void removeId(String key) {
        if (mMaps != null) {
            ScreencapInfo info  = mMaps.get(key);
        }
    }

    /**
     * The entry stays in the map, but with no callback, so refreshAll skips it and a late response
     * is not delivered. The key is also removed from VpnstatusModel.
     */
    public void unregister(String key) {
        if (mMaps != null) {
            ScreencapInfo info = mMaps.get(key);
            if (info != null) {
                info.mCallBack = null;
                if (info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }
        }
        VpnstatusModel.getInstance().unregister(key);
    }

    //关闭截图连接，保留回调
    public void unregister1(String key) {
        if (mMaps != null) {
            ScreencapInfo info = mMaps.get(key);
            if (info != null) {
                if (info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }
        }
    }

    public void register(String key, AgentInfo url, ScreenCapCallBack callBack) {
        register(key, url, callBack, false);
    }

    /**
     * 获取截图信息
     */
    private ScreencapInfo getScreencapInfo(String key) {
        if (mMaps != null) {
            return mMaps.get(key);
        }
        return null;
    }

    public boolean isAllSwitchPreview() {
        return isAllSwitchPreview;
    }

    public void setAllSwitchPreview(boolean allSwitchPreview) {
        isAllSwitchPreview = allSwitchPreview;
    }

    public void register(String key, AgentInfo url, ScreenCapCallBack callBack, boolean isForce) {
        // For a frequency of 60 or 10 the key is also registered with VpnstatusModel. For any
        // other frequency only the direct connection below is used.
        if(currentSeconds ==60 || currentSeconds ==10 ){ //如果是1分或者10秒的 就用http请求
            VpnstatusModel.getInstance().register(key,url,callBack,isForce);
        }
        if (mMaps != null) {
            Boolean isUse = mDevStatusMaps.get(key);
            // A disabled device gets an empty image at once and no map entry is made.
            if (isUse == null || isUse) {
                ScreencapInfo info = getScreencapInfo(key);
                if (info == null) {
                    info = new ScreencapInfo();
                }
                // Cache path is FileCfg.SCREENCAP_PATH plus key plus ".jpg"; key "123" gives a
                // file named 123.jpg in that folder.
                info.imageFilePath = FileCfg.SCREENCAP_PATH + key + ".jpg";
                info.url = url;
                mMaps.put(key, info);
                setScreencapInfo(key, url, info, callBack, isForce);
            } else {
                callBack.image("");
            }
        }

    }

    private void setScreencapInfo(String key, AgentInfo url, ScreencapInfo info, ScreenCapCallBack callBack, boolean isForce) {
        info.mCallBack = callBack;
        // A cached file is handed over first so something shows at once. A forced call skips it
        // and waits for a fresh capture.
        if (FileUtils.isFileExists(info.imageFilePath) && !isForce) {
            if (info.mCallBack != null) {
                callBack.imageFile(info.imageFilePath);
            }
        }
        long currentTime = System.currentTimeMillis();
        // capTime starts at 0, so the first call always requests. With a capture at t, an unforced
        // call at t+3 s sends nothing, and one at t+6 s sends a request.
        if (currentTime - info.capTime > IMAGE_REFRESH_TIME || isForce) {
            info.capTime = currentTime;
            // Only one connection per key: while a request is open, no new one is started.
            if (info.mClinetModel == null) {
                info.mClinetModel = new CmdClinetSimpleMoreModel();
                // The key is parsed as a long to look up the token, so keys must be numeric or
                // Long.valueOf throws NumberFormatException. With no token object, an empty token
                // is sent.
                String accessToken = TokensManager.getInstance().getTokenObject(Long.valueOf(key)) != null ? TokensManager.getInstance().getTokenObject(Long.valueOf(key)).AccessToken : "";
                info.mClinetModel.req(key, url.getMsgUrl(), url.getLocalMsgUrl(), url.isProxy(), createScreencap(accessToken), mClinetCallBack);
            }
        }
    }

    /**
     * Asks for a 146 by 259 dp image, converted to pixels, zipped, at 0.5 definition and 1.0
     * resolution. It is wrapped as command 100016, the number the response handler matches.
     */
    private String createScreencap(String accessToken) {
        // 生成截图指令
        int widthPi = ScreenUtil.dip2px(BaseApplication.getAppContext(), 146);
        int heightPi = ScreenUtil.dip2px(BaseApplication.getAppContext(), 259);
        CmdScreenCapInfo cmdScreenCapInfo = new CmdScreenCapInfo();
        cmdScreenCapInfo.width = widthPi;
        cmdScreenCapInfo.height = heightPi;
        cmdScreenCapInfo.isZip = true;
        cmdScreenCapInfo.Definition = 0.5f;
        cmdScreenCapInfo.Resolution = 1.0f;

        return CmdWrapModel.createCmdWrapReqInfoForStr(100016, JsonUtil.toJson(cmdScreenCapInfo), accessToken);
    }

    /**
     * Every outcome except success and close goes through unregister1. This nulls mClinetModel
     * while keeping the callback, so the timer can retry.
     */
    private CmdClinetSimpleMoreCallBack mClinetCallBack = new CmdClinetSimpleMoreCallBack() {
        @Override
        public void success(String key) {

        }

        @Override
        public void error(String key, String code) {
            unregister1(key);
        }

        @Override
        public void response(String key, String ret, int cmd) {
            // The connection is closed before the result is handled, so the entry is free for the
            // next request.
            unregister1(key);
            switch (cmd) {
                case 100016:
                    ScreencapInfo info = getScreencapInfo(key);
                    if (info != null) {
                        // Reset on arrival, so the 5 s throttle counts from when the image came
                        // back.
                        info.capTime = System.currentTimeMillis();
                        if (info.mCallBack != null) {
                            info.mCallBack.image(ret);
                            // The raw base64 goes to the callback before it is written. The file
                            // is only written while a callback is attached.
                            setImageCache(info, ret, true);
                        }
                    }
                    break;
            }
        }

        @Override
        public void close(String key) {

        }

        @Override
        public void disconnectForServer(String key) {
            unregister1(key);
        }
    };

    /**
     * When the data cannot be decoded, the old file and the old dimensions stay. Otherwise the old
     * file is deleted, the size is stored for getImageWidth and getImageHeight, the new file is
     * written, and the bitmap is recycled to free its pixel memory.
     */
    public void setImageCache(ScreencapInfo info, String image, boolean isSave) {
        if (info != null && image != null && isSave) {
            Bitmap bitmap = BitmapUtil.base64ToPicture(image);
            if (bitmap == null) {
                return;
            }
            FileUtils.delete(info.imageFilePath);
            info.height = bitmap.getHeight();
            info.width = bitmap.getWidth();
            BitmapUtil.saveBitmap2file(bitmap, info.imageFilePath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
    }

    /**
     * The path is returned once an entry exists, even if no file has been written yet. An unknown
     * key gives "".
     */
    public String getImage(String key) {
        if (mMaps != null) {
            ScreencapInfo info = mMaps.get(key);
            if (info != null && !StringUtil.isBlank(info.imageFilePath)) {
                return info.imageFilePath;
            }
        }
        return "";
    }

    /**
     * Stays 0 until a response has been decoded.
     */
    public int getImageWidth(String key) {
        if (mMaps != null) {
            ScreencapInfo info = mMaps.get(key);
            if (info != null) {
                return info.width;
            }
        }
        return 0;
    }

    public int getImageHeight(String key) {
        if (mMaps != null) {
            ScreencapInfo info = mMaps.get(key);
            if (info != null) {
                return info.height;
            }
        }
        return 0;
    }

    /**
     * Refreshes VpnstatusModel and then this manager, only while isShotOut is true.
     */
    private TimingTaskUtil.TimingCallback mTimingCallback = new TimingTaskUtil.TimingCallback() {
        @Override
        public void intervalAction() {
            if(isShotOut){
                MLog.d("去刷新截图外部");
                VpnstatusModel.getInstance().refreshAll();
                refreshAll();
            }
        }
    };

    /**
     * Skipped while the top activity's simple class name equals YunPhoneInfoActivity's. Otherwise
     * each entry with a callback and no open connection is registered again, unforced, so the 5 s
     * throttle still applies. register puts back an existing key, which replaces a value without
     * adding an entry, so the iteration can go on.
     */
    private void refreshAll() {
        try {
            // 当前页面为云手机详情时不刷新
            if (ActivityStack.getInstance().currentActivity() != null
                    && ActivityStack.getInstance().currentActivity().getClass().getSimpleName().equals(YunPhoneInfoActivity.class.getSimpleName())){
                return;
            }
            if (mMaps != null) {
                Iterator iter = mMaps.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (entry != null) {
                        ScreencapInfo info = (ScreencapInfo) entry.getValue();
                        if (info != null && info.mCallBack != null && info.mClinetModel == null) {
                            register((String) entry.getKey(), info.url, info.mCallBack);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when the key is new or the value changed; either way the map ends up holding
     * isUse for mDevId.
     */
    public void setDeviceStatus(String mDevId, boolean isUse) {
        Boolean ret = mDevStatusMaps.get(mDevId);
        if (ret == null) {
            mDevStatusMaps.put(mDevId, isUse);
        } else {
            if (isUse != ret) {
                mDevStatusMaps.put(mDevId, isUse);
            }
        }
    }
}
