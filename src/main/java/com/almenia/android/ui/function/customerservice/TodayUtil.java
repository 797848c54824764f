/*
 * Provides persisted once-per-day and once-ever flags for tips and dialogs, plus a check of the
 * current hour against customer-service hours. Each daily check stores a TipDateShowBean under its
 * own shared-preference key, holding a date formatted yyyy-MM-dd. It returns true when the stored
 * date equals today; otherwise it records today and returns false. So the first call each day gets
 * false and every later call that day gets true. The checks both read and write, so calling one
 * only to look still marks the day as used.
 */
package com.almenia.android.ui.function.customerservice;

import com.evtedex.utils.DateUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.data.bean.buildbean.TipDateShowBean;
import com.almenia.data.bean.resp.IMCustomerServiceConfigInfo;

import java.text.SimpleDateFormat;

public class TodayUtil {
    /**
     * Example: if the stored date is yesterday, this call saves today and returns false, and a
     * second call today returns true.
     */
    public static boolean getTodayIsShow(){
        TipDateShowBean tipDateShowBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(),"sp_is_show_today_tip", TipDateShowBean.class);
        if (tipDateShowBean!=null){
            //已经弹出了一次
            String newstr = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            if (tipDateShowBean.date.equals(newstr)){
                //相同时间，说明今天弹窗过了
                return true;
            }else {
                tipDateShowBean.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_is_show_today_tip",tipDateShowBean);
                return false;
            }
        }else {
            //从未弹出
            TipDateShowBean tipDateShowBean2 = new TipDateShowBean();
            tipDateShowBean2.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_is_show_today_tip",tipDateShowBean2);
            return false;
        }
    }


    /**
     * A one-shot latch: false on the first call for the install, then true on every call after,
     * because the flag is written as it is read.
     */
    public static boolean getAppIsShow(){
        boolean isTacShow = SharedPreUtil.getBoolean(BaseApplication.getAppContext(),"sp_is_app_show_tip",false);
        if (!isTacShow){
            SharedPreUtil.put(BaseApplication.getAppContext(),"sp_is_app_show_tip",true);
        }
        return isTacShow;
    }
    /**
     * Same daily logic as getTodayIsShow under its own key, so this counter is independent of the
     * others.
     */
    public static boolean getTodayIsShowDef(){
        TipDateShowBean tipDateShowBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(),"sp_is_show_today_def_tip", TipDateShowBean.class);
        if (tipDateShowBean!=null){
            //已经弹出了一次
            String newstr = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            if (tipDateShowBean.date.equals(newstr)){
                //相同时间，说明今天弹窗过了
                return true;
            }else {
                tipDateShowBean.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_is_show_today_def_tip",tipDateShowBean);
                return false;
            }
        }else {
            //从未弹出
            TipDateShowBean tipDateShowBean2 = new TipDateShowBean();
            tipDateShowBean2.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_is_show_today_def_tip",tipDateShowBean2);
            return false;
        }
    }

    /**
     * Same daily logic again, with a key of its own for the ad dialog.
     */
    public static boolean getTodayIsShowAdDlg(){
        TipDateShowBean tipDateShowBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(),"sp_is_show_ad_dlg_today_tip", TipDateShowBean.class);
        if (tipDateShowBean!=null){
            //已经弹出了一次
            String newstr = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            if (tipDateShowBean.date.equals(newstr)){
                //相同时间，说明今天弹窗过了
                return true;
            }else {
                tipDateShowBean.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_is_show_ad_dlg_today_tip",tipDateShowBean);
                return false;
            }
        }else {
            //从未弹出
            TipDateShowBean tipDateShowBean2 = new TipDateShowBean();
            tipDateShowBean2.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            SharedPreUtil.saveClass(BaseApplication.getAppContext(),"sp_is_show_ad_dlg_today_tip",tipDateShowBean2);
            return false;
        }
    }



    /**
     * 类型，今天第一次弹窗因子,false 不保存
     * @param isFirst
     */
    public static boolean getTodayIsShowAndSave(String typeTag,boolean isFirst){
        // The key comes from typeTag, so callers pick their own counter. When isFirst is false,
        // today is never stored, and repeated calls keep returning false until a call with isFirst
        // true saves the date.
        TipDateShowBean tipDateShowBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(),typeTag, TipDateShowBean.class);
        if (tipDateShowBean!=null){
            //已经弹出了一次
            String newstr = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
            if (tipDateShowBean.date.equals(newstr)){
                //相同时间，说明今天弹窗过了
                return true;
            }else {
                tipDateShowBean.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                if (isFirst){
                    SharedPreUtil.saveClass(BaseApplication.getAppContext(),typeTag,tipDateShowBean);
                }
                return false;
            }
        }else {
            //从未弹出
            if (isFirst){
                TipDateShowBean tipDateShowBean2 = new TipDateShowBean();
                tipDateShowBean2.date = DateUtil.getStringDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                SharedPreUtil.saveClass(BaseApplication.getAppContext(),typeTag,tipDateShowBean2);
            }
            return false;
        }
    }


    /**
     * Only the first two characters of each configured time are parsed, so "08:30:00" starts at
     * hour 8 and the minutes are ignored. Blank or missing config falls back to 08 and 22.
     */
    public static boolean isCustomServiceTime(){
        IMCustomerServiceConfigInfo imCustomerServiceConfigInfo = PreManager.getInstance().getCustomServiceConfigInfo();
        String startTime = "08:00:00";
        String endTime = "22:00:00";
        if (imCustomerServiceConfigInfo != null) {
            if (!StringUtil.isBlank(imCustomerServiceConfigInfo.StarTime)) {
                startTime = imCustomerServiceConfigInfo.StarTime;
            }
            if (!StringUtil.isBlank(imCustomerServiceConfigInfo.EndTime)) {
                endTime = imCustomerServiceConfigInfo.EndTime;
            }
        }
        String hour = DateUtil.getHour();
        int hour1 = Integer.parseInt(hour);
        int start = 8;
        int end = 22;
        // If a configured hour does not parse, that bound keeps its default while the other bound
        // keeps any value already parsed.
        try {
            start = Integer.parseInt(startTime.substring(0,2));
            end = Integer.parseInt(endTime.substring(0,2));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // The range is half-open: with end 22, hour 22 returns false. A window that crosses
        // midnight, such as start 22 and end 6, matches no hour.
        if (hour1 >= start && hour1 < end) {
            return true;
        }else {
           return false;
        }
    }
}
