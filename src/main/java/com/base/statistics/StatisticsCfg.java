/*
 * Defines the names under which the app logs statistics events, plus a few int codes for
 * connection outcomes. A String constant passed as the key to StatisticsManager.toCollectData,
 * toCollectDataAlways or toCollectUserData is handed on unchanged: it becomes the Firebase event
 * name and, when server forwarding is active, the key sent through HttpManager. The ints 10001,
 * 10002 and 10003 are the connection types that StatisticsConnectModel uses to pick its message,
 * control and media timing records. Only the values reach the logs, not the constant names. Two
 * constants that hold the same string therefore produce the same event and cannot be told apart in
 * the collected data.
 */
package com.base.statistics;

/**
 * Holds only static final fields set from literals, which Java treats as compile-time constants
 * and copies into every class that reads them. After changing a value, recompile all users, or
 * they keep logging the old name. Event names are matched as exact strings, so the case and
 * spelling of each value matter, while renaming only the Java field changes nothing in the logged
 * data.
 */
public class StatisticsCfg {


    /**
     * 广告点进来的
     */
    public static final String UP_NET_SIGN = "up_net_sign";
    /**
     * 客户端上报网络
     */
    public static final String UP_NETINFO = "up_netinfo";




    /**
     * 0.检测
     */
    public static final String DETECTION_MAIN = "detection_main";
    //　1.软件启动界面
    public static final String SOFTWARE_START = "Software_start";
    //　1.软件启动界面　验证码
    public static final String SOFTWARE_CODE = "Software_code";
    //　1.软件启动界面 忘记密码
    public static final String SOFTWARE_FORGOT = "Software_forgot";
    //　1.软件启动界面 快捷登录
    public static final String SOFTWARE_FASTLOGIN = "Software_fastLogin";
    //　1.软件启动界面 QQ
    public static final String SOFTWARE_QQ = "Software_QQ";
    //　1.软件启动界面 微信
    public static final String SOFTWARE_WECHAT = "Software_wechat";
    //　1.软件启动界面 Word
    public static final String SOFTWARE_WORD = "Software_word";
    //　1.软件启动界面 注册
    public static final String SOFTWARE_REGISTER = "Software_register";
    //1.检测
    public static final String PHONE_DETECTION = "Phone_detection";
    //1.检测  正式
    public static final String PHONE_DETECTION_INSTALL = "Phone_detection_install";
    //　1.注册 登录　
    public static final String REGISTER = "register";
    //　2.手机模块
    public static final String PHONE_MAIN = "Phone_main";
    //2. 手机模块 添加
    public static final String PHONE_ADD = "Phone_add";
    //2. 手机模块 下单
    public static final String PHONE_BUY = "Phone_buy";
    //2. 手机模块 续费
    public static final String PHONE_RENEW = "Phone_renew";
    //4.客服档案标记 续费
    public static final String PHONE_USER_RENEWAL = "Phone_use_renewal";
    //4.客服档案标记 升 级
    public static final String PHONE_USER_UPGRADE = "Phone_use_upgrade";
    //4.客服档案标记 刷新
    public static final String PHONE_REFRESH = "Phone_refresh";
    //4.客服档案标记 跟换机型
    public static final String PHONE_CHANGE = "Phone_change";
    //2. 手机模块  新机
    public static final String PHONE_BUY_NEW = "Phone_buy_new";
    //2. 手机模块  续费
    public static final String PHONE_BUY_RENEW = "Phone_buy_renew";
    //2. 手机模块  升级
    public static final String PHONE_BUY_UPGRADE = "Phone_buy_upgrade";
    //2. 手机模块 公告
    public static final String PHONE_ANNOUNCEMENT = "Phone_announcement";
    //2. 手机模块 新闻
    public static final String PHONE_NEWS = "Phone_news";
    //2. 手机模块 图表
    public static final String PHONE_CHART = "Phone_chart";
    //2. 手机模块 修改名称
    public static final String PHONE_MODIFYNAME = "Phone_modifyName";
    //2. 手机模块 预览
    public static final String PHONE_PREVIEW = "Phone_preview";
    //2. 手机模块 快速下载
    public static final String QUICK_DOWNLOAD = "Quick_download";
    //2. 手机模块 手机上传
    public static final String PHONE_UPLOAD = "PHONE_upload";
    //2. 手机模块 视频上传
    public static final String PHONE_VIDEO = "Phone_Video";
    //2. 手机模块 视频图片上传
    public static final String PHONE_VIDEO_IMAG = "Phone_Video_Imag";
    //2. 手机模块 功能使用
    public static final String PHONE_USE = "Phone_use";
    //2. 手机模块 功能使用 子项
    public static final String PHONE_USE_AGENT = "Phone_use_agent";
    /**
     * Sub-items of the Phone_use group, each made of the Phone_use_ prefix plus an action. A value
     * here is a separate event from a similar name in another group; for example, this key and
     * MINE_AUTHORIZE are logged as different events.
     */
    public static final String PHONE_USE_AUTHORIZE = "Phone_use_authorize";
    /**
     * Logged as Phone_use_change, which differs from PHONE_CHANGE (Phone_change) declared earlier,
     * so the two constants produce separate events.
     */
    public static final String PHONE_USE_CHANGE = "Phone_use_change";
    public static final String PHONE_USE_COPY = "Phone_use_copy";
    /**
     * Phone_use_copyID differs from Phone_use_copy above only by its suffix; event names are
     * compared as whole strings, so the two never merge.
     */
    public static final String PHONE_USE_COPYID = "Phone_use_copyID";
    public static final String PHONE_USE_MASTER = "Phone_use_master";
    public static final String PHONE_USE_MESSAGE = "Phone_use_message";
    public static final String PHONE_USE_PERMISSIONS = "Phone_use_permissions";
    public static final String PHONE_USE_REPLACE = "Phone_use_replace";
    /**
     * Phone_use_reset and the Phone_use_restart key below differ only by letters inside one word;
     * both are exact-match keys, so a changed letter in either value starts a new, separate event.
     */
    public static final String PHONE_USE_RESET = "Phone_use_reset";
    public static final String PHONE_USE_RESTART = "Phone_use_restart";
    /**
     * Phone_use_root is distinct from Box_root and the Professional_*Root_* keys further down, so
     * each group is counted on its own.
     */
    public static final String PHONE_USE_ROOT = "Phone_use_root";
    /**
     * Breaks the Phone_use_ prefix: its value is Phone_service, the same string as PHONE_SERVICE
     * further down, so events logged under either constant are recorded as one event.
     */
    public static final String PHONE_USE_SERVICE = "Phone_service";
    public static final String PHONE_USE_SYSTEM = "Phone_use_system";
    /**
     * Holds Phone_use_upgrade, the same value as PHONE_USER_UPGRADE above. Likewise,
     * PHONE_USER_RENEWAL and PHONE_USE_RENEWAL both hold Phone_use_renewal, so each such pair
     * lands on one event name.
     */
    public static final String PHONE_USE_UPGRADE = "Phone_use_upgrade";
    /**
     * Phone_use_upload is separate from PHONE_UPLOAD, whose value PHONE_upload starts in upper
     * case, and from Box_upload, so these three are counted apart.
     */
    public static final String PHONE_USE_UPLOAD = "Phone_use_upload";
    //2. 手机模块 发消息
    public static final String PHONE_MESSAGE = "Phone_message";
    //2. 手机模块 定舒喜
    public static final String PHONE_REMINDER = "Phone_reminder";
    //2. 手机模块 全能 全能启用
    public static final String PHONE_ALL_ALL = "Phone_all_all";
    //2. 手机模块 全能 默认应用
    public static final String PHONE_ALL_DEFAULT = "Phone_all_default";
    //2. 手机模块 全能 选择应用
    public static final String PHONE_ALL_SET = "Phone_all_set";
    //2. 手机模块 全能机具控制
    public static final String PHONE_ALL = "Phone_all";
    //2. 手机模块 专业启用
    public static final String PHONE_PROFESSIONAL_ENTER = "Phone_professional_enter";
    //2. 手机模块 安全 防侦测
    public static final String PHONE_SAFE = "Phone_safe";
    //2. 手机模块 场景链接器
    public static final String PHONE_LIST = "Phone_list";
    //2. 手机模块 系统设置
    public static final String PHONE_SYSTEM = "Phone_system";
    //2. 手机模块 锁屏
    public static final String PHONE_LOCK = "Phone_lock";
    //2. 手机模块 续费  手机详情
    public static final String PHONE_TIP_RENEW = "Phone_tip_renew";
    //2. 手机模块 客服
    public static final String PHONE_SERVICE = "Phone_service";
    //2.  手机模块 刷新
    public static final String PHONE_PREVIEW_REFRESH = "Phone_preview_refresh";

    //3.信息模块  客服主页
    public static final String INFORMATION_ENTER = "Information_enter";
    //5.购物   客服主页 套餐购买
    public static final String PHONE_USE_RENEWAL = "Phone_use_renewal";
    //5.购物  客服主页 优惠券
    public static final String MINE_VOUCHER = "Mine_voucher";
    //5.购物  客服主页 订单
    public static final String MINE_ORDER = "Mine_order";
    //3.信息模块  信息教程
    public static final String INFORMATION_GUIDE = "Information_guide";
    //3.信息模块  信息新闻
    public static final String INFORMATION_NEWS = "Information_news";
    //3.信息模块  信息公告
    public static final String INFORMATION_AANNOUNCEMENT = "Information_aannouncement";
    //5.教程导航 信息指南
    public static final String INFORMATION_GUIDELINES = "Information_guidelines";
    //3.信息模块  信息搜索
    public static final String INFORMATION_SEARCH = "Information_search";


    //5.我的模块 功能使用
    public static final String MINE_MAIN = "Mine_main";
    //5.我的模块 功能使用  设备链接
    public static final String MINE_LINK = "Mine_link";
    //5.我的模块 功能使用  设备分享
    public static final String MINE_IMPORT = "Mine_import";
    //5.我的模块 功能使用  设备授权
    public static final String MINE_AUTHORIZE = "Mine_authorize";
    //5.我的模块 新闻
    public static final String MINE_NEWS = "Mine_news";
    //5.我的模块 购买
    public static final String MINE_BUY = "Mine_buy";
    //5.我的模块 安全锁 伪装
    public static final String MINE_SECURE_PRETEND = "Mine_secure_pretend";
    //5.我的模块 安全锁
    public static final String MINE_SECURE = "Mine_secure";
    //5.我的模块 安全锁 手势设置
    public static final String MINE_SECURE_GESTURE = "Mine_secure_gesture";
    //5.我的模块 安全锁 图纹设置
    public static final String MINE_SECURE_FIGURE = "Mine_secure_figure";
    //5.我的模块 安全锁 手势选择
    public static final String MINE_SECURE_SELECT = "Mine_secure_select";
    //5.我的模块 安全锁 手势重置
    public static final String MINE_SECURE_RESETTING = "Mine_secure_resetting";
    //5.我的模块 安全锁 开关
    public static final String MINE_SECURE_SWITCH = "Mine_secure_switch";
    //5.我的模块 安全锁 隐藏应用开关
    public static final String MINE_SECURE_HIDE_SWITCH = "Mine_secure_hide_switch";
    //5.我的模块 安全锁 伪装开关
    public static final String MINE_SECURE_PRETEND_SWITCH = "Mine_secure_pretend_switch";
    //5.我的模块 安全锁 拟态显示
    public static final String MINE_SECURE_PREVIEW_SWITCH = "Mine_secure_preview_switch";
    //5.我的模块 安全锁 预览
    public static final String MINE_SECURE_PREVIEW = "Mine_secure_preview";
    //5.我的模块 安全锁 隐藏应用设置
    public static final String MINE_SECURE_HIDE = "Mine_secure_hide";
    //5.专业设置 伪装大小
    public static final String PROFESSIONAL_SIZE_BIG = "Professional_size_big";
    //5.专业设置 伪装大小
    public static final String PROFESSIONAL_SIZE_MIDDLE = "Professional_size_middle";
    //5.专业设置 伪装大小
    public static final String PROFESSIONAL_SIZE_SMALL= "Professional_size_small";
    //5.我的模块 推广
    public static final String MINE_PROMOTION = "Mine_promotion";
    //5.我的模块 设置
    public static final String MINE_SET = "Mine_set";
    //5.我的模块 设置 关于
    public static final String MINE_SET_ABOUT = "Mine_set_about";
    //5.我的模块 设置 提交
    public static final String MINE_SET_FEEDBACK = "Mine_set_feedback";
    //5.我的模块 设置 更新
    public static final String MINE_SET_CHECK = "Mine_set_check";
    //5.我的模块 设置 安全服务
    public static final String MINE_SET_SAFE = "Mine_set_safe";
    //5.我的模块 升级
    public static final String MINE_UPGRADE = "Mine_upgrade";
    //5.我的模块 出去
    public static final String MINE_EXIT = "Mine_exit";
    //5.我的模块 下载使用教程
    public static final String MINE_DOWNLOAD = "Mine_download";
    //5.我的模块 进入
    public static final String MINE_ENTER = "Mine_enter";
    //5.我的模块 续费
    public static final String MINE_RENEW = "Mine_renew";

    //6.   服务新闻New
    public static final String SERVICE_MAIN = "Service_main";

    //5.专业设置  伪装模式
    //静默开关
    public static final String PROFESSIONAL_MESSAGE_SWITCH = "Professional_message_switch";
    //安装开关
    public static final String PROFESSIONAL_INSTALL_SWITCH = "Professional_install_switch";
    //启动开关
    public static final String PROFESSIONAL_LAUNCH_SWITCH  = "Professional_launch_switch";
    //一键重置开关
    public static final String PROFESSIONAL_RESET_SWITCH  = "Professional_reset_switch";
    //重启开关
    public static final String PROFESSIONAL_RESTART_SWITCH = "Professional_restart_switch";
    //关闭开关
    public static final String PROFESSIONAL_CLOSE_SWITCH = "Professional_close_switch";
    //系统开关
    public static final String PROFESSIONAL_SYSTEM_SWITCH = "Professional_system_switch";
    //　1.一键通开关
    public static final String PROFESSIONAL_SWITCH  = "Professional_switch";
    //　1.随机模仿
    public static final String PROFESSIONAL_IMITATE_RANDOMLY  = "Professional_imitate_randomly";
    //1.自行选择模仿
    public static final String PROFESSIONAL_IMITATE_SELECT  = "Professional_imitate_select";
    //1.睿定分辨刷率
    public static final String PROFESSIONAL_RESOLUTION  = "Professional_resolution";
    //1.一键更新
    public static final String PROFESSIONAL_REFRESH  = "Professional_Refresh";
    //ROOT  应用权限开关
    public static final String PROFESSIONAL_APPROOT_OPEN  = "Professional_appRoot_open";
    /**
     * Off side of the app-root toggle whose on side is the line above. The state is carried in the
     * event name itself, so one toggle feeds two separate event counts.
     */
    public static final String PROFESSIONAL_APPROOT_CLOSE  = "Professional_appRoot_close";
    //ROOT  系统权限开关
    public static final String PROFESSIONAL_SYSTEMROOT_OPEN  = "Professional_systemRoot_open";
    /**
     * The same open/close pairing for the system-root toggle: Professional_systemRoot_open and
     * Professional_systemRoot_close are two unrelated keys as far as the logs are concerned.
     */
    public static final String PROFESSIONAL_SYSTEMROOT_CLOSE  = "Professional_systemRoot_close";
    //许可权限开关
    public static final String PROFESSIONAL_PERMISSIONS_OPEN  = "Professional_permissions_open";
    /**
     * Off side of the permissions pair; the matching open key is on the line above.
     */
    public static final String PROFESSIONAL_PERMISSIONS_CLOSE  = "Professional_permissions_close";
    // 所有权限开关
    public static final String PROFESSIONAL_ALLPERMISSIONS_OPEN  = "Professional_allPermissions_open";
    /**
     * Off side of the all-permissions pair, kept apart from the single-permissions pair above by
     * the allPermissions spelling.
     */
    public static final String PROFESSIONAL_ALLPERMISSIONS_CLOSE  = "Professional_allPermissions_close";
    //新闻
    public static final String PROFESSIONAL_NEWS = "Professional_news";
    //5.云机档案   上传
    public static final String PROFESSIONAL_UPLOAD = "Professional_upload";
    //5.云机档案   打开预览
    public static final String PROFESSIONAL_PREVIEW = "Professional_preview";
    //5.云机档案   退出
    public static final String PROFESSIONAL_EXIT = "Professional_exit";

    /**
     * Fixed key used by StatisticsManager.toStatisticsDataOBS, which sends it straight to the
     * server through HttpManager and never to Firebase, unlike the keys passed to toCollectData.
     */
    public static final String OBS_POINT = "Obs_point";


    /**
     * Entry key of the Box group. Within this group, BOX_RESET_SWITCH and BOX_RESTART_SWITCH both
     * hold Box_restart_switch, so their events merge, while the button keys such as Box_reset and
     * Box_restart are distinct.
     */
    public static final String BOX_MAIN = "Box_main";
    //重置开关
    public static final String BOX_RESET_SWITCH = "Box_restart_switch";
    //静默开关
    public static final String BOX_MESSAGE_SWITCH = "Box_message_switch";
    //安装开关
    public static final String BOX_INSTALL_SWITCH = "Box_install_switch";
    //启动开关
    public static final String BOX_LAUNCH_SWITCH  = "Box_launch_switch";
    //重启开关
    public static final String BOX_RESTART_SWITCH = "Box_restart_switch";
    //Root权限开关
    public static final String BOX_ROOT_SWITCH = "Box_root_switch";
    //许可权限开关
    public static final String BOX_PERMISSIONS_SWITCH  = "Box_permissions_switch";
    //关闭机具按钮
    public static final String BOX_CLOSE_SWITCH = "Box_close_switch";
    //伪装机具按钮
    public static final String BOX_IMITATE_SWITCH = "Box_imitate_switch";
    //睿定分辨率按钮
    public static final String BOX_RESOLUTION_SWITCH = "Box_resolution_swtich";
    //重置机具按钮
    public static final String BOX_RESET = "Box_reset";
    //重启机具按钮
    public static final String BOX_RESTART = "Box_restart";
    //Root权限按钮
    public static final String BOX_ROOT = "Box_root";
    //许可权限按钮
    public static final String BOX_PERMISSIONS  = "Box_permissions";
    //关闭机具按钮
    public static final String BOX_CLOSE = "Box_close";
    //伪装机具按钮
    public static final String BOX_IMITATE = "Box_imitate";
    //睿定分辨率按钮
    public static final String BOX_RESOLUTION = "Box_resolution";
    //静默按钮
    public static final String BOX_MESSAGE = "Box_message";
    //安装按钮
    public static final String BOX_INSTALL = "Box_install";
    //启动按钮
    public static final String BOX_LAUNCH = "Box_launch";
    //一键上传按钮
    public static final String BOX_UPLOAD = "Box_upload";
    //一键上传按钮开关
    public static final String BOX_UPLOAD_SWITCH = "Box_upload_switch";






    /**
     * 手机消息全能浮标
     */
    //手机浮标_锁屏uldn
    public static final String BUOY_SCREENLOCK = "buoy_screenlock";
    //手机浮标_剪切板
    public static final String BUOY_CLIPBOARD = "buoy_clipBoard";
    //复制弹窗
    public static final String BUOY_CLIPBOARD_COPY = "buoy_clipBoard_copy";
    //手机浮标_上传
    public static final String BUOY_UPLOAD = "buoy_upload";
    //静音
    public static final String BUOY_MUTE = "buoy_mute";
    //极速切换
    public static final String BUOY_FASTSWITCH = "buoy_fastSwitch";
    //其他
    public static final String BUOY_OTHER = "buoy_other";
    //应用管理
    public static final String BUOY_OTHER_APPROOT="buoy_other_appRoot";
    //系统管理
    public static final String BUOY_OTHER_SYSTEM = "buoy_other_system";
    //指令扫描
    public static final String BUOY_OTHER_SCAM = "buoy_other_scan";
    //屏幕录像
    public static final String BUOY_OTHER_SCREENSHOT = "buoy_other_screenshot";
    //Root应用
    public static final String BUOY_OTHER_SYSTEMROOT="buoy_other_systemRoot";
    //一键整理
    public static final String BUOY_OTHER_SORTING = "buoy_other_sorting";
    //摇一摇
    public static final String BUOY_OTHER_SHAKE = "buoy_other_shake";



    //启动
    public static final String SOFTWARE_GETLOCATION = "Software_getlocation";
    /**
     * 连接成功
     */
    public static final int CONNECT_ALL_SUCCESS = 10005;

    /**
     * 消息通道错误
     */
    public static final int CONNECT_MSG_ERROR = 10001;
    /**
     * 触屏通道
     */
    public static final int CONNECT_TOUCH_ERROR = 10002;
    /**
     * 媒体通道
     */
    public static final int CONNECT_MEDIA_ERROR = 10003;

    /**
     *  超时 统计
     */

    public static final int CONNECT_TIMEOUT_ERROR = 10004;
    /**
     * 连接时统计
     */
    public static final String CONNECT_SUCCESS = "connect_success";

    /**
     * 连接时统计
     */
    public static final String CONNECT_ERROR = "connect_error";
    /**
     * 媒体链接日志
     */
    public static final String CONNECT_MEDIA_LOG = "connect_media_log";

    /**
     * An int, like the connection codes below, so it cannot be passed as a key to the String-based
     * collect methods. Used as a connection type in StatisticsConnectModel, it matches none of the
     * three codes handled there.
     */
    public static final int PROCRESS = 1001;

    /**
     * Unlike most keys here, the value is all lower case with no underscore; it reaches the logs
     * verbatim, so any lookup of this event by name must use this exact spelling.
     */
    public static final String TICK_OUT_ERROR = "tickouterror";


    //第一次启动
    public static final String DAU = "DAU";

    //登录
    public static final String LOGIN = "login";

    //云机谷歌
    public static final String GOOGLE_PRODUCT_QUERY = "google_product_query";
    /**
     * 调启支付页面
     */
    public static final String GOOGLE_CALL_PAYMENT = "google_call_payment";
    /**
     * 支付成功
     */
    public static final String GOOGLE_PAY_SUCCESS = "google_pay_success";
    /**
     * 支付取消
     */
    public static final String GOOGLE_PAY_CANCEL = "google_pay_cancel";
    /**
     * 支付失败
     */
    public static final String GOOGLE_PAY_FAIL = "google_pay_fail";
    //托管消耗成功
    public static final String GOOGLE_CONSUMPTION_SUCCESS = "google_consumption_success";
    /**
     * 托管消耗失败
     */
    public static final String GOOGLE_CONSUMPTION_FAIL = "google_consumption_fail";


}
