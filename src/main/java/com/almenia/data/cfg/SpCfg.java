/*
 * String keys for stored app settings and flags, grouped by first launch, network, app, remote and
 * IM; the comments say what each key holds. The key text is what stored data is found under, so
 * changing a value orphans entries saved under the old one.
 */
package com.almenia.data.cfg;

public class SpCfg {

    //程序第一次打开
    public static final String SP_IS_AGREE_POLICY = "sp_is_agree_policy";//是否同意了隐私协议
    /**
     * Kept apart from SP_IS_AGREE_POLICY, so the two consents are stored independently.
     */
    public static final String SP_IS_AGREE_POLICY_DY = "sp_is_agree_policy_dy";//是否同意了隐私协议（抖音渠道的）
    public static final String SP_HAS_GET_NOTIFICATION = "sp_has_get_notification";//是否获取了通知权限
    public static final String SP_HAS_GET_LOCATION = "sp_has_get_location";//是否获取了位置权限
    public static final String SP_SHOW_QUICK_INSTALL_TIPS = "sp_show_quick_install_tips";//是否显示快捷安装提示
    public static final String SP_IS_SHOW_TODAY_TIP = "sp_is_show_today_tip";//今日是否显示过弹窗

    public static final String SP_TEST_STEP = "sp_test_step";//跟服务端沟通的步骤
    public static final String SP_SHOW_WELCOME = "sp_show_welcome";//是否显示了欢迎弹窗

    //网络相关
    public static final String SP_IS_SHOW_TODAY_Def_TIP = "sp_is_show_today_def_tip";//今日是否显示过弹窗(总是启用默认线路)
    /**
     * The key text differs in spelling from the constant name. It must stay exactly as written for
     * saved values to be found.
     */
    public static final String SP_CURRENT_NETWORK_LINE = "sp_currrent_network_line";//当前连接的网络线路
    public static final String SP_LAST_CONNECT_LINE = "sp_last_connect_line";//最新连接的网络线路
    public static final String SP_LAST_CONNECT_LINE_TYPE = "sp_last_connect_line_type";//最新连接的网络线路类型
    public static final String SP_LAST_PRE_TYPE = "sp_last_pre_type";//最后连接的预备参数连接方式
    /**
     * Stores several order ids in one string, joined by commas.
     */
    public static final String SP_CLOSETIP_ORDERIDS = "sp_closetip_orderids";//多个订单号用,分开  关闭的实例id

    //APP
    public final static String SP_IS_SHOW_VIRTUAL_KEY = "sp_is_show_virtual_key";//底部显示虚拟按键

    public final static String SP_IS_SHOW_TODAY_ANTI = "sp_is_show_today_anti";//安全管理界面显示登录地点提示
    public final static String SP_LOGIN_RECORD = "sp_login_record";//登陆账号

    public final static String SP_IS_APP_SHOW_TIP = "sp_is_app_show_tip";//需要登录，提示弹窗
    public final static String SP_VIVO_TOKEN = "sp_vivo_token";//vivo登录后获取的token

    /**
     * The value spells deviceorderid while the constant name drops an E. Code should use the
     * constant, not retype the text.
     */
    public final static String SP_DEVICORDERID_JOBSTATUSTIME = "sp_deviceorderid_jobstatustime";//订单号《==》任务id==》状态==》时间
    public final static String SP_IS_UPLOAD_HINT = "sp_is_upload_hint";//上传提示
    public static final String SP_DEVICE_MUTE = "sp_device_mute";//设备是否静音
    public static final String SP_APP_MASK_PWD = "sp_app_mask_pwd";//应用遮罩密码
    public static final String SP_APP_MASK_ENABLED = "sp_app_mask_enabled";//应用遮罩启用状态
    public static final String SP_DEVICE_OAID = "sp_device_oaid";//设备oaid值
    public static final String SP_SHOW_INTRO = "sp_show_intro";//首屏设备引导

    //远程
    public final static String SP_NOT_SHOW_FPS_GOIN_DLG = "sp_not_show_fps_goin_dlg";//不显示远程连接确认弹窗
    public final static String SP_HENG_LT = "sp_heng_lt";//平板横向模式
    public final static String SP_SHU_LT = "sp_shu_lt";//平板纵向模式
    public final static String SP_P_MODEL = "sp_p_model";//标识性能型或舒适型
//-------------------- IM --------------------

    public final static String SP_LAST_NOTICE_ID = "splastnoticeid";//公告消息id
    public final static String SP_IS_SHOW_AD_DLG_TODAY_TIP = "sp_is_show_ad_dlg_today_tip";//今日是否显示过广告弹窗
    public final static String SP_AD_LIST = "spadlist";//广告列表保存到sp里面
    public final static String SP_LAST_MSG_ID = "splastmsgid";//最后一次聊天消息ID（保存最后一次聊天消息的Id）

    public final static String SP_IS_LIST_MODE = "spislistmode";//是否列表模式
    public final static String SP_LAST_IM_MSG = "sp_last_im_msg";//记录上一次私聊聊天记录
    public final static String SP_REMEMBER_ACCOUNT_PSD = "sprememberaccountpsd";//本地免登
    public final static String SP_CLIPBOARD_LIST = "spclipboardlist";//剪切板记录
    public static final String SP_IM_PHOME_MSG_VERSION = "sp_im_phome_msg_version";//我的：消息（版本）
    public static final String SP_IM_PHOME_MSG_DATE = "sp_im_phome_msg_date";//我的：消息（时间）
    public static final String SP_LAST_AD_VIDEO_ID = "sp_last_ad_video_id";//记录上一次视频的ID
    /**
     * Like the other keys, its text must be unique across the class, since two constants with the
     * same value would share one stored entry.
     */
    public static final String SP_HAS_REQ_READ_PHONE_STATE = "sphasreqreadphonestate";//是否已请求获取读取手机状态和身份权限
}
