/*
 * Binds each UploadApkInfo to a row of the item_quick_upload_app_list layout, showing the app's
 * icon, name and size and substituting defaults when a field is missing.
 */
package com.almenia.android.ui.function.quickdownload;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.UploadApkInfo;

import org.jetbrains.annotations.NotNull;

public class QuickUploadAppRvAdapter extends BaseQuickAdapter<UploadApkInfo, BaseViewHolder> {

    public QuickUploadAppRvAdapter() {
        super(R.layout.item_quick_upload_app_list);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, UploadApkInfo itemBean) {
        ImageView ivAppLogo = holder.getView(R.id.iv_quick_upload_app_item_logo);
        // Both branches set an image, so a reused row always gets this item's icon, or the bundled
        // default logo when the icon is null.
        if(itemBean.getIcon() != null){
            ivAppLogo.setImageDrawable(itemBean.getIcon());
        }else{
            ivAppLogo.setImageResource(R.drawable.icon_default_app_logo);
        }
        holder.setText(R.id.tv_quick_upload_app_item_name,!StringUtil.isBlank(itemBean.getName())? itemBean.getName():"");
        // A blank size shows as 0MB, while a blank name above shows as empty text.
        holder.setText(R.id.tv_quick_upload_app_item_size,!StringUtil.isBlank(itemBean.getSsize())?  itemBean.getSsize():"0MB");
    }
}
