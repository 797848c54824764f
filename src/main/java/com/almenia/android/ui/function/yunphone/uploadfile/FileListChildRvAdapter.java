package com.almenia.android.ui.function.yunphone.uploadfile;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;

import java.util.Map;

/**
 * One directory entry per row (the presenter's map keys fImg, fName, fInfo, fIsDir); files get an
 * upload button.
 */
public class FileListChildRvAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public FileListChildRvAdapter() {
        super(R.layout.fragment_list_child_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Map<String, Object> item) {
        holder.setImageResource(R.id.iv_fragment_list_child_list_item_icon, (Integer) item.get("fImg"));
        holder.setText(R.id.tv_fragment_list_child_list_item_name, String.valueOf(item.get("fName")));
        holder.setText(R.id.tv_fragment_list_child_list_item_info, String.valueOf(item.get("fInfo")));
        holder.setGone(R.id.tv_fragment_list_child_list_item_upload, Boolean.TRUE.equals(item.get("fIsDir")));
    }
}
