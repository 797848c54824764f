/*
 * Binds one device row inside a group's child list, showing a checkbox, a model icon, a name, a
 * status badge and a remaining-time label. The selection is a set of DeviceOrderID values that the
 * parent group adapter copies in before the rows are filled. The status badge comes first from
 * HealthState, then from JobState through one switch, and HealthState 5 is applied afterwards as
 * an override. ExpireTime is treated as seconds: it is compared with day and hour counts and
 * multiplied by 1000L before it is passed to DateUtil as milliseconds.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class AllRestartSetChildRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder> {
    public AllRestartSetChildRvAdapter() {
        super(R.layout.activity_all_restart_set_item_child_item);
    }
    /**
     * DeviceOrderID values whose rows draw a checked box; it is only read in convert, so a change
     * shows up only on rows bound after setSelectIds runs.
     */
    private Set<Long> mSelectIds = new HashSet<>();
    /**
     * The set is cleared and then refilled, so the new selection replaces the old one instead of
     * merging with it, and later edits to the caller's set do not reach this adapter; nothing is
     * redrawn here, so call it before setList or refresh afterwards.
     */
    public void setSelectIds(Set<Long> selectIds) {
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, UserMobileDevice uMobileDevice) {
        ImageView ivCheck = holder.getView(R.id.iv_activity_all_restart_set_item_child_item_select);
        ImageView imageView = holder.getView(R.id.iv_activity_all_restart_set_item_child_item_logo);
        PreManager.getInstance().toSetVipIcon(getContext(), imageView, uMobileDevice.ModelID);

        ImageView ivChildItemStatus = holder.getView(R.id.iv_activity_all_restart_set_item_child_item_status);
        // A row is checked when its MobileDeviceInfo.DeviceOrderID is in the copied selection set.
        if (mSelectIds.contains(uMobileDevice.MobileDeviceInfo.DeviceOrderID)) {
            ivCheck.setImageResource(R.drawable.icon_check_box);
        } else {
            ivCheck.setImageResource(R.drawable.icon_uncheck_box);

        }

        MobileDevice mobileDevice = uMobileDevice.MobileDeviceInfo;
        if (mobileDevice != null) {
            // A blank name is shown as an empty string, so a recycled row never keeps the previous
            // device's name.
            String mobileName = !StringUtil.isBlank(mobileDevice.MobileName) ? mobileDevice.MobileName : "";
            holder.setText(R.id.tv_activity_all_restart_set_item_child_item_name, mobileName);
        }

        MobileDevice mobile = uMobileDevice.MobileDeviceInfo;
        // HealthState 0 takes priority: the badge reads "exception" in red and JobState is not
        // consulted at all.
        if (mobile.HealthState == 0) {
            holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
            holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.exception));
            holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
        } else {  //正常
            // Any other HealthState picks the badge text and colour from JobState; values without
            // a case, including unknown ones, fall through to default and show red "exception".
            switch (mobile.JobState) {
                case 0:
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_33cf81_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.running));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_33cf81_c11);
                    break;
                case 3:
                case 8:
                case 16://重启中
                    // Only some cases also set the background of the separate status ImageView;
                    // the others update just the text badge and its frame.
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.restarting));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 4://关机中
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.shutdown));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 6:
                case 9:
                case 17:
                    //重置中
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.reseting));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 5:  //故障
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.malfunction));
                    // The text badge stays grey here while the surrounding frame turns red.
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
                    break;
                case 7:
                    //异常
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.exception));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;

                case 10:
                case 12:
                case 14:
                case 18:
                    //拷贝中
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.info_coyping));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 11:
                case 13:
                case 15:
                case 19:
                    //恢复中
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.info_restoring));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 21:
                case 22:
                    //正在vpn
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.pre_vpn_setting2));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 27:
                    //正在VPN设置
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.vpn_setting2));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 28:
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.change_system_actionging));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_9aa4b1_c11);
                    break;
                // JobState -1 is handled separately from default, with "malfunction" instead of
                // "exception", both in red.
                case -1:
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.malfunction));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
                    break;
                default:
                    ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
                    holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.exception));
                    holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
                    break;
            }
        }
        // Runs after the switch, so HealthState 5 overrides the label and frame to red
        // "malfunction" whatever JobState chose, while the text badge keeps the background the
        // switch set.
        if (uMobileDevice.MobileDeviceInfo.HealthState == 5) {
            ivChildItemStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
            holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status, getContext().getResources().getString(R.string.malfunction));
            holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status, R.drawable.bg_s_ff0000_c11);
        }
        //计算时间
        if (uMobileDevice.ExpireTime < 24 * 60 * 60) {
            // Under 3600 s the minutes come from DateUtil.getStringDateExTime with an "mm" pattern
            // on ExpireTime in milliseconds.
            if (uMobileDevice.ExpireTime < 60 * 60) {  //不到一个小时
                String minStr = getContext().getResources().getString(R.string.about_expire) + DateUtil.getStringDateExTime(uMobileDevice.ExpireTime * 1000L,new SimpleDateFormat("mm")) + getContext().getResources().getString(R.string.min_);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time, minStr);
            } else {
                // From one hour up to a day, hours and minutes come from integer division, e.g.
                // 5400 s gives hourLong 1 and minLong (5400 - 3600) / 60 = 30; leftover seconds
                // are dropped.
                long hourLong = uMobileDevice.ExpireTime / (60 * 60);
                long minLong = (uMobileDevice.ExpireTime - hourLong * 60 * 60) / 60;
                String strHour = getContext().getResources().getString(R.string.about_expire) + hourLong + getContext().getResources().getString(R.string.hour_) + minLong + getContext().getResources().getString(R.string.min_);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time, strHour);
            }
            // All expiry times under a day are shown in red.
            holder.setTextColor(R.id.tv_activity_all_restart_set_item_child_item_time, Color.parseColor("#ff2d02"));
        } else {
            long day = 0;
            // The test is greater than or equal, so exactly 86,400 s counts as one day.
            if (uMobileDevice.ExpireTime >= 24 * 60 * 60) {            //大于一天时计算出天数
                // Integer division drops the partial day, e.g. 200000 s gives day 2 with 27200 s
                // left over.
                day = uMobileDevice.ExpireTime / (24 * 60 * 60);
            }
            if (day > 0) {                                       //如果是有天，那么只计算出小时
                //去掉天之外的秒，再取小时
                String hourStr = getContext().getResources().getString(R.string.remaining) + day + getContext().getResources().getString(R.string.day_) + DateUtil.getStringDateExTime((uMobileDevice.ExpireTime * 1000L - day * 24 * 60 * 60 * 1000),new SimpleDateFormat("HH")) + getContext().getResources().getString(R.string.hour_);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time, hourStr);
            } else {
                String hourStr = getContext().getResources().getString(R.string.remaining) + DateUtil.getStringDateExTime((uMobileDevice.ExpireTime * 1000L),new SimpleDateFormat("HH")) + getContext().getResources().getString(R.string.hour_);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time, hourStr);
            }
            // The cutoff is 259200 s, so 2 days 23 hours is still red while exactly 3 days
            // switches to the default colour.
            if (uMobileDevice.ExpireTime < 3 * 24 * 60 * 60) {     //当时间小于3天之内，在是红色
                holder.setTextColor(R.id.tv_activity_all_restart_set_item_child_item_time, Color.parseColor("#ff2d02"));
            } else {
                // The eight-digit form is parsed by Color.parseColor as AARRGGBB, so this colour
                // includes an alpha channel.
                holder.setTextColor(R.id.tv_activity_all_restart_set_item_child_item_time, Color.parseColor("#9c000000"));
            }
        }
    }
}
