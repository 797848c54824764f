/*
 * Binds one device row inside a group: the device name, a remaining-time label built from
 * ExpireTime, a model icon, a status icon chosen by the screen type, and a check box. The group
 * adapter creates one instance per group row and sets the type and the selected IDs before the
 * list, since both are read only while binding.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.DateUtil;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class AllRootChildRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder> {

    /**
     * Own copy of the selected DeviceOrderIDs; setSelectIds replaces its contents, so later
     * changes to the caller's set show only after another setSelectIds and rebind.
     */
    private Set<Long> mSelectIds = new HashSet<>();
    /**
     * Stays 9 until setType is called; it chooses which device flag drives the status icon.
     */
    private int type = 9;//当前选择的类型 9root 10隐藏 11安全锁 13预览

    public AllRootChildRvAdapter() {
        super(R.layout.activity_all_root_item_child_item);
    }

    public void setSelectIds(Set<Long> selectIds) {
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, UserMobileDevice userMobileDeviceData) {
        MobileDevice mobileDevice = userMobileDeviceData.MobileDeviceInfo;
        if (null != mobileDevice) {
            baseViewHolder.setText(R.id.tv_activity_all_root_item_child_item_name, mobileDevice.MobileName);
        }
        //赋值时间
        long expireTime = userMobileDeviceData.ExpireTime;
        if (expireTime < 1L * 24 * 60 * 60) {
            // Under one day the label uses the about_expire prefix and the first color; under one
            // hour only minutes are shown, formatted by DateUtil with the mm pattern.
            if (expireTime < 1L * 60 * 60) {
                //转换成分钟
                SimpleDateFormat mm = new SimpleDateFormat("mm");
                String dividedTimeDate = DateUtil.getStringDateExTime(1000L * userMobileDeviceData.ExpireTime, mm);
                String expireDate = getContext().getResources().getString(R.string.about_expire)
                        + dividedTimeDate
                        + getContext().getResources().getString(R.string.min_);
                baseViewHolder.setText(R.id.tv_activity_all_root_item_child_item_time, expireDate);
            } else {
                // Hours and leftover minutes are computed directly. Example: 5,400 s gives h = 1
                // and l = (5,400 − 3,600) / 60 = 30.
                long h = expireTime / (60 * 60);
                long l = (expireTime - h * 60 * 60) / 60;
                String expireTImeStr = getContext().getResources().getString(R.string.about_expire) + h +
                        getContext().getResources().getString(R.string.hour_) + l + getContext().getResources().getString(R.string.min_);

                baseViewHolder.setText(R.id.tv_activity_all_root_item_child_item_time, expireTImeStr);
            }
            baseViewHolder.setTextColor(R.id.tv_activity_all_root_item_child_item_time, Color.parseColor("#ff2d02"));
        } else {
            long l = 0;
            // Exactly 86,400 s is neither below nor above a day, so l stays 0 and the else branch
            // formats all 86,400,000 ms with HH.
            if (expireTime > 1L * 24 * 60 * 60) {
                //说明有一天了
                l = expireTime / (1L * 24 * 60 * 60);
            }
            if (l > 0) {
                SimpleDateFormat HH = new SimpleDateFormat("HH");
                // Whole days are removed before formatting the hours. Example: 200,000 s gives l =
                // 2, and 200,000,000 − 172,800,000 = 27,200,000 ms is passed to DateUtil with HH.
                long dividedTimeTime = 1000L * userMobileDeviceData.ExpireTime - (l * (1L * 24 * 60 * 60) * 1000);
                String dividedTimeDate = DateUtil.getStringDateExTime(dividedTimeTime, HH);
                String expireDate = getContext().getResources().getString(R.string.remaining) + l +
                        getContext().getResources().getString(R.string.day_) +
                        dividedTimeDate + getContext().getResources().getString(R.string.hour_);
                baseViewHolder.setText(R.id.tv_activity_all_root_item_child_item_time, expireDate);
            } else {
                SimpleDateFormat HH = new SimpleDateFormat("HH");
                String dividedTimeDate = DateUtil.getStringDateExTime(1000L * userMobileDeviceData.ExpireTime, HH);
                String expireDate = getContext().getResources().getString(R.string.remaining)
                        + dividedTimeDate
                        + getContext().getResources().getString(R.string.hour_);
                baseViewHolder.setText(R.id.tv_activity_all_root_item_child_item_time, expireDate);
            }

            //大于3天text颜色为灰色
            if (userMobileDeviceData.ExpireTime < 3L * (24 * 60 * 60)) {
                baseViewHolder.setTextColor(R.id.tv_activity_all_root_item_child_item_time, Color.parseColor("#ff2d02"));
            } else {
                baseViewHolder.setTextColor(R.id.tv_activity_all_root_item_child_item_time, Color.parseColor("#9c000000"));
            }

        }


        //设置宿主机vip等级icon
        ImageView ivMobileState = (ImageView) baseViewHolder.getView(R.id.iv_activity_all_root_item_child_item_logo);
        PreManager.getInstance().toSetVipIcon(getContext(), ivMobileState, userMobileDeviceData.ModelID);


        ImageView ivRootTip = (ImageView) baseViewHolder.getView(R.id.iv_activity_all_root_item_child_item_root_status);
        // Status icon source by type: 9 uses IsRoot, 10 IsHide, 11 IsOpenSecurityCode, 13
        // IsOpenPreview, and 10 and 13 share the same two drawables. Any other type leaves
        // whatever image the view already had.
        switch (type) {
            case 9:
                //判断是否是开启
                if (userMobileDeviceData.MobileDeviceInfo.IsRoot) {
                    ivRootTip.setImageResource(R.drawable.icon_root_open);
                } else {
                    ivRootTip.setImageResource(R.drawable.icon_root_close);
                }
                break;
            case 10:
                if (!userMobileDeviceData.IsHide) {
                    ivRootTip.setImageResource(R.drawable.icon_device_unhide);
                } else {
                    ivRootTip.setImageResource(R.drawable.icon_device_hide);
                }
                break;
            case 11:
                if (userMobileDeviceData.IsOpenSecurityCode) {
                    ivRootTip.setImageResource(R.drawable.icon_open_safe_tip);
                } else {
                    ivRootTip.setImageResource(R.drawable.icon_close_safe_tip);
                }
                break;
            case 13:
                if (!userMobileDeviceData.IsOpenPreview) {
                    ivRootTip.setImageResource(R.drawable.icon_device_unhide);
                } else {
                    ivRootTip.setImageResource(R.drawable.icon_device_hide);
                }
                break;
        }

        ImageView ivMobileSelectTip = (ImageView) baseViewHolder.getView(R.id.iv_activity_all_root_item_child_item_select);
        // Checked state is looked up by MobileDeviceInfo.DeviceOrderID, the same key the presenter
        // stores in selectIds.
        if (mSelectIds.contains(userMobileDeviceData.MobileDeviceInfo.DeviceOrderID)) {
            ivMobileSelectTip.setImageResource(R.drawable.icon_check_box);
        } else {
            ivMobileSelectTip.setImageResource(R.drawable.icon_uncheck_box);
        }
    }
}
