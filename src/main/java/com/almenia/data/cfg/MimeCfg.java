package com.almenia.data.cfg;

/**
 * 我的
 */
public class MimeCfg {
    /**
     * Menu codes run from 0 to 12 with no gaps. A new entry takes 13, since a reused value would
     * match two items.
     */
    public final static int SET = 0;   //设置
    public final static int PRE_PAY = 1;    //预付费说明
    public final static int NET_TEST = 2;//网络测试
    public final static int IMPORTING_PATCHES = 3;//导入补丁
    public final static int PC_DOWNLOAD = 4;//PC客户端下载
    public final static int LOGOUT = 5;//退出登录
    public final static int CHANGE_LINE = 6;//选择线路
    public final static int AUTHORIZATION_CODE = 7;//授权码
    public final static int SHARE = 8;//分享
    public final static int SAFETY_MANAGEMENT = 9;//安全管理
    public final static int BUY = 10;//购买平台
    public final static int ORDER = 11;//订单页面
    public final static int LANGUAGE_CHANGE = 12;//语言切换
}
