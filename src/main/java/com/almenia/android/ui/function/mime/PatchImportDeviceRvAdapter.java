/*
 * Binds one device row of the patch-import list: a VIP icon, the device name, a checkbox and a
 * status line. Devices that are idle (JobState 0) or have HealthState 5 get a checkbox, and their
 * status line shows the import progress set by the presenter. All other devices hide the checkbox
 * and show a label for their current job instead.
 */
package com.almenia.android.ui.function.mime;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.UserMobileDevice;

public class PatchImportDeviceRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder>{
    public PatchImportDeviceRvAdapter() {
        super(R.layout.importing_patches_device_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UserMobileDevice itemBean) {
        ImageView ivSelect = holder.getView(R.id.iv_importing_patches_device_select);
        ImageView ivVipLogo = holder.getView(R.id.iv_importing_patches_device_vip_logo);
        TextView tvLoading = holder.getView(R.id.tv_importing_patches_device_loading);
        PreManager.getInstance().toSetVipIcon(getContext(),ivVipLogo,itemBean.ModelID);
        // Falls back to an empty name when there is no device info or the name is blank.
        String deviceName="";
        if(itemBean.MobileDeviceInfo!=null && !StringUtil.isBlank(itemBean.MobileDeviceInfo.MobileName)) {
            deviceName = itemBean.MobileDeviceInfo.MobileName;
        }
        holder.setText(R.id.tv_importing_patches_device_name,deviceName);
        // Cleared first because row views are reused, so a status with no matching case shows
        // nothing rather than another device's text.
        tvLoading.setText("");
        // This branch reads MobileDeviceInfo without a null check, so every bound item needs
        // device info.
        if(itemBean.MobileDeviceInfo.JobState==0 || itemBean.MobileDeviceInfo.HealthState == 5){
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(itemBean.isSelect?R.drawable.icon_check_box:R.drawable.icon_uncheck_box);
            // Import status 1 shows "importing" in dark grey, 2 shows "success" in green and 3
            // shows "import failed" in red. Any other value leaves the line empty.
            switch (itemBean.importPatchStatus){
                case 1:
                    tvLoading.setText(getContext().getResources().getString(R.string.patch_importing));
                    tvLoading.setTextColor(Color.parseColor("#252525"));
                    break;
                case 2:
                    tvLoading.setText(getContext().getResources().getString(R.string.success));
                    tvLoading.setTextColor(Color.parseColor("#38c500"));
                    break;
                case 3:
                    tvLoading.setText(getContext().getResources().getString(R.string.import_fail));
                    tvLoading.setTextColor(Color.parseColor("#ff0000"));
                    break;
            }
        }else{
            ivSelect.setVisibility(View.GONE);
            // Every job label in this branch uses the same dark grey colour.
            tvLoading.setTextColor(Color.parseColor("#252525"));
            int jobState = itemBean.MobileDeviceInfo.JobState;
            // Several job codes share one label, for example 6, 9 and 17 all show "resetting".
            // Unlisted codes show nothing.
            switch (jobState){
                case -1:
                    tvLoading.setText(getContext().getResources().getString(R.string.malfunction));
                    break;
                case 0:
                    tvLoading.setText("");
                    break;
                case 3:
                    tvLoading.setText(getContext().getResources().getString(R.string.restarting));
                    break;
                case 5:
                    tvLoading.setText(getContext().getResources().getString(R.string.malfunction));
                    break;
                case 28:
                    tvLoading.setText(getContext().getResources().getString(R.string.change_system_actionging));
                    break;
                case 27:
                    tvLoading.setText(getContext().getResources().getString(R.string.vpn_setting2));
                    break;
                case 6:
                case 9:
                case 17:
                    tvLoading.setText(getContext().getResources().getString(R.string.reseting));
                    break;
                case 8:
                case 16:
                    tvLoading.setText(getContext().getResources().getString(R.string.restarting));
                    break;
                case 11:
                case 13:
                case 15:
                case 19:
                    tvLoading.setText(getContext().getResources().getString(R.string.info_restoring));
                    break;
                case 10:
                case 14:
                case 18:
                case 12:
                    tvLoading.setText(getContext().getResources().getString(R.string.info_coyping));
                    break;
                default:
                    tvLoading.setText("");
                    break;
            }

            // Checked after the switch, so a matching device shows "malfunction" whatever label
            // its job code set.
            if(itemBean.MobileDeviceInfo.HealthState==5 || itemBean.MobileDeviceInfo.JobState==-1){
                tvLoading.setText(getContext().getResources().getString(R.string.malfunction));
            }

        }
    }
}
