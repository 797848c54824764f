/*
 * Binds PreBottomItemBean items to pre_bottom_item rows. Each icon is sized by isBatch and picked
 * by matching the item's display name. For the toggle-style names, isOpenBatch selects the open or
 * closed drawable. The name itself is shown as the row's label.
 */
package com.almenia.android.ui.function.yunphone;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.ScreenUtil;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.PreBottomItemBean;

public class PreBottomRvAdapter extends BaseQuickAdapter<PreBottomItemBean, BaseViewHolder> {
    public PreBottomRvAdapter() {
        super(R.layout.pre_bottom_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PreBottomItemBean itemBean) {
        ImageView iv_pre_bottom_item_logo = (ImageView) holder.findView(R.id.iv_pre_bottom_item_logo);
        ViewGroup.LayoutParams layoutParams = iv_pre_bottom_item_logo.getLayoutParams();
        // Batch icons are 37 by 18 dp and the others are 24 by 24 dp. ScreenUtil.dip2px converts
        // each value to pixels for the current screen density.
        if (itemBean.isBatch) {
            layoutParams.width = ScreenUtil.dip2px(getContext(), 37);
            layoutParams.height = ScreenUtil.dip2px(getContext(), 18);
        } else {
            layoutParams.width = ScreenUtil.dip2px(getContext(), 24);
            layoutParams.height = ScreenUtil.dip2px(getContext(), 24);
        }
        // Setting the params back on the view applies the new size; changing the width and height
        // fields alone does not request a new layout.
        iv_pre_bottom_item_logo.setLayoutParams(layoutParams);
        // A switch on a String calls hashCode on the name, so a null name throws
        // NullPointerException here. The names must match these labels exactly.
        switch (itemBean.name) {
            case "消息同步":
                iv_pre_bottom_item_logo.setImageResource(R.drawable.icon_pre_bottom_msg_syn);
                break;
            case "文件上传":
                iv_pre_bottom_item_logo.setImageResource(R.drawable.icon_pre_bottom_file_upload);
                break;
            case "切换系统":
                iv_pre_bottom_item_logo.setImageResource(R.drawable.icon_pre_bottom_change_system);
                break;
            case "ROOT":
                // ROOT and the batch permission, simulation, install, operation, start, close,
                // restart and reset entries each swap between an open and a closed icon based on
                // isOpenBatch. The other names always use one fixed icon.
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_root_open : R.drawable.icon_pre_bottom_root_close);
                break;
            case "批量权限":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_permission_open : R.drawable.icon_pre_bottom_permission_close);
                break;
            case "批量模拟":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_moni_open : R.drawable.icon_pre_bottom_moni_close);
                break;
            case "批量分辨率":
                iv_pre_bottom_item_logo.setImageResource(R.drawable.icon_pre_bottom_set_resoulation);
                break;
            case "批量安装":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_install_open : R.drawable.icon_pre_bottom_install_close);
                break;
            case "批量操作":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_batch_open : R.drawable.icon_pre_bottom_batch_close);
                break;
            case "批量启动":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_app_start_open : R.drawable.icon_pre_bottom_app_start_close);
                break;
            case "批量关闭":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_app_finish_open : R.drawable.icon_pre_bottom_app_finish_close);
                break;
            case "批量重启":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_restart_open : R.drawable.icon_pre_bottom_restart_close);
                break;
            case "批量重置":
                iv_pre_bottom_item_logo.setImageResource(itemBean.isOpenBatch ? R.drawable.icon_pre_bottom_reset_open : R.drawable.icon_pre_bottom_reset_close);
                break;


        }
        holder.setText(R.id.tv_pre_bottom_item_name, itemBean.name);
    }
}
