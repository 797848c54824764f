/*
 * Binds each UserMobileDevice row of the group detail list to a check box from isSelect, a model
 * logo, the device name, a status badge and a remaining-time label. The badge comes from
 * MobileDeviceInfo.JobState through a switch, and HealthState can then override it. When
 * MobileDeviceInfo is null, the name is blanked and the badge hidden. The time label reads
 * ExpireTime as seconds and uses either an under-one-day form or a days-plus-hours form, in red
 * when under three days. The adapter keeps no state of its own; selection and device data live in
 * the beans it is given.
 */
package com.almenia.android.ui.function.yunphone.groupmanager;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class PhoneGroupInfoRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder> {

    /**
     * Single-layout adapter: every row inflates activity_group_manager_info_list_item.
     */
    public PhoneGroupInfoRvAdapter() {
        super(R.layout.activity_group_manager_info_list_item);

    }

    /**
     * Called for each row that is bound. Rows are recycled, so the check box image and the badge
     * visibility are set on both branches. A hidden badge keeps its previous text and background,
     * but they cannot be seen.
     */
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, UserMobileDevice itemBean) {

        ImageView ivSelect = baseViewHolder.getView(R.id.iv_activity_group_manager_info_list_item_select);
        FrameLayout flStatus = baseViewHolder.getView(R.id.fl_activity_group_manager_info_list_item_status);
        TextView tvStatus = baseViewHolder.getView(R.id.tv_activity_group_manager_info_list_item_status);
        ImageView ivLogo = baseViewHolder.getView(R.id.iv_activity_group_manager_info_list_item_logo);
        // The logo is chosen from ModelID alone, so it is set even when MobileDeviceInfo is null.
        PreManager.getInstance().toSetVipIcon(getContext(), ivLogo, itemBean.ModelID);
        if (itemBean.isSelect) {
            ivSelect.setImageResource(R.drawable.icon_check_box);
        } else {
            ivSelect.setImageResource(R.drawable.icon_uncheck_box);
        }

        if (itemBean.MobileDeviceInfo != null) {
            MobileDevice bean = itemBean.MobileDeviceInfo;
            flStatus.setVisibility(View.VISIBLE);

            // A blank MobileName is shown as an empty string rather than as a placeholder.
            baseViewHolder.setText(R.id.tv_activity_group_manager_info_list_item_name, !StringUtil.isBlank(bean.MobileName) ? itemBean.MobileDeviceInfo.MobileName : "");
            // JobState selects the badge. -1 shows the malfunction text on bg_s_ff0000_c11, and 0
            // shows the running text on bg_s_33cf81_c11. Every other listed code uses
            // bg_s_9aa4b1_c11 with its own text; for example, 8 shows the restarting text on that
            // background.
            int status = itemBean.MobileDeviceInfo.JobState;
            switch (status) {
                case -1:
                    flStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
                    break;

                case 0:
                    flStatus.setBackgroundResource(R.drawable.bg_s_33cf81_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.running));
                    break;

                case 28:
                    //设备正在切换系统
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.change_system_actionging));
                    break;
                case 3:
                case 8:
                case 16:
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.restarting));
                    break;

                case 6:
                case 9:
                case 17:
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.reseting));
                    break;

                case 7:
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.exception));
                    break;
                case 4:
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.shutdown));
                    break;
                // Code 5 shares the malfunction text with -1 but uses the 9aa4b1 background
                // instead of the ff0000 one.
                case 5:
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
                    break;

                case 10:
                case 12:
                case 14:
                case 18:
                    //设备复制中
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.info_coyping));
                    break;

                case 21:
                case 22:
                    //设备VPN设置
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.pre_vpn_setting2));
                    break;
                case 11:
                case 13:
                case 15:
                case 19:
                    //设备备份恢复
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.info_restoring));
                    break;
                case 27:
                    //设备VPN设置
                    flStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.vpn_setting2));
                    break;

                // Any unlisted code, such as 1, 2 or 20, lands here. It gets the same exception
                // text as case 7, but on the ff0000 background rather than the 9aa4b1 one.
                default:
                    flStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.exception));
                    break;
            }
            // This check runs after the switch, so HealthState 5 overrides whatever JobState
            // chose. For example, JobState 0 with HealthState 5 ends as malfunction on
            // bg_s_ff0000_c11.
            if (itemBean.MobileDeviceInfo.HealthState == 5) {
                flStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
            }
        } else {
            baseViewHolder.setText(R.id.tv_activity_group_manager_info_list_item_name, "");
            flStatus.setVisibility(View.INVISIBLE);
        }


        // ExpireTime is treated as seconds. It is multiplied by 1000 before being passed to
        // DateUtil, and it is compared against 86400 (one day) and 259200 (three days).
        long day = 0;
        if (itemBean.ExpireTime < 86400L) {
            // Under one day, the minute part is formatted first from ExpireTime % 3600 with
            // pattern mm. That result, with the hour_ and min_ strings, is built into the pattern
            // used for the full value. The label is prefixed with about_expire and always set to
            // the ff2d02 colour.
            baseViewHolder.setText(R.id.tv_activity_group_manager_info_list__item_time, getContext().getResources().getString(R.string.about_expire) + DateUtil.getStringDateExTime(itemBean.ExpireTime * 1000L, new SimpleDateFormat("HH" + getContext().getResources().getString(R.string.hour_) + DateUtil.getStringDateExTime((itemBean.ExpireTime % 3600L) * 1000L, new SimpleDateFormat("mm")) + getContext().getResources().getString(R.string.min_))));
            baseViewHolder.setTextColor(R.id.tv_activity_group_manager_info_list__item_time, Color.parseColor("#ff2d02"));
        } else {
            // Whole days remaining, e.g. 90000 s gives day = 1, leaving 3600 s for the hour part.
            // At exactly 86400, day becomes 1 and the day branch below is used.
            if (itemBean.ExpireTime >= 86400L) {
                day = itemBean.ExpireTime / 86400L;
            }
            if (day > 0L) {
                // Hours come from subtracting whole days in milliseconds; day is a long, so the
                // product stays in long arithmetic. For example, 200000 s gives day 2 and
                // 200000000 − 172800000 = 27200000 ms, which is formatted with HH.
                baseViewHolder.setText(R.id.tv_activity_group_manager_info_list__item_time, getContext().getResources().getString(R.string.remaining) + day + getContext().getResources().getString(R.string.day_) + DateUtil.getStringDateExTime(itemBean.ExpireTime * 1000L - day * 24 * 3600 * 1000L, new SimpleDateFormat("HH")) + getContext().getResources().getString(R.string.hour_));
            } else {
                baseViewHolder.setText(R.id.tv_activity_group_manager_info_list__item_time, getContext().getResources().getString(R.string.remaining) + DateUtil.getStringDateExTime(itemBean.ExpireTime * 1000, new SimpleDateFormat("HH")) + getContext().getResources().getString(R.string.hour_));
            }

            // The three-day boundary is exclusive. 259199 s, shown as 2 days, gets ff2d02, while
            // 259200 s gets 9c000000.
            if (itemBean.ExpireTime < 259200L) {
                baseViewHolder.setTextColor(R.id.tv_activity_group_manager_info_list__item_time, Color.parseColor("#ff2d02"));
            } else {
                baseViewHolder.setTextColor(R.id.tv_activity_group_manager_info_list__item_time, Color.parseColor("#9c000000"));
            }
        }
    }
}
