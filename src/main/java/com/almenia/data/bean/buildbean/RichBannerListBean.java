/*
 * Plain holder, not parcelable, of a banner entry with int fields and one string, alongside eleven
 * distinct int constants numbered 1 through 11 with no gaps.
 */
package com.almenia.data.bean.buildbean;

public class RichBannerListBean {
    /**
     * Each constant has its own value, so a switch can use every one as a separate case without
     * collision.
     */
    public static final int BANNER_FILE_UPLOAD = 1;

    public static final int BANNER_BEAN_VPN = 2;

    public static final int BANNER_BEAN_KEYNEW = 3;

    public static final int BANNER_BEAN_PERMISSION = 4;

    public static final int BANNER_BEAN_AC = 5;
    //消息同步页面
    public static final int BANNER_BEAN_MSGSYN = 6;
    //ROOT页面
    public static final int BANNER_BEAN_ROOT = 7;


    /**
     * 重启设备
     */
    public static final int BANNER_BEAN_RESTART = 8;
    /**
     * 恢复出厂设置
     */
    public static final int BANNER_BEAN_RESET = 9;

    /**
     * 更换设备，修改设备信息 修改设备集群
     */
    public static final int BANNER_BEAN_CAHNGE_DEVICE = 10;

    /**
     * 修改安卓系统
     */
    public static final int BANNER_BEAN_CAHNGE_SYSTEM = 11;


    public int id;
    public int text;
    public int imgRes;
    public int bindView;
    public String content;
}
