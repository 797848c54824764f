package com.almenia.android;

import android.app.Activity;
import android.content.Context;

import com.evtedex.commcon.model.AppsFlyerModel;
import com.almenia.android.tools.um.UMManager;
import com.almenia.data.bean.eunm.EShare;
import com.almenia.data.bean.resp.ShareAppConfigBean;

public class LocalVariant {

    /**
     * 预初始化LocalVariant
     */
    public static void initLocal(LocalApplication application){
        UMManager.getInstance().preInitEcalc(application, application.getChannel());
    }

    /**
     * 初始化LocalVariant
     */
    public static void init(LocalApplication application){
        AppsFlyerModel.init(application, application.getChannel());
        UMManager.getInstance().initEcalc(application, application.getChannel());
    }

    public static String UMGetPushToken(){
        return "";
    }

    public static void UMToPushSetAlias(Context application, long userId){}

    public static void UMtoPushDeleteAlias(Context context, long userId){}

    public static void BaiduToSetAction(String actionType){}

    public static void UMLocalShare(Activity context, EShare eShare, ShareAppConfigBean shareAppConfigBean){ }

    public static void BaiduonRequestPermissionsResult(int index,String[] permissions,int[] grantResults){}
}
