/*
 * Builds the common request fields and turns any subclass instance into signed request parameters.
 * The no-argument constructor snapshots ReqCfg's statics plus live device data, so ReqCfg.init
 * must run first. getRecursion reflects the non-static fields of the concrete class and its
 * superclasses into lowercased key/value pairs, which getProperty and mapNoSign use. mapJson and
 * mapJsonForWeb instead serialize the whole object with JsonUtil and sign it together with a
 * random digit, a millisecond timestamp and a UUID request ID.
 */
package com.almenia.data.bean.base;

import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.SignUtil;

import com.blankj.utilcode.util.DeviceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BaseReqInfo {

    /**
     * 设备类型
     */
    public int DeviceType = 1;
    public String IMEI;

    /**
     * 版本号
     */
    public int Version;

    public String VersionName;
    /**
     * 安装渠道
     */
    public String ChannelName;
    /**
     * 设备或SIM的识别码
     */
    public String DeviceCode;
    /**
     * 包类型
     */
    public String PackageType;

    /**
     * 请求来源
     */
    public int RequestSource = 2;
    /**
     * 省份
     */
    public String Province;

    /**
     * 城市
     */
    public String City;

    /**
     * 设备ID
     */
    public String DeviceID;

    /**
     * 请求时间
     */
    public long ServerStamps;

    /**
     * 手机系统版本号
     */
    public String SystemVersion;
    /**
     * 设备唯一标识符
     */
    public String UniqueDeviceID;

    /**
     *
     * Description 品牌
     */
    public String Brand;


    /**
     *
     * Description 品牌型号
     */
    public String BrandModel;

    /**
     * 本机Ip地址
     */
    public String IP;



    /**
     * Snapshots ReqCfg's current statics, so ReqCfg.init must run first. Before init, the strings
     * are null and RequestSource becomes 0, replacing its initializer of 2. ServerStamps holds the
     * time of the last init, not the time of this construction. Brand, BrandModel and
     * SystemVersion are read from the device on every construction.
     */
    public BaseReqInfo() {

        this.DeviceType = 1;
        this.IMEI = ReqCfg.IMEI;
        this.Version = ReqCfg.Version;
        this.VersionName = ReqCfg.VersionName;
        this.ChannelName = ReqCfg.ChannelName;

        this.DeviceCode = ReqCfg.DeviceCode;
        this.PackageType = ReqCfg.PackageType;
        this.RequestSource = ReqCfg.RequestSource;

        this.Province = ReqCfg.Province;
        this.City = ReqCfg.City;
        this.DeviceID = ReqCfg.DeviceID;
        this.ServerStamps = ReqCfg.ServerStamps;

        this.Brand = DeviceUtils.getManufacturer();
        this.BrandModel = DeviceUtils.getModel();
        this.SystemVersion = DeviceUtils.getSDKVersionName();
        this.UniqueDeviceID = ReqCfg.UniqueDeviceID;
        this.IP = ReqCfg.IP;
    }

    /**
     * Skips the ReqCfg copy and ignores its argument. DeviceType and RequestSource keep their
     * initializers of 1 and 2, and every other field stays null or 0.
     */
    public BaseReqInfo(boolean init) {
    }

    /**
     * Adds cla's fields before recursing into its superclass and stops below Object, so subclass
     * entries come before inherited ones. Values are read from this instance with String.valueOf,
     * so a null field becomes the text "null".
     */
    private List<ClassInfo> getRecursion(Class cla, List<ClassInfo> datas) throws Exception {
        for (Field field : cla.getDeclaredFields()) {
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            // Only fields declared exactly as List are skipped; an ArrayList field is still turned
            // into text.
            if (!(field.getType().equals(List.class))) {
                ClassInfo info = new ClassInfo();
                info.key = field.getName().toLowerCase();
                info.value = String.valueOf(field.get(this));
                // Keys are already lowercased, so a field named Sign or sign is always left out.
                if (!(info.key.equals("sign")))
                    datas.add(info);
            }
        }
        if (cla.getSuperclass() != null && cla.getSuperclass() != Object.class) {
            return getRecursion(cla.getSuperclass(), datas);
        }
        return datas;
    }


    /**
     * Joins the values, sorted by lowercased field name, with no keys or separators. If the only
     * fields were accesstoken="t" and userid=7, the result would be "t7".
     */
    public String getProperty() throws Exception {
        Class cla = this.getClass();

        StringBuffer stringBuffer = new StringBuffer();
        List<ClassInfo> datas = this.getRecursion(cla, new ArrayList<ClassInfo>());
        if (datas.size() > 0)
            Collections.sort(datas, new SortComparator());
        for (ClassInfo classInfo : datas) {
            stringBuffer.append(String.valueOf(classInfo.value));
        }
        return stringBuffer.toString();
    }

    /**
     * r is 0 to 6, from nextInt(7). Any exception is printed and the map comes back empty, because
     * every put comes after signing.
     */
    public Map<String, String> mapJson() {

        Map<String, String> map = new HashMap<>();
        try {
            Random random = new Random();
            int num = random.nextInt(7);
            String TimeStamp = String.valueOf(System.currentTimeMillis());
            String RequestID = UUID.randomUUID().toString();
            String json = JsonUtil.toJson(this);
            String sign = SignUtil.sign(json, RequestID, TimeStamp, num);
            map.put("r", num + "");
            map.put("data", json);
            map.put("TimeStamp", TimeStamp);
            map.put("RequestID", RequestID);
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds the same five values as a query string, in the order r, data, sign, TimeStamp,
     * RequestID. It starts with "&" when ishas is true and "?" otherwise, and only data is
     * URL-encoded as UTF-8. Any failure returns an empty string.
     */
    public String mapJsonForWeb(boolean ishas) {

        Map<String, String> map = new HashMap<>();
        try {
            Class cla = this.getClass();
            List<ClassInfo> datas = new ArrayList<>();
            StringBuffer stringBuffer = new StringBuffer();
            List<ClassInfo> datas2 = this.getRecursion(cla, datas);
            if (datas2.size() > 0)
                Collections.sort(datas2, new SortComparator());
            for (ClassInfo classInfo : datas2) {
                stringBuffer.append(String.valueOf(classInfo.key));
            }

            Random random = new Random();
            int num = random.nextInt(7);
            String TimeStamp = String.valueOf(System.currentTimeMillis());
            String RequestID = UUID.randomUUID().toString();
            String json = JsonUtil.toJson(this);

            String sign = SignUtil.sign(json, RequestID, TimeStamp, num);

            return (ishas ? "&" : "?") + "r=" + num + "&data=" + URLEncoder.encode(json, "utf-8") + "&sign=" + sign + "&TimeStamp=" + TimeStamp +
                    "&RequestID=" + RequestID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Maps lowercased field names to their string values, without sorting or signing. If a
     * subclass field and a superclass field lowercase to the same key, the superclass value is put
     * last and wins.
     */
    public Map<String, String> mapNoSign() {
        Map<String, String> map = new HashMap<>();
        try {
            Class cla = this.getClass();
            List<ClassInfo> datas = new ArrayList<>();
            for (ClassInfo info : this.getRecursion(cla, datas)) {
                map.put(info.key, info.value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;

    }

    public static class ClassInfo {
        public String key;
        public String value;

    }

    /**
     * Compares keys with String.compareTo; the raw Comparator casts both arguments to ClassInfo.
     */
    public static class SortComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            ClassInfo realization1 = (ClassInfo) object1;
            ClassInfo realization2 = (ClassInfo) object2;
            return realization1.key.compareTo(realization2.key);
        }
    }
}
