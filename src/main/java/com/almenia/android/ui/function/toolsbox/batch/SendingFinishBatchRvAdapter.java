/*
 * Binds each FileInfoResp row to its file name, an icon loaded with Glide, and a check box. Signed
 * icon paths arrive through setIcons and are matched to rows by getIconFilePath. Selected ids
 * arrive through setSelectMap. The owner must refresh the adapter after either call.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendingFinishBatchRvAdapter extends BaseQuickAdapter<FileInfoResp, BaseViewHolder> {

    private HashMap<String, SignFilePath> iconsBean = new HashMap<>();

    private List<Long> selectIds = new ArrayList<>();

    public SendingFinishBatchRvAdapter() {
        super(R.layout.fragment_app_list_batch_item);
    }

    /**
     * Adds to the map without clearing it, so paths from earlier loads stay and a repeated Key
     * replaces the older entry.
     */
    public void setIcons(List<SignFilePath> signFilePaths) {
        for (SignFilePath signFilePath : signFilePaths) {
            iconsBean.put(signFilePath.Key, signFilePath);
        }
    }

    /**
     * Copies only the ids; the file objects in the map are not kept.
     */
    public void setSelectMap(HashMap<Long, FileInfoResp> newSelectMap) {
        selectIds.clear();
        for (Long key : newSelectMap.keySet()) {
            selectIds.add(key);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileInfoResp itemBean) {
        ImageView ivCover = holder.getView(R.id.iv_fragment_app_list_batch_item_cover);

        holder.setText(R.id.tv_fragment_app_list_batch_item_name, !StringUtil.isBlank(itemBean.FileName) ? itemBean.FileName : "");

        SignFilePath path = iconsBean.get(itemBean.getIconFilePath());
        if (null != path) {
            try {
                // Shows the default logo while loading and crops the result to a circle.
                Glide.with(this.getContext()).
                        load(path.FilePath).
                        placeholder(R.drawable.icon_default_app_logo).circleCrop().into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cancels any Glide load still bound to this recycled view, so it cannot later replace
            // the default logo.
            Glide.with(this.getContext()).clear(ivCover);
            ivCover.setImageResource(R.drawable.icon_default_app_logo);
        }

        if (selectIds.contains(itemBean.UserFileID)) {
            ((ImageView) holder.getView(R.id.iv_fragment_app_list_batch_item_check)).setImageResource(R.drawable.icon_check_box);
        } else {
            ((ImageView) holder.getView(R.id.iv_fragment_app_list_batch_item_check)).setImageResource(R.drawable.icon_uncheck_box);
        }
    }
}
