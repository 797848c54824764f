/*
 * Binds one quick-install record per row of a load-more capable list. Each row shows the app name,
 * install time, source device and install state, and loads the icon with Glide. Icons come either
 * from signed URLs passed in through setIcons, looked up by icon file path, or from the record's
 * own icon URL built with the storage domain. Every binding sets all styled views, so recycled
 * rows keep no earlier state.
 */
package com.almenia.android.ui.function.quickdownload;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.renmedor.obs.ObsKeyUploadManager;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.QuickInstallInfo;
import com.almenia.data.bean.resp.SignFilePath;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implementing LoadMoreModule gives the adapter the load-more footer that the presenter drives
 * through setLoadEnd and setLoadComplete.
 */
public class QuickInstallListFragmentRvAdapter extends BaseQuickAdapter<QuickInstallInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Signed icon entries keyed by SignFilePath.Key; convert looks them up with the record's
     * getIconFilePath(), so a row only uses a signed icon when these values are equal.
     */
    private final HashMap<String,SignFilePath> iconsBean = new HashMap<>();

    public QuickInstallListFragmentRvAdapter() {
        super(R.layout.fragment_quick_install_record_child_item);
    }

    /**
     * Entries are merged and never cleared; an entry with a Key seen before replaces the older
     * one.
     */
    public void setIcons(List<SignFilePath> signFilePaths) {
        for (SignFilePath iconsBean : signFilePaths) {
            this.iconsBean.put(iconsBean.Key,iconsBean);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, QuickInstallInfo itemBean) {
        // Falls back from the app name to the search content, then to an empty string, so a blank
        // name never leaves the old text of a recycled row.
        baseViewHolder.setText(R.id.tv_fragment_quick_install_record_item_name,!StringUtil.isBlank(itemBean.AppName) ? itemBean.AppName :
                !StringUtil.isBlank(itemBean.SearchContent) ? itemBean.SearchContent : "");
        // InstallTime is in seconds and is scaled to milliseconds, e.g. 90 becomes 90000 ms; the
        // long literal keeps the product from overflowing int.
        baseViewHolder.setText(R.id.tv_fragment_quick_install_record_item_time,TimeUtils.millis2String(itemBean.InstallTime * 1000L));
        // A device order ID of 0 marks a file upload with no device; otherwise the label is the
        // model name, two spaces, then the ID.
        if(itemBean.DeviceOrderID == 0){
            baseViewHolder.setText(R.id.iv_fragment_quick_install_record_devices,"文件上传");
        }else {
            baseViewHolder.setText(R.id.iv_fragment_quick_install_record_devices, PreManager.getInstance().getModelIDName(itemBean.ModelID) + "  " + itemBean.DeviceOrderID);

        }
        TextView tvRecoverItemText = baseViewHolder.getView(R.id.tv_fragment_quick_install_record_item_details);
        TextView textView2 = baseViewHolder.getView(R.id.tv_fragment_quick_install_record_item_text);
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_fragment_quick_install_record_item_cover);
        //1 安装 2 安装成功 3 安装失败 4 安装中断 5 未安装
        try {

            String iconFilePath = itemBean.getIconFilePath();
            //如果URL不存在并且图片存在。
            if (TextUtils.isEmpty(itemBean.IconUrl) && iconsBean.get(iconFilePath)!= null) {
                Glide.with(getContext())
                        .load(iconsBean.get(iconFilePath).FilePath)
                        .placeholder(R.drawable.icon_default_app_logo)
                        .circleCrop()
                        .into(ivIcon);
            }else {
                // The URL is built from the record together with the storage domain returned by
                // ObsKeyUploadManager.
                String iconUrl = itemBean.getIconUrl(ObsKeyUploadManager.getInstance().getS3Domain());
                Glide.with(getContext())
                        .load(iconUrl)
                        .placeholder(R.drawable.icon_default_app_logo)
                        .circleCrop()
                        .into(ivIcon);
            }
        }catch (Exception e){
            // A failure while loading the icon is only printed, so the text and state views below
            // are still bound.
            e.printStackTrace();
        }
        // Reset on every bind because the switch below changes only the style of this view, not
        // its text.
        tvRecoverItemText.setText(getContext().getResources().getString(R.string.quick_upload_risk));
        // Each branch sets the background, both text colors and the state text together, so a
        // recycled row cannot keep colors from an earlier state; any value outside 1 to 5 falls to
        // the default branch.
        switch (itemBean.InstallState){
            case 1:
                tvRecoverItemText.setBackgroundResource(R.drawable.bg_s_d6d6d6_c13);
                tvRecoverItemText.setTextColor(getContext().getColor(R.color.quick_text_color));
                textView2.setText(getContext().getResources().getString(R.string.installing));
                textView2.setTextColor(getContext().getColor(R.color.quick_text_color));
                break;
            case 2:
                tvRecoverItemText.setBackgroundResource(R.drawable.bg_s_5b7bfd_c13);
                tvRecoverItemText.setTextColor(getContext().getColor(R.color.white));
                textView2.setText("安装成功");
                textView2.setTextColor(getContext().getColor(R.color.risk_level_1));
                break;
            case 3:
                tvRecoverItemText.setBackgroundResource(R.drawable.bg_s_d6d6d6_c13);
                tvRecoverItemText.setTextColor(getContext().getColor(R.color.quick_text_color));
                textView2.setText("安装失败");
                textView2.setTextColor(getContext().getColor(R.color.risk_level_3));
                break;
            case 4:
                tvRecoverItemText.setBackgroundResource(R.drawable.bg_s_d6d6d6_c13);
                tvRecoverItemText.setTextColor(getContext().getColor(R.color.quick_text_color));
                textView2.setText("安装中断");
                textView2.setTextColor(getContext().getColor(R.color.risk_level_3));
                break;
            case 5:
                tvRecoverItemText.setBackgroundResource(R.drawable.bg_s_d6d6d6_c13);
                tvRecoverItemText.setTextColor(getContext().getColor(R.color.quick_text_color));
                textView2.setText("未安装");
                textView2.setTextColor(getContext().getColor(R.color.risk_level_2));
                break;
            default:
                tvRecoverItemText.setBackgroundResource(R.drawable.bg_s_d6d6d6_c13);
                tvRecoverItemText.setTextColor(getContext().getColor(R.color.quick_text_color));
                textView2.setText("未知");
                textView2.setTextColor(getContext().getColor(R.color.risk_level_2));
                break;
        }

    }
}
