package com.almenia.android.ui.function.yunphone.uploadfile;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.UploadApkInfo;

/**
 * One installed app per row: icon, name, size and an upload button.
 */
public class AppListChildFragmentRvAdapter extends BaseQuickAdapter<UploadApkInfo, BaseViewHolder> {

    public AppListChildFragmentRvAdapter() {
        super(R.layout.fragment_app_list_child_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UploadApkInfo item) {
        if (item.getIcon() != null) {
            holder.setImageDrawable(R.id.iv_fragment_app_list_child_item_icon, item.getIcon());
        } else {
            holder.setImageResource(R.id.iv_fragment_app_list_child_item_icon, R.drawable.icon_default_app_logo);
        }
        holder.setText(R.id.tv_fragment_app_list_child_item_name, item.getName());
        holder.setText(R.id.tv_fragment_app_list_child_item_size, item.getSsize());
    }
}
