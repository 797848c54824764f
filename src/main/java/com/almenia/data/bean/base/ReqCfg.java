package com.almenia.data.bean.base;

import android.os.Build;

import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;

import com.blankj.utilcode.util.PhoneUtils;

import java.util.UUID;

/**
 * Process-wide request settings, read by every BaseReqInfo constructor.
 */
public class ReqCfg {

    /**
     * 设备类型
     */
    public static int DeviceType = 1;

    /**
     * 版本号
     */
    public static int Version;

    public static String VersionName;

    /**
     * 安装渠道
     */
    public static String ChannelName = "";
    /**
     * 设备或SIM的识别码
     */
    public static String IMEI;
    /**
     * 设备或SIM的识别码
     */
    public static String DeviceCode;
    /**
     * 包类型
     */
    public static String PackageType;

    /**
     * 请求来源
     */
    public static int RequestSource;
    /**
     * 省份
     */
    public static String Province;

    /**
     * 城市
     */
    public static String City;

    /**
     * 设备ID
     */
    public static String DeviceID;

    /**
     * 请求时间
     */
    public static long ServerStamps;

    /**
     * 设备唯一标识符
     */
    public static String UniqueDeviceID;

    /**
     * 本机Ip地址
     */
    public static String IP;


    /**
     * Built only from Build fields, so devices with the same build strings get the same ID. The
     * 32-bit hashCode is sign-extended into the high 64 bits, and the low 64 bits are a fixed
     * constant.
     */
    public static String getUniqueDeviceID() {
        String m_szUniqueID = "LT" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.PRODUCT;
        UUID deviceUuid = new UUID(m_szUniqueID.hashCode(), -905839116);
        String UniqueDeviceID = deviceUuid.toString();
        MLog.d("ReqCfg", "getUniqueDeviceID : " + UniqueDeviceID);
        return UniqueDeviceID;
    }

    /**
     * When ishashPhone is true, a failed PhoneUtils read keeps the earlier IMEI or DeviceCode. When it is
     * false, only blank values are replaced by "". DeviceID is set only while blank, so the first
     * non-blank value survives later calls. ServerStamps and UniqueDeviceID are refreshed on every
     * call.
     */
    public static void init(String ChannelName, int VersionCode, String VersionName, String PackageName, String DeviceID, boolean ishashPhone) {
        ReqCfg.DeviceType = 1;
        ReqCfg.RequestSource = 2;
        ReqCfg.ChannelName = ChannelName;
        ReqCfg.Version = VersionCode;
        ReqCfg.VersionName = VersionName;
        ReqCfg.PackageType = PackageName;

        if (ishashPhone) {
            try {
                ReqCfg.IMEI = PhoneUtils.getIMEI();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ReqCfg.DeviceCode = PhoneUtils.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (StringUtil.isBlank(ReqCfg.IMEI)) ReqCfg.IMEI = "";
            if (StringUtil.isBlank(ReqCfg.DeviceCode)) ReqCfg.DeviceCode = "";
        }
        if (StringUtil.isBlank(ReqCfg.DeviceID)) ReqCfg.DeviceID = DeviceID;
        ReqCfg.ServerStamps = System.currentTimeMillis();
        ReqCfg.UniqueDeviceID = getUniqueDeviceID();

    }
}
