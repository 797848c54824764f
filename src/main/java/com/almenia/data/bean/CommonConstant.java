/*
 * Holds process-wide static fields that screens read and write directly, with nothing
 * synchronizing them. HasCloseRenewTipSet starts empty and, as a set, keeps one entry per Long id.
 * REQUEST_CODE is the only constant.
 */
package com.almenia.data.bean;

import com.evtedex.utils.NetWorkModel;

import java.util.HashSet;
import java.util.Set;

public class CommonConstant {

    public static String currentMsgContent = "";
    public static boolean isCustomerService;
    public static boolean currentMsgIsLook;
    public static Set<Long> HasCloseRenewTipSet = new HashSet<>();
    public static boolean isToRenew;//是否跳转去续费

    public static final int REQUEST_CODE = 1024;
    public static boolean isUpUserData = false;//上传个人信息
    public static boolean hasNetworkInfo = false;//是否上传设备信息
    public static boolean isInDevice = false;
    public static boolean isChangeToken = false;
    public static NetWorkModel.NetWorkIpInfo netWorkIpInfo = null;
}
