/*
 * Binds one device row inside a group's expandable list. It sets the logo from the device model
 * and the device name. A colored status dot and status text come from the device's job state, and
 * a remaining-time label takes its text and color from the expiry seconds. The health check runs
 * after the job-state switch, so a health state of 5 overwrites whatever the switch chose.
 * MsgSynDevicesRvAdapter creates one instance per group row and gives it the selected ids and that
 * group's device list.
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

public class MsgSynDevicesChildRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder> {

    /**
     * Holds its own copy of the selected device ids; setSelectIds refills it instead of keeping
     * the caller's set, so later edits to that set do not reach this adapter.
     */
    private Set<Long> mSelectIds = new HashSet<>();

    public MsgSynDevicesChildRvAdapter() {
        super(R.layout.activity_msg_syn_devices_item_child_item);
    }

    public void setSelectIds(Set<Long> selectIds) {
        // Clearing first drops ids from any earlier call, so the set matches only the latest
        // argument; a null argument fails in addAll.
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UserMobileDevice itemBean) {

        ImageView logoView = holder.getView(R.id.iv_activity_all_restart_set_item_child_item_logo);
        // PreManager picks the logo image from the device's ModelID, not from its name or state.
        PreManager.getInstance().toSetVipIcon(getContext(), logoView, itemBean.ModelID);
        ImageView ivSelect = holder.getView(R.id.iv_activity_all_restart_set_item_child_item_status);
        MobileDevice mobileDeviceInfo = itemBean.MobileDeviceInfo;
        if (mobileDeviceInfo != null) {
            // A blank or missing MobileName shows an empty name; when MobileDeviceInfo itself is
            // null the name text is not set for this bind.
            String nameS = !StringUtil.isBlank(mobileDeviceInfo.MobileName) ? mobileDeviceInfo.MobileName : "";
            holder.setText(R.id.tv_activity_all_restart_set_item_child_item_name, nameS);
        }

        // JobState codes map to a dot color and a status text. 0 is green running, -1 is red
        // malfunction and 5 is gray malfunction. 28 is system change and 27 and 21/22 are the two
        // VPN setting texts. 3/8/16 are restarting, 4 is shutdown, 6/9/17 are resetting, 7 is
        // exception, 11/13/15/19 are info restoring and 10/12/14/18 are info copying, all gray.
        // Only 28, 27, 21/22 and default also repaint the status text's background.
        switch (mobileDeviceInfo.JobState) {
            case 0:
                //运行中 绿色
                ivSelect.setBackgroundResource(R.drawable.bg_s_33cf81_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.running));
                break;
            case 28:
                //系统变更中 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.change_system_actionging));
                holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status,
                        R.drawable.bg_s_9aa4b1_c11);

                break;
            case -1:
                //设备故障 红色
                ivSelect.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.malfunction));
                break;
            case 5:
                //设备故障 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.malfunction));
                break;

            case 27:
                //后置VPN设置 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.vpn_setting2));
                holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status,
                        R.drawable.bg_s_9aa4b1_c11);

                break;
            case 22:
            case 21:
                //前置VPN设置 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.pre_vpn_setting2));
                holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status,
                        R.drawable.bg_s_9aa4b1_c11);

                break;

            case 3:
            case 8:
            case 16:
                //重启中 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.restarting));
                break;

            case 4:
                //关机中 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.shutdown));
                break;


            case 6:
            case 9:
            case 17:
                //重置中 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.reseting));
                break;
            case 7:
                //异常 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.exception));
                break;

            case 11:
            case 13:
            case 15:
            case 19:

                //信息回写中 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.info_restoring));

                break;


            case 10:
            case 12:
            case 14:
            case 18:
                //信息拷贝中 灰色
                ivSelect.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.info_coyping));
                break;
            // Codes not listed above get the red dot, the exception text and a red status-text
            // background, so an unlisted code shows as an error until a case is added for it.
            default:
                ivSelect.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                        getContext().getResources().getString(R.string.exception));
                holder.setBackgroundResource(R.id.tv_activity_all_restart_set_item_child_item_status,
                        R.drawable.bg_s_ff0000_c11);
                break;
        }
        // Checked after the switch so it takes priority: with HealthState 5 the red dot and
        // malfunction text replace the job-state result. For example, JobState 0 with HealthState
        // 5 shows malfunction, not running. This red background goes on the fl_ status container,
        // not on the text view.
        if (itemBean.MobileDeviceInfo.HealthState == 5) {
            //设备异常 红色
            ivSelect.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
            holder.setText(R.id.tv_activity_all_restart_set_item_child_item_status,
                    getContext().getResources().getString(R.string.malfunction));
            holder.setBackgroundResource(R.id.fl_activity_all_restart_set_item_child_item_status,
                    R.drawable.bg_s_ff0000_c11);
        }
        // ExpireTime is treated as seconds: it is multiplied by 1000 before formatting and
        // compared with 24 * 3600 = 86400 and 72 * 3600 = 259200.
        long expireSeconds = itemBean.ExpireTime;
        // Under one day the label is the about-to-expire text plus hours and minutes, always in
        // red. The minutes part is formatted on its own from ExpireTime % 3600 seconds and joined
        // into the hour pattern given to DateUtil.
        if (expireSeconds < 24 * 3600) {
            holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time,
                    getContext().getResources().getString(R.string.about_expire)
                            + DateUtil.getStringDateExTime(itemBean.ExpireTime * 1000L, new SimpleDateFormat("HH"
                            + getContext().getResources().getString(R.string.hour_)
                            + DateUtil.getStringDateExTime(itemBean.ExpireTime % 3600L * 1000L,
                            new SimpleDateFormat("mm"))
                            + getContext().getResources().getString(R.string.min_))));
            holder.setTextColor(R.id.tv_activity_all_restart_set_item_child_item_time, Color.parseColor("#ff2d02"));
        } else {
            // day becomes 1 when ExpireTime is exactly 86400, so that value takes the day branch
            // below.
            long day = 0;
            if (expireSeconds >= 24 * 3600) {
                day = expireSeconds / (24 * 3600);
            }
            // From one day up the label is the remaining text plus whole days and the hours left
            // after those days. For example, ExpireTime 200000 gives day = 200000 / 86400 = 2 and
            // passes (200000 - 172800) * 1000 = 27200000 ms with the hour pattern. Because day is
            // a long, the millisecond product does not overflow int.
            if (day > 0) {//大于1天
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time,
                        getContext().getResources().getString(R.string.remaining)
                                + day
                                + getContext().getResources().getString(R.string.day_)
                                + DateUtil.getStringDateExTime(itemBean.ExpireTime * 1000L - day * 24 * 3600 * 1000L, new SimpleDateFormat("HH"
                                + getContext().getResources().getString(R.string.hour_))));
            } else {
                holder.setText(R.id.tv_activity_all_restart_set_item_child_item_time,
                        getContext().getResources().getString(R.string.remaining)
                                + DateUtil.getStringDateExTime(itemBean.ExpireTime * 1000L, new SimpleDateFormat("HH"
                                + getContext().getResources().getString(R.string.hour_))));
            }
            // The red warning color covers anything below 72 hours (259200 s), so 200000 s is red
            // while 300000 s gets the translucent black #9c000000.
            if (itemBean.ExpireTime < 72 * 3600) {
                holder.setTextColor(R.id.tv_activity_all_restart_set_item_child_item_time, Color.parseColor("#ff2d02"));
            } else {
                holder.setTextColor(R.id.tv_activity_all_restart_set_item_child_item_time, Color.parseColor("#9c000000"));
            }
        }
    }
}
