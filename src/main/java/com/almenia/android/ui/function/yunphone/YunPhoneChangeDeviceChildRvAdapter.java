/*
 * Binds one device row inside an expandable device-group list. Each row gets a model-based logo
 * via PreManager, a check or uncheck icon from the selection set, the device name, a coloured
 * status badge with text derived from JobState and HealthState, and two marker icons driven by
 * IsAuthoriza and GetType. Selection state lives only in mSelectIds, and it is matched against
 * MobileDeviceInfo.DeviceOrderID on each bind.
 */
package com.almenia.android.ui.function.yunphone;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.HashSet;
import java.util.Set;

public class YunPhoneChangeDeviceChildRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder> {

    /**
     * Selected DeviceOrderID values. The adapter owns this set; callers' sets are copied in, not
     * kept.
     */
    private Set<Long> mSelectIds =new HashSet<>();

    public YunPhoneChangeDeviceChildRvAdapter() {
        super(R.layout.activity_change_device_list_item_child_item);
    }

    /**
     * Replaces the whole selection rather than merging into it. No notify is issued, so rows
     * already on screen change only when they are next rebound.
     */
    public void setSelectIds(Set<Long> selectIds) {
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }

    @Override
    public void convert(@NonNull BaseViewHolder itemHolder, UserMobileDevice itemBean) {

        ImageView view=itemHolder.getView(R.id.iv_dlg_change_device_list_item_child_item_select);

        ImageView ivLogo=itemHolder.getView(R.id.iv_dlg_change_device_list_child_item_logo);
        PreManager.getInstance().toSetVipIcon(getContext(),ivLogo,itemBean.ModelID);

        ImageView ivStatus=itemHolder.getView(R.id.iv_dlg_change_device_list_item_child_item_status);
        if(mSelectIds.contains(itemBean.MobileDeviceInfo.DeviceOrderID)){
            view.setImageResource(R.drawable.icon_circle_check);
        }else{
            view.setImageResource(R.drawable.icon_circle_uncheck);
        }
        MobileDevice device=itemBean.MobileDeviceInfo;
        if(device!=null)
        {
            // A blank name is written as "", so a recycled row never keeps the previous device's
            // name.
            String name= !StringUtil.isBlank(device.MobileName)?device.MobileName:"";
            itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_name,name);

        }


        // JobState picks badge colour and text. -1 gives red malfunction; 0 gives green running; 3
        // to 19 give grey with per-state text; 21 and 22 give grey pre-VPN text; 27 gives grey VPN
        // text; 28 gives grey system-change text; anything else gives red exception.
        switch (itemBean.MobileDeviceInfo.JobState)
        {
            case -1:
                ivStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.malfunction));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                ivStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                // Sub-mapping for the grey range: 3, 8 and 16 show restarting; 6, 9 and 17 show
                // resetting; 10, 12, 14 and 18 show copying; 11, 13, 15 and 19 show restoring. For
                // example, 12 gives grey copying, while 5 shows malfunction on a grey rather than
                // red badge.
                switch (itemBean.MobileDeviceInfo.JobState)
                {
                    case 3:
                    case 8:
                    case 16:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.restarting));
                        break;
                    case 4:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.shutdown));
                        break;
                    case 5:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.malfunction));
                        break;
                    case 6:
                    case 9:
                    case 17:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.reseting));
                        break;
                    case 7:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.exception));
                        break;
                    case 10:
                    case 12:
                    case 14:
                    case 18:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.info_coyping));
                        break;
                    case 11:
                    case 13:
                    case 15:
                    case 19:
                        itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.info_restoring));
                        break;
                }

                break;
            case 0:
                ivStatus.setBackgroundResource(R.drawable.bg_s_33cf81_c11);
                itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.running));

                break;
            case 21:
            case 22:
                ivStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.pre_vpn_setting2));
                break;
            case 27:
                ivStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.vpn_setting2));
                break;
            case 28:
                ivStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.change_system_actionging));
                break;
            default:
                // Covers every unlisted value, such as 1, 2, 20 or 23 to 26.
                ivStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.exception));

                break;
        }

        // Runs after the switch so it overrides it. For example, JobState 0 with HealthState 5
        // would be green running, but ends as red malfunction.
        if(itemBean.MobileDeviceInfo.HealthState==5 && itemBean.MobileDeviceInfo.JobState==0 )
        {
            ivStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
            itemHolder.setText(R.id.tv_dlg_change_device_list_item_child_item_status,getContext().getResources().getString(R.string.malfunction));

        }

        ImageView ivHasAc=itemHolder.getView(R.id.iv_dlg_change_device_list_item_child_item_has_ac);
        // The authorization marker needs IsAuthoriza together with GetType 1 or 2. GetType 3 or an
        // unauthorized row hides it.
        if(itemBean.IsAuthoriza && (itemBean.GetType==1||itemBean.GetType==2))
            ivHasAc.setVisibility(View.VISIBLE);
        else
            ivHasAc.setVisibility(View.GONE);

        ImageView ivAcDevice=itemHolder.getView(R.id.iv_dlg_change_device_list_item_child_item_ac_device);
        // Both markers are set visible or gone on every bind, so recycled rows never carry a stale
        // marker.
        if(itemBean.GetType==4)
            ivAcDevice.setVisibility(View.VISIBLE);
        else
            ivAcDevice.setVisibility(View.GONE);
    }
}
