/*
 * Keeps one process-wide copy of the system-init configuration from the server and answers lookups
 * against it: model names and icons, switch codes, parameter-config JSON, customer-service
 * settings, bitrates, frame rates and connection lines. getSysInitRespInfo fills the cache lazily
 * from the JSON that SharedPreUtil stored under the class's simple name, then starts a background
 * reload through load. toGetSysInit does the foreground fetch, which falls back to that stored
 * JSON on failure, and the switch and shield-package methods patch single fields of the cached
 * object in memory. Country and operator data is a separate in-memory cache that only
 * getPhoneParamData fills. init must run before any request method, because they all send through
 * mHttpTask, which init creates.
 */
package com.almenia.android;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.PreListener;
import com.evtedex.net.http.HttpTask;
import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.buildbean.ChangeLineBean;
import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.resp.AppOpenPageUrlInfo;
import com.almenia.data.bean.resp.AppStoreConfig;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.ChannelTokenResponse;
import com.almenia.data.bean.resp.Country;
import com.almenia.data.bean.resp.CountryMobileOperatorRespInfo;
import com.almenia.data.bean.resp.DeviceConnectRespInfo;
import com.almenia.data.bean.resp.IMCustomerServiceConfigInfo;
import com.almenia.data.bean.resp.MobileOperator;
import com.almenia.data.bean.resp.ModelInfo;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.MyBitrateInfo;
import com.almenia.data.bean.resp.NewLabelClassify;
import com.almenia.data.bean.resp.NoviceGuideBean;
import com.almenia.data.bean.resp.ParamConfigsInfo;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.QuickToolsBean;
import com.almenia.data.bean.resp.ResolutionInfo;
import com.almenia.data.bean.resp.ShareAppConfigBean;
import com.almenia.data.bean.resp.SwitchConfig;
import com.almenia.data.bean.resp.SysInitRespInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.LanguageManager;
import com.almenia.data.model.UserManager;

import com.bumptech.glide.Glide;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PreManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to threads that skip the synchronized block.
     */
    private static volatile PreManager manager;
    /**
     * Null until a network response arrives or getSysInitRespInfo restores stored JSON; some
     * getters read this field directly and return empty results instead of triggering that
     * restore.
     */
    private SysInitRespInfo sysInitRespInfo;
    /**
     * Filled only by getPhoneParamData and never persisted, so the country and operator lookups
     * return null or "" until that request has succeeded in this process.
     */
    private CountryMobileOperatorRespInfo countryMobileOperatorRespInfo;//国家运营商网络
    /**
     * Assigned by toGetSysInit; the callbacks there notify the captured parameter, not this field.
     */
    private PreListener preListener;

    /**
     * Plain in-memory flag with no persistence, so it starts as false again in every new process.
     */
    private boolean isMainSmallADClose = false;

    /**
     * Stays null until init runs; getSwitchConfigs is the only request method that checks for
     * that.
     */
    public HttpTask mHttpTask;


    /**
     * The first check avoids locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static PreManager getInstance() {
        //使用双重校验锁
        if (manager == null) {
            synchronized (PreManager.class) {
                if (manager == null) {
                    MLog.d("预制管理类");
                    manager = new PreManager();
                }
            }
        }
        return manager;
    }


    /**
     * The task is subscribed right after it is created, before any method here can start a request
     * on it.
     */
    public void init() {
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
    }


    /**
     * Background refresh of the init data, started by getSysInitRespInfo whenever the cache is
     * empty; the caller is already holding the restored value while this runs.
     */
    private void load() {

        mHttpTask.startTaskThred(HttpManager.getInstance().getSysInit(), new Consumer<SysInitRespInfo>() {
            @Override
            public void accept(SysInitRespInfo sysInitRespInfo) throws Exception {
                // Logs only whether the response was null, not its content.
                MLog.d("预制接口返回回来=" + (sysInitRespInfo == null));
                if (sysInitRespInfo != null) {
                    PreManager.this.sysInitRespInfo = sysInitRespInfo;
                    // Saved under the same key that getSysInitRespInfo and the failure path of
                    // toGetSysInit read back, so the next cold start can restore this copy.
                    SharedPreUtil.put(BaseApplication.getAppContext(), SysInitRespInfo.class.getSimpleName(), JsonUtil.toJson(PreManager.this.sysInitRespInfo));

                    //更新Agent开关
                    RtcAgentManager.getInstance().setAgentAllSwitch(RtcAgentManager.AgentType.Control, getInstance().openCode(1009));
                    // openCode sees the field that was just set, so this call does not start
                    // another load.
                    RtcAgentManager.getInstance().setAgentAllSwitch(RtcAgentManager.AgentType.WebRtc, getInstance().openCode(1010));

                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the cache keeps whatever was restored from storage, possibly null.
                throwable.printStackTrace();
            }
        }, 3);

    }

    /**
     * 判断设备规格ID是否为6
     *
     * @return
     */
    public boolean IsHW(UserMobileDevice userMobileDevice) {
        // A null device gives false; only ModelID 6 gives true.
        if (userMobileDevice != null && userMobileDevice.ModelID == 6) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是T05机型(规格ID为9或10)
     */
    public boolean IsT05(UserMobileDevice userMobileDevice) {
        // A null device gives false; ModelID 9 and 10 both count.
        if (userMobileDevice != null && (userMobileDevice.ModelID == 9 || userMobileDevice.ModelID == 10)) {
            return true;
        }
        return false;
    }

    /**
     * 获取新手引导描述数据
     *
     * @return
     */
    public List<NoviceGuideBean> getNoviceGuidanceList2() {
        // Reads the field without calling getSysInitRespInfo, so before any load this returns an
        // empty list and starts no restore; the list is new, but its elements are the cached
        // objects.
        List<NoviceGuideBean> tips = new ArrayList<>();

        SysInitRespInfo sysInitRespInfo = this.sysInitRespInfo;

        if (sysInitRespInfo != null && !Util.isCollectionEmpty(sysInitRespInfo.NoviceGuideConfig)) {
            tips.addAll(this.sysInitRespInfo.NoviceGuideConfig);
        }
        return tips;
    }

    /**
     * 获取云客服配置信息
     *
     * @return
     */
    public IMCustomerServiceConfigInfo getCustomServiceConfigInfo() {
        // Null both when no config is loaded and when the loaded config has no customer-service
        // block.
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null) {
            return sysInitRespInfo.IMCustomerServiceConfig;
        }
        return null;
    }

    /**
     * Lazy accessor that most getters go through; it restores from storage and schedules a network
     * reload in the same call.
     */
    public SysInitRespInfo getSysInitRespInfo() {
        if (sysInitRespInfo == null) {
            // The key is the simple class name, the same one both network success paths write.
            String str = SharedPreUtil.getString(BaseApplication.getAppContext(), SysInitRespInfo.class.getSimpleName());
            sysInitRespInfo = JsonUtil.parsData(str, SysInitRespInfo.class);
            // load runs even when the restore produced data, so the first access per process also
            // refreshes from the server; if the field is still null afterwards, the next call
            // repeats both steps.
            load();
        }
        return sysInitRespInfo;
    }

    /**
     * 获取新手引导描述数据
     *
     * @return
     */
    public List<String> getNoviceGuidanceList() {
        // Same direct field read as getNoviceGuidanceList2, but copies the NoviceGuidance strings
        // instead of the NoviceGuideConfig beans.
        List<String> tips = new ArrayList<>();

        if (this.sysInitRespInfo != null &&
                this.sysInitRespInfo.NoviceGuidance != null && this.sysInitRespInfo.NoviceGuidance.size() > 0) {
            tips.addAll(this.sysInitRespInfo.NoviceGuidance);
        }
        return tips;
    }

    /**
     * 获取QQ群加群key
     *
     * @return
     */
    public String getQQGroupKey() {
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        // Each level is checked for null and the list must be non-empty before get(0), so a
        // missing or empty Customers list yields "".
        if (sysInitRespInfo != null && sysInitRespInfo.Customers != null &&
                sysInitRespInfo.Customers.QQ != null && sysInitRespInfo.Customers.QQ.size() > 0) {
            return sysInitRespInfo.Customers.QQ.get(0);
        }
        return "";
    }


    /**
     * 获取应用市场配置描述语句
     *
     * @param channel
     * @return
     */
    public String getAppStoreConfigDescribe(String channel) {
        // Reads the field directly, so with nothing loaded the method falls straight through to
        // the built-in text.
        AppStoreConfig config = null;
        AppStoreConfig defaultConfig = null;
        if (this.sysInitRespInfo != null && this.sysInitRespInfo.AppStoreConfigs != null) {
            // The loop does not break, so when several entries match, the last channel match and
            // the last "default" entry win.
            for (AppStoreConfig tempConfig : this.sysInitRespInfo.AppStoreConfigs) {
                //找到对应渠道的描述
                if (!TextUtils.isEmpty(channel) && channel.equalsIgnoreCase(tempConfig.Channel)) {
                    config = tempConfig;
                }
                if ("default".equals(tempConfig.Channel)) {
                    defaultConfig = tempConfig;
                }
            }
        }

        // A channel entry with an empty Describe does not block the default entry: channel "abc"
        // with an empty text plus a default with text returns the default's text.
        if (config != null && !TextUtils.isEmpty(config.Describe)) {
            return config.Describe;
        }
        if (defaultConfig != null && !TextUtils.isEmpty(defaultConfig.Describe)) {
            return defaultConfig.Describe;
        }

        // Built-in text used when nothing loaded, no entry matched, or every matching Describe was
        // empty.
        return "为您安装指定应用到云机中";
    }

    /**
     * 根据页面编码获取打开地址
     *
     * @param Code
     * @return
     */
    public String getAppOpenPageUrl(long Code) {

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();

        if (sysInitRespInfo != null && !Util.isCollectionEmpty(sysInitRespInfo.AppOpenPageUrls)) {
            for (AppOpenPageUrlInfo item : sysInitRespInfo.AppOpenPageUrls) {
                // Returns the OpenUrl of the first entry with this PageCode as stored, even if
                // that value is null; "" only when no entry matches.
                if (Code == item.PageCode) {
                    return item.OpenUrl;
                }
            }
        }

        return "";
    }

    /**
     * 当前渠道屏蔽的应用市场包名列表,多个逗号分隔
     *
     * @return
     */
    public String getChannelShieldAppMarketPackages() {
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        String s = "";
        // The non-empty check guarantees at least one comma is appended, which keeps the
        // deleteCharAt below in range.
        if (sysInitRespInfo != null && !Util.isCollectionEmpty(sysInitRespInfo.ChannelShieldAppMarketPackages)) {
            StringBuffer packages = new StringBuffer();
            for (String item : sysInitRespInfo.ChannelShieldAppMarketPackages) {
                packages.append(item);
                packages.append(",");
            }
            // Drops the trailing separator: ["a","b"] builds "a,b," and returns "a,b".
            packages.deleteCharAt(packages.length() - 1);
            return packages.toString();
        }
        return s;
    }

    /**
     * 更新当前渠道屏蔽的应用市场包名列表
     */
    public void updateChannelShieldAppMarketPackages() {
        // Only the ChannelShieldAppMarketPackages list is taken from this response and copied into
        // the cached object; the rest of the cache stays as it was.
        mHttpTask.startTaskThred(HttpManager.getInstance().toShieldAppPackages(), new Consumer<SysInitRespInfo>() {
            @Override
            public void accept(SysInitRespInfo sysInitRespInfo) throws Exception {
                if (sysInitRespInfo != null) {
                    // May itself restore from storage and schedule load; if the cache is still
                    // null, the new list is dropped.
                    SysInitRespInfo currentInfo = getSysInitRespInfo();
                    if (currentInfo != null) {
                        // The change is not written back to storage, so a restore on the next
                        // start brings back the previously saved list until this update runs
                        // again.
                        currentInfo.ChannelShieldAppMarketPackages = sysInitRespInfo.ChannelShieldAppMarketPackages;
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
     * 获取标签分类
     */
    public List<NewLabelClassify> getLabelClassify() {

        List<NewLabelClassify> classifies = new ArrayList<>();

        // Direct field read, so nothing is restored or reloaded here; empty list when not loaded.
        if (sysInitRespInfo != null && !Util.isCollectionEmpty(sysInitRespInfo.NewLabelClassifyList)) {
            classifies.addAll(sysInitRespInfo.NewLabelClassifyList);
        }

        return classifies;
    }

    /**
     * 获取WebRtc IP(取列表中的第一个)
     *
     * @return
     */
    public String getWebRtcIp() {
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null && sysInitRespInfo.WebRtcIP != null &&
                sysInitRespInfo.WebRtcIP.size() > 0) {
            // Only the first address is used; "" when the list is missing or empty.
            return sysInitRespInfo.WebRtcIP.get(0);
        }
        return "";
    }

    /**
     * 获取所有的线路
     *
     * @return
     */
    public List<ChangeLineBean> getLineList(Context context) {
        // Parameter code 1007 holds a JSON array of lines; a missing code gives "", and a null
        // parse result becomes an empty list, so callers such as isRtc can iterate without a null
        // check.
        String str = getParamConfigsInfos(1007);
        List<ChangeLineBean> changeLineBuilds = JsonUtil.parseToList(str, ChangeLineBean.class);
        if (changeLineBuilds == null) {
            changeLineBuilds = new ArrayList<>();
        }
        return changeLineBuilds;
    }

    /**
     * 根据当前语言获取指定档位的码率
     */
    public int getBitrate(int pos) {
        // 1500 is returned whenever the 1004 config is blank, without consulting the built-in
        // tables below; getBitrateList does not have this early exit.
        int info = 1500;
        String str = getParamConfigsInfos(1004);
        if (!StringUtil.isBlank(str)) {
            List<BitrateInfoItem> lis = new ArrayList<>();
            List<MyBitrateInfo> myBitrateInfos = JsonUtil.parseToList(str, MyBitrateInfo.class);
            if (myBitrateInfos != null) {
                // Takes the first entry whose type equals the current language string and whose
                // qList is non-empty; a matching entry with an empty qList is skipped and the
                // search goes on.
                for (MyBitrateInfo myBitrateInfo : myBitrateInfos) {
                    if (myBitrateInfo.type.equals(LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext()))) {
                        if (myBitrateInfo.qList != null && myBitrateInfo.qList.size() > 0) {
                            lis.addAll(myBitrateInfo.qList);
                            break;
                        }
                    }
                }
            }
            // Built-in tables exist only for these three language strings; any other language
            // leaves the list empty, and the 1500 default stands.
            if (lis.size() == 0) {

                String localStr = LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext());
                switch (localStr) {
                    case "English":
                        BitrateInfoItem item = new BitrateInfoItem();
                        item.name = "auto";
                        item.bitrate = 1500;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "LOW";
                        item.bitrate = 600;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "MIDDLE";
                        item.bitrate = 1500;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "HIGH";
                        item.bitrate = 2000;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "HIGHEST";
                        item.bitrate = 3000;
                        lis.add(item);
                        break;
                    case "简体中文":
                        item = new BitrateInfoItem();
                        item.name = "自动";
                        item.bitrate = 1500;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "标清";
                        item.bitrate = 600;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "高清";
                        item.bitrate = 1500;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "全高清";
                        item.bitrate = 2000;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "超清";
                        item.bitrate = 3000;
                        lis.add(item);
                        break;
                    case "繁体中文":
                        item = new BitrateInfoItem();
                        item.name = "默認";
                        item.bitrate = 1500;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "標清";
                        item.bitrate = 600;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "高清";
                        item.bitrate = 1500;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "全高清";
                        item.bitrate = 2000;
                        lis.add(item);

                        item = new BitrateInfoItem();
                        item.name = "超清";
                        item.bitrate = 3000;
                        lis.add(item);
                        break;
                }
            }
            // pos indexes the chosen list: in the English table pos 3 gives 2000 and pos 5 keeps
            // 1500.
            if (lis.size() > pos) {
                info = lis.get(pos).bitrate;
            }
        }
        return info;
    }

    /**
     * 获取码率配置
     */
    public List<BitrateInfoItem> getBitrateList(Context context) {

        // Same selection as getBitrate, but with the caller's context for the language, and with
        // no blank check on the config before parsing.
        String str = getParamConfigsInfos(1004);
        List<BitrateInfoItem> lis = new ArrayList<>();

        List<MyBitrateInfo> myBitrateInfos = JsonUtil.parseToList(str, MyBitrateInfo.class);
        if (myBitrateInfos != null) {
            for (MyBitrateInfo myBitrateInfo : myBitrateInfos) {
                if (myBitrateInfo.type.equals(LanguageManager.getInstance().getLocalStr(context))) {
                    if (myBitrateInfo.qList != null && myBitrateInfo.qList.size() > 0) {
                        lis.addAll(myBitrateInfo.qList);
                        break;
                    }
                }
            }
        }
        // The built-in table is used whenever no language entry with items was found, including
        // when the config is absent and the parse gives null.
        if (lis.size() == 0) {

            String localStr = LanguageManager.getInstance().getLocalStr(context);
            switch (localStr) {
                case "English":
                    BitrateInfoItem item = new BitrateInfoItem();
                    item.name = "auto";
                    item.bitrate = 1500;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "LOW";
                    item.bitrate = 600;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "MIDDLE";
                    item.bitrate = 1500;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "HIGH";
                    item.bitrate = 2000;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "HIGHEST";
                    item.bitrate = 3000;
                    lis.add(item);
                    break;
                case "简体中文":
                    item = new BitrateInfoItem();
                    item.name = "自动";
                    item.bitrate = 1500;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "标清";
                    item.bitrate = 600;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "高清";
                    item.bitrate = 1500;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "全高清";
                    item.bitrate = 2000;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "超清";
                    item.bitrate = 3000;
                    lis.add(item);
                    break;
                case "繁体中文":
                    item = new BitrateInfoItem();
                    item.name = "默認";
                    item.bitrate = 1500;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "標清";
                    item.bitrate = 600;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "高清";
                    item.bitrate = 1500;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "全高清";
                    item.bitrate = 2000;
                    lis.add(item);

                    item = new BitrateInfoItem();
                    item.name = "超清";
                    item.bitrate = 3000;
                    lis.add(item);
                    break;
            }
        }

        // Can be empty for a language outside the three built-in tables when the config has no
        // entry for it.
        return lis;
    }

    /**
     * 获取上传文件大小限制
     */
    public long getUpLoadFileSizeCountLimit() {
        // Returns the configured limit multiplied by 1024, for example a configured 2 becomes
        // 2048; 0 when nothing is loaded.
        long uploadFileSizeCountLimit = 0;
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null) {
            uploadFileSizeCountLimit = sysInitRespInfo.UploadFileSizeLimit * 1024;
        }
        return uploadFileSizeCountLimit;
    }

    /**
     * 获取上传文件大小限制
     */
    public String getUploadFileSizeLimit() {
        // Same product as getUpLoadFileSizeCountLimit with "MB" appended, and "0MB" when nothing
        // is loaded.
        String uploadFileSizeCountLimit = "0MB";
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null) {
            uploadFileSizeCountLimit = (sysInitRespInfo.UploadFileSizeLimit * 1024 + "MB");
        }
        return uploadFileSizeCountLimit;
    }

    /**
     * 获取用户备份数量上限
     */
    public int getUserBackupCount() {
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null) {
            // 0 when nothing is loaded, so callers cannot tell a missing config from a limit of
            // zero.
            return sysInitRespInfo.BackupLimit;
        }
        return 0;
    }

    /**
     * 是否显示客服图标
     */
    public boolean isShowCustomServerIcon() {
        boolean isShowICon = false;

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null) {
            // False when nothing is loaded.
            isShowICon = sysInitRespInfo.IsShowCustomerServiceIcon;
        }
        return isShowICon;
    }

    /**
     * 是否需要预连接设备
     */
    public boolean isPreConnectDevice(long modelInfoID, String modelInfoName) {

        // isT30 already returns the isT50 result for non-T30 input, so the result is true for IDs
        // 2, 3 and 9 or the names T30 and T50, given a non-empty name.
        if (isT50(modelInfoID, modelInfoName)) {
            //T50
            return true;
        }

        if (isT30(modelInfoID, modelInfoName)) {
            //T30
            return true;
        }

        return false;
    }

    /**
     * 是否是T50
     *
     * @param modelInfoID
     * @param modelInfoName
     * @return
     */
    public boolean isT50(long modelInfoID, String modelInfoName) {
        // The name must be non-empty even when the ID matches: (9, "") gives false, (9, "x") gives
        // true, (5, "T50") gives true. Only ID 9 counts here, while IsT05 also accepts 10.
        if (!TextUtils.isEmpty(modelInfoName) && (modelInfoID == 9 || modelInfoName.equals("T50"))) {
            return true;
        }
        return false;
    }


    /**
     * 是否是T30(T50也算)
     *
     * @param modelInfoID
     * @param modelInfoName
     * @return
     */
    public boolean isT30(long modelInfoID, String modelInfoName) {
        // A non-empty name is required before IDs 2 and 3 or the exact name "T30" count; anything
        // else falls through to isT50, so every T50 is also reported as a T30.
        if (!TextUtils.isEmpty(modelInfoName) && (modelInfoID == 3 || modelInfoID == 2 ||
                modelInfoName.equals("T30"))) {
            return true;
        }
        return isT50(modelInfoID, modelInfoName);
    }

    /**
     * 根据设备连接信息判断是否是T30或T50
     */
    public boolean isT30(DeviceConnectRespInfo info) {
        // A null connection info gives false before any field is read.
        if (info == null) {
            return false;
        }
        // isT30 already includes the isT50 case, so the second check never changes the result.
        return getInstance().isT30(info.ModelInfoID, info.ModelInfoName)
                || getInstance().isT50(info.ModelInfoID, info.ModelInfoName);
    }


    /**
     * 获取客服提示语列表
     */
    public List<String> getCustomString() {

        // Copies IMCustomerServiceConfig.Tips into a new list, which is empty when any level is
        // missing.
        List<String> customString = new ArrayList<>();

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null &&
                sysInitRespInfo.IMCustomerServiceConfig != null &&
                sysInitRespInfo.IMCustomerServiceConfig.Tips != null) {
            customString.addAll(sysInitRespInfo.IMCustomerServiceConfig.Tips);
        }

        return customString;
    }

    /**
     * 获取客服欢迎语列表
     */
    public List<String> getCustomTimeoutString() {

        // Copies the WelcomeMegs list of the customer-service config; empty when any level is
        // missing.
        List<String> customString = new ArrayList<>();

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null &&
                sysInitRespInfo.IMCustomerServiceConfig != null &&
                sysInitRespInfo.IMCustomerServiceConfig.WelcomeMegs != null) {
            customString.addAll(sysInitRespInfo.IMCustomerServiceConfig.WelcomeMegs);
        }

        return customString;
    }

    /**
     * 获取客服IM的SDKAppID
     */
    public int getImAppID() {
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null && sysInitRespInfo.IMCustomerServiceConfig != null) {
            // 0 when nothing is loaded or the customer-service block is missing.
            return sysInitRespInfo.IMCustomerServiceConfig.SDKAppID;
        }
        return 0;
    }

    /**
     * 获取客服IM聊天记录保存目录
     */
    public String getImChatSaveDir() {
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null && sysInitRespInfo.IMCustomerServiceConfig != null &&
                !StringUtil.isBlank(sysInitRespInfo.IMCustomerServiceConfig.SaveIMFolderPath)) {
            // A blank SaveIMFolderPath is reported as "", the same as a missing one.
            return sysInitRespInfo.IMCustomerServiceConfig.SaveIMFolderPath;
        }
        return "";
    }

    /**
     * 根据设备规格设置图标
     *
     * @param context
     * @param imgYear
     * @param modelID
     */
    public void toSetVipIcon(Context context, ImageView imgYear, long modelID) {
        // Loads the icon URL for the model with Glide and uses a bundled drawable as placeholder
        // and error image; each ID group has its own drawable: 6, 9 or 10, 2 or 3, and 1 or 4.
        String modelIDName = getInstance().getModelIDIcon(modelID);

        if (modelID == 6) {
            if (!StringUtil.isBlank(modelIDName)) {
                // A non-blank URL goes through Glide; a failure while starting the request is
                // printed and not thrown to the caller.
                try {
                    Glide.with(context).load(modelIDName).placeholder(R.drawable.icon_h07).error(R.drawable.icon_h07).into(imgYear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A blank URL for a known group shows the bundled drawable directly, with no
                // request.
                imgYear.setImageResource(R.drawable.icon_h07);
            }

        } else if (modelID == 9 || modelID == 10) {
            if (!StringUtil.isBlank(modelIDName)) {
                try {
                    Glide.with(context).load(modelIDName).placeholder(R.drawable.icon_t50).error(R.drawable.icon_t50).into(imgYear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgYear.setImageResource(R.drawable.icon_t50);
            }

        } else if (modelID == 3 || modelID == 2) {
            if (!StringUtil.isBlank(modelIDName)) {
                try {
                    Glide.with(context).load(modelIDName).placeholder(R.drawable.icon_t30).error(R.drawable.icon_t30).into(imgYear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgYear.setImageResource(R.drawable.icon_t30);
            }

        } else if (modelID == 4 || modelID == 1) {
            if (!StringUtil.isBlank(modelIDName)) {
                try {
                    Glide.with(context).load(modelIDName).placeholder(R.drawable.icon_t10).error(R.drawable.icon_t10).into(imgYear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgYear.setImageResource(R.drawable.icon_t10);
            }

        } else {
            try {
                // Other model IDs get no placeholder, and the URL is loaded even when it is blank.
                Glide.with(context).load(modelIDName).into(imgYear);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 根据modelID获取规格名称
     *
     * @param ModelID
     * @return
     */
    public String getModelIDName(long ModelID) {

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();


        String modelName = "";

        if (sysInitRespInfo != null && sysInitRespInfo.ModelInfos != null) {

            for (ModelInfo item : sysInitRespInfo.ModelInfos) {
                // The search stops at the first entry with this ID; if its Name is blank, the
                // result is "" and later entries with the same ID are not checked.
                if (item.ID == ModelID) {
                    if (!StringUtil.isBlank(item.Name)) {
                        modelName = item.Name;
                    }
                    break;
                }
            }
        }
        return modelName;
    }

    /**
     * 根据modelID获取图标地址
     *
     * @param ModelID
     * @return
     */
    public String getModelIDIcon(long ModelID) {

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();


        String modelIconPath = "";

        if (sysInitRespInfo != null && sysInitRespInfo.ModelInfos != null) {

            for (ModelInfo item : sysInitRespInfo.ModelInfos) {
                // The first matching entry's IconPath is returned as is, possibly null; "" only
                // when no ID matches.
                if (item.ID == ModelID) {
                    modelIconPath = item.IconPath;
                    break;
                }
            }
        }
        return modelIconPath;
    }

    /**
     * 根据modelID获取桌面预览图地址
     *
     * @param ModelID
     * @return
     */
    public String getModelIDDeskIcon(long ModelID) {

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();


        String modelIconPath = "";

        if (sysInitRespInfo != null && sysInitRespInfo.ModelInfos != null) {

            for (ModelInfo item : sysInitRespInfo.ModelInfos) {
                // Same first-match rule as getModelIDIcon, returning DesktopPreviewUrl.
                if (item.ID == ModelID) {
                    modelIconPath = item.DesktopPreviewUrl;
                    break;
                }
            }
        }
        return modelIconPath;
    }


    /**
     * 获取国家列表
     */
    public List<Country> getCountryList() {
        // Returns the cached list itself, so changes by a caller alter the shared data; null
        // before getPhoneParamData has succeeded.
        if (this.countryMobileOperatorRespInfo != null &&
                this.countryMobileOperatorRespInfo.CountryList != null) {
            return this.countryMobileOperatorRespInfo.CountryList;
        }
        return null;
    }

    /**
     * 获取运营商列表
     *
     * @param CountryCode
     */
    public List<MobileOperator> getMobileOperatorList(String CountryCode) {
        if (this.countryMobileOperatorRespInfo != null &&
                this.countryMobileOperatorRespInfo.CountryList != null) {
            for (Country item : this.countryMobileOperatorRespInfo.CountryList) {
                // This lookup compares country codes with case, unlike the name lookups below; the
                // first match returns its operator list, even if null.
                if (item != null && item.CountryCode.equals(CountryCode)) {
                    return item.MobileOperatorList;
                }
            }
        }
        return null;
    }

    /**
     * 根据Code找Name
     *
     * @param CountryCode
     */
    public String getCountryName(String CountryCode) {
        if (this.countryMobileOperatorRespInfo != null &&
                this.countryMobileOperatorRespInfo.CountryList != null) {
            for (Country item : this.countryMobileOperatorRespInfo.CountryList) {
                // The country code is matched without case, and the first matching country wins; a
                // miss is logged and returns "".
                if (item != null && item.CountryCode.equalsIgnoreCase(CountryCode)) {
                    return item.CountryName;
                }
            }
        }
        MLog.d("PreManager", "未找到对应编码的国家");
        return "";
    }

    /**
     * 根据Code找Name 运营商
     *
     * @param CountryCode
     */
    public String getOperatorName(String CountryCode, String OperatorCode) {
        if (this.countryMobileOperatorRespInfo != null &&
                this.countryMobileOperatorRespInfo.CountryList != null) {
            for (Country item : this.countryMobileOperatorRespInfo.CountryList) {
                // If a matching country has no operator with this code, the search goes on to
                // later countries with the same code before logging and returning "".
                if (item != null && item.CountryCode.equalsIgnoreCase(CountryCode)) {
                    List<MobileOperator> list = item.MobileOperatorList;
                    if (list != null) {
                        for (MobileOperator item2 : list) {
                            if (item2 != null && item2.OperatorCode.equalsIgnoreCase(OperatorCode)) {
                                return item2.OperatorName;
                            }
                        }
                    }
                }
            }
        }
        MLog.d("PreManager", "未找到对应编码的运营商");
        return "";
    }

    /**
     * 根据Code找Name 运营商网络
     *
     * @param CountryCode
     */
    public String getNetworkName(String CountryCode, String OperatorCode) {
        if (this.countryMobileOperatorRespInfo != null &&
                this.countryMobileOperatorRespInfo.CountryList != null) {
            for (Country item : this.countryMobileOperatorRespInfo.CountryList) {
                // Same two-level search as getOperatorName, returning the operator's NetworkCode.
                if (item != null && item.CountryCode.equalsIgnoreCase(CountryCode)) {
                    List<MobileOperator> list = item.MobileOperatorList;
                    if (list != null) {
                        for (MobileOperator item2 : list) {
                            if (item2 != null && item2.OperatorCode.equalsIgnoreCase(OperatorCode)) {
                                return item2.NetworkCode;
                            }
                        }
                    }
                }
            }
        }
        MLog.d("PreManager", "未找到对应编码的运营商网络");
        return "";
    }


    /**
     * 判断设备规格是否支持热更新
     */
    public boolean isAllowUpDate(long modelID) {

        boolean isShowICon = false;

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        if (sysInitRespInfo != null && sysInitRespInfo.ModelInfos != null) {

            for (ModelInfo item : sysInitRespInfo.ModelInfos) {
                // Only the first entry with this ID is checked; the result is true only when its
                // AllowUpgrade equals 1, and false when no entry matches or nothing is loaded.
                if (item.ID == modelID) {
                    if (item.AllowUpgrade == 1) {
                        isShowICon = true;
                    }
                    break;
                }
            }
        }

        return isShowICon;
    }

    /**
     * 根据modelID获取帧率配置集合
     */
    public List<FpsBuildBean> getFpsListModelID(int modelID) {

        // Reads parameter code 1009 from ParamConfigs, which is a separate table from switch code
        // 1009 that load and getSwitchConfigs pass to openCode; entries for this model keep their
        // config order.
        String str = getParamConfigsInfos(1009);

        List<FpsBuildBean> lis = new ArrayList<>();

        List<FpsBuildBean> fpsBuildsBean = JsonUtil.parseToList(str, FpsBuildBean.class);
        if (fpsBuildsBean != null) {
            for (FpsBuildBean item : fpsBuildsBean) {
                if (item.ModelID == modelID) {
                    lis.add(item);
                }
            }
        }
        return lis;
    }

    /**
     * 获取上传图片提示
     *
     * @return
     */
    public boolean isUploadFileHint() {
        boolean isOpen = false;
        // Switch code 2001; false when the switch is absent.
        isOpen = openCode(2001);
        return isOpen;
    }

    /**
     * 根据配置编码获取开关状态
     *
     * @param code
     * @return
     */
    public boolean openCode(int code) {
        boolean isOpen = false;
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();
        // The first entry with this code decides; a missing code, a missing list or no loaded
        // config all give false.
        if (sysInitRespInfo != null && sysInitRespInfo.SwitchConfigs != null) {
            for (SwitchConfig item : sysInitRespInfo.SwitchConfigs) {
                if (code == item.ConfigCode) {
                    isOpen = item.IsOpen;
                    break;
                }
            }
        }
        return isOpen;
    }


    /**
     * 获取公告消息
     */
    public MsgInfo getNoticeMsg() {
        // Direct field read, so this returns null before a load without starting one.
        if (this.sysInitRespInfo != null) {
            if (this.sysInitRespInfo.NoticeMsg != null) {
                return this.sysInitRespInfo.NoticeMsg;
            }
        }
        return null;
    }

    /**
     * 获取分享应用配置
     */
    public ShareAppConfigBean getShareAppConfig() {
        // Direct field read with the same null-before-load behaviour as getNoticeMsg.
        if (this.sysInitRespInfo != null) {
            if (this.sysInitRespInfo.ShareAppConfig != null) {
                return this.sysInitRespInfo.ShareAppConfig;
            }
        }
        return null;
    }


    /**
     * 从远端获取配置信息
     */
    public void toGetSysInit(PreListener listener) {
        // The foreground counterpart of load: it uses startTask instead of startTaskThred and
        // reports the result to the listener.
        this.preListener = listener;
        //获取到数据就要进行第一次初始化
        mHttpTask.startTask(HttpManager.getInstance().getSysInit(), new Consumer<SysInitRespInfo>() {
            @Override
            public void accept(SysInitRespInfo sysInitRespInfo) throws Exception {
                MLog.d("预制接口返回回来=" + (sysInitRespInfo == null));
                // A null response neither updates the cache nor calls the listener.
                if (sysInitRespInfo != null) {

                    PreManager.this.sysInitRespInfo = sysInitRespInfo;
                    SharedPreUtil.put(BaseApplication.getAppContext(), SysInitRespInfo.class.getSimpleName(), JsonUtil.toJson(PreManager.this.sysInitRespInfo));

                    // Notified only after the new value is cached and persisted, so the listener
                    // can use the getters right away.
                    listener.onPre(PreManager.this.sysInitRespInfo);

                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the last stored JSON is parsed and delivered instead; if nothing was
                // stored, the listener is never called, and callers must not wait on it.
                String str = SharedPreUtil.getString(BaseApplication.getAppContext(), SysInitRespInfo.class.getSimpleName(), "");
                if (!StringUtil.isBlank(str)) {
                    PreManager.this.sysInitRespInfo = (SysInitRespInfo) JsonUtil.parseToGson(str, SysInitRespInfo.class);
                    listener.onPre(PreManager.this.sysInitRespInfo);
                }
                // The error is printed after the fallback, whether or not a stored copy was found.
                throwable.printStackTrace();

            }
        }, 3);

        // Started right after the init request without waiting for it, so the two requests run
        // independently.
        mHttpTask.startTask(HttpManager.getInstance().getChannelToken(1), new Consumer<ChannelTokenResponse>() {
            @Override
            public void accept(ChannelTokenResponse sysInitRespInfo) throws Exception {
                if (sysInitRespInfo != null) {
                    // Saves only the AccessToken field, under its own key; errors are ignored and
                    // keep the previous token.
                    SharedPreUtil.put(BaseApplication.getAppContext(), "sp_vivo_token", sysInitRespInfo.AccessToken);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    /**
     * 获取配置信息
     */
    public SysInitRespInfo toGetInitData() {
        // Goes through getSysInitRespInfo, so it may restore from storage and schedule load.
        return getSysInitRespInfo();
    }


    /**
     * 绑定推送token
     */
    public void toBindPushToken() {
        String tokenStr = LocalVariant.UMGetPushToken();
        // Nothing is sent for a blank token; the result and any error are both ignored, so a
        // failed bind is not retried here.
        if (!StringUtil.isBlank(tokenStr)) {
            mHttpTask.startTask(HttpManager.getInstance().pushTokenBind(tokenStr), new Consumer<BaseWrapperResInfo>() {
                @Override
                public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }


    /**
     * 从远端获取国家运营商数据
     */
    public void getPhoneParamData() {

        mHttpTask.startTaskThred(HttpManager.getInstance().GetCountryMobileOperator(), new Consumer<CountryMobileOperatorRespInfo>() {
            @Override
            public void accept(CountryMobileOperatorRespInfo countryMobileOperatorRespInfo) throws Exception {
                MLog.d("预制接口返回回来=" + (countryMobileOperatorRespInfo == null));
                // Assigned even when the response is null, which clears previously loaded country
                // data.
                PreManager.this.countryMobileOperatorRespInfo = countryMobileOperatorRespInfo;

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();

            }
        }, 3);


    }


/************************************************接口获取封装******************************************************************/

    /**
     * 获取分辨率集合
     */
    public List<ResolutionInfo> getResolutionList(int code) {

        // Any parameter code can be passed; the parsed items are copied into a new list, which is
        // empty when the code is missing or the parse gives null.
        String str = getParamConfigsInfos(code);
        List<ResolutionInfo> lis = new ArrayList<>();
        List<ResolutionInfo> temlis = JsonUtil.parseToList(str, ResolutionInfo.class);
        if (temlis != null) {
            for (ResolutionInfo item : temlis) {
                lis.add(item);
            }
        }
        return lis;
    }

    /**
     * 获取默认分辨率设置
     */
    public List<PhonereSolutionconfigs> getResolutionListModel(long modelid) {

        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();

        List<PhonereSolutionconfigs> lis = new ArrayList<>();

        if (sysInitRespInfo != null && sysInitRespInfo.Phoneresolutionconfigs != null) {
            for (PhonereSolutionconfigs item : sysInitRespInfo.Phoneresolutionconfigs) {
                // Keeps every resolution config for this model ID, in config order.
                if (item.ModelID == modelid) {
                    lis.add(item);
                }
            }
        }

        return lis;
    }

    /**
     * 获取快捷工具列表
     */
    public List<QuickToolsBean> getQuickTools(long modelid) {

        List<QuickToolsBean> lis = new ArrayList<>();

        // Direct field read, so before a load this returns an empty list and starts no restore.
        SysInitRespInfo sysInitRespInfo = this.sysInitRespInfo;
        if (sysInitRespInfo != null && !Util.isCollectionEmpty(sysInitRespInfo.QuickTools)) {
            for (QuickToolsBean item : sysInitRespInfo.QuickTools) {
                // Both branches add the item, so every tool with a matching ModelID is returned
                // whatever its ToolType.
                if (item.ModelID == modelid) {
                    if (item.ToolType == 1) {
                        FlavorUtils.isEcalc();
                        lis.add(item);
                    } else {
                        lis.add(item);
                    }
                }
            }
        }
        return lis;
    }

    /**
     * 获取config参数集合
     *
     * @param code
     * @return
     */
    private String getParamConfigsInfos(int code) {
        // Shared lookup behind the line, bitrate, resolution and frame-rate methods; each caller
        // parses the returned string as JSON.
        SysInitRespInfo sysInitRespInfo = getSysInitRespInfo();

        String str = "";
        if (sysInitRespInfo != null && sysInitRespInfo.ParamConfigs != null &&
                sysInitRespInfo.ParamConfigs.size() > 0) {
            for (ParamConfigsInfo item : sysInitRespInfo.ParamConfigs) {
                // Null items are skipped, and the first item with the code wins; its Value is
                // returned as is, and "" when the code is absent.
                if (item != null && item.ConfigCode == code) {
                    str = item.Value;
                    break;
                }
            }
        }
        return str;
    }

    /**
     * 获取帧率列表
     */
    public List<Integer> getFpsList() {

        // Parameter code 2006 holds a JSON array of integers; the result is never null.
        String str = getParamConfigsInfos(2006);

        List<Integer> lis = new ArrayList<>();

        List<Integer> fpsBuildsBean = JsonUtil.parseToList(str, Integer.class);
        if (fpsBuildsBean != null) {
            for (Integer item : fpsBuildsBean) {
                lis.add(item);
            }
        }
        return lis;
    }

    /**
     * 获取指定位置的帧率
     */
    public int getFps(int pos) {
        int info = 30;
        List<Integer> lis = getFpsList();
        if (lis != null && lis.size() > 0) {
            // Gives lis.get(pos) when pos is in range and 30 otherwise: for [24, 30, 60], pos 2
            // gives 60, while pos 3 or -1 gives 30.
            for (int i = 0; i < lis.size(); i++) {
                if (i == pos) {
                    info = lis.get(i);
                }
            }
        }
        return info;
    }

    /**
     * 从远端获取开关配置
     */
    public void getSwitchConfigs() {

        // Unlike the other request methods, this one does nothing when init has not run yet.
        if (this.mHttpTask != null) {
            this.mHttpTask.startTask(HttpManager.getInstance().SysSwitch(), new Consumer<SysInitRespInfo>() {
                @Override
                public void accept(SysInitRespInfo sysInitRespInfo) throws Exception {
                    if (sysInitRespInfo != null) {
                        // Only the SwitchConfigs list of this response is used; the agent switches
                        // are re-applied after the update so they read the new values.
                        updateSwitchConfigs(sysInitRespInfo.SwitchConfigs);

                        //更新Agent开关
                        RtcAgentManager.getInstance().setAgentAllSwitch(RtcAgentManager.AgentType.Control, getInstance().openCode(1009));
                        RtcAgentManager.getInstance().setAgentAllSwitch(RtcAgentManager.AgentType.WebRtc, getInstance().openCode(1010));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();

                }
            });
        }


    }

    /**
     * 更新开关配置
     *
     * @param switchConfigs
     */
    public void updateSwitchConfigs(List<SwitchConfig> switchConfigs) {
        // The list is replaced only when a cache exists and the new list is non-null; an empty
        // list is accepted and makes every openCode lookup false. The change is not persisted.
        if (this.sysInitRespInfo != null && switchConfigs != null) {
            this.sysInitRespInfo.SwitchConfigs = switchConfigs;
        }
    }


    /**
     * 根据上一次的连接线路设置控制开关,返回是否使用Rtc
     */
    public boolean isRtc() {

        // Picks the stored line type for the current user, repairs it against the configured
        // lines, then sets the Control switch and returns the RTC flag for it.
        List<ChangeLineBean> list = getLineList(BaseApplication.getAppContext());

        //保留上一次的连接线路
        int SP_LastConnectLineType = SharedPreUtil.getInt(BaseApplication.getAppContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId());
        // A stored value of zero or below means no valid choice: the first line marked isOpen is
        // taken and stored; with no open line the value stays as it is and the default case
        // applies.
        if (SP_LastConnectLineType <= 0) {
            //选择默认打开的
            for (ChangeLineBean temp : list) {
                if (temp.isOpen) {
                    SP_LastConnectLineType = temp.mType;
                    SharedPreUtil.put(BaseApplication.getAppContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), SP_LastConnectLineType);
                    break;
                }
            }
        } else {
            boolean isExist = false;
            int defaultOpenLineType = 0;
            // This loop does not break, so the last open line wins here, while the branch above
            // takes the first one.
            for (ChangeLineBean temp : list) {
                if (temp.mType == SP_LastConnectLineType) {
                    isExist = true;
                }
                if (temp.isOpen) {
                    defaultOpenLineType = temp.mType;
                }
            }
            // A stored type that is no longer configured is replaced by the open line, or by 0
            // when none is open, and the next call then takes the first branch.
            if (!isExist) {
                //重置数据
                SP_LastConnectLineType = defaultOpenLineType;
                SharedPreUtil.put(BaseApplication.getAppContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), SP_LastConnectLineType);
            }
        }

        // Types 1 and 2 turn Control on, 3 and 4 turn it off; 1 and 3 return true. Any other type
        // turns Control on and returns false.
        switch (SP_LastConnectLineType) {
            case 1:
                RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, true);
                return true;
            case 2:
                RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, true);
                return false;
            case 3:
                RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, false);
                return true;
            case 4:
                RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, false);
                return false;
            default:
                RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, true);
                return false;
        }

    }


    /**
     * 主页小广告是否已关闭
     */
    public boolean isMainSmallADClose() {
        // Set only through setMainSmallADClose; nothing else in this class changes it.
        return isMainSmallADClose;
    }

    public void setMainSmallADClose(boolean mainSmallADClose) {
        isMainSmallADClose = mainSmallADClose;
    }

}
