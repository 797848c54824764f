/*
 * Integer command codes, one constant per operation named in the comments beside them.
 */
package com.almenia.data.cfg;

public class CommandCfg {

    //命令
    public static final int RESTART = 3;//重启
    /**
     * Values are not consecutive, so each code is a fixed number rather than a position. A new
     * command needs a value that no existing constant uses.
     */
    public static final int RESET = 4;//重置
    public final static int CHANGE_MOBILE = 7;//换机
    public final static int KEYNEW = 8;//一键新机
    public final static int INSTALL_APK = 12;//应用安装（新）到实例
    public final static int ROOT = 19;//是否开启root
    public final static int SEND_PATCH = 20;//幻化（补丁）
    public final static int VPN_START = 21;
    public final static int VPN_STOP = 22;
    public final static int QUICK_INSTALL = 23;//快捷指令，安装应用
    public final static int CHECK_RISK = 24;//风险参数检查
    public final static int SET_RESOLUTION = 25;//分辨率修改
    public final static int SET_SYSTEM = 30;//系统设置
    public final static int ACTION_APP = 31;//设置应用，清空数据，禁用...打开应用


}
