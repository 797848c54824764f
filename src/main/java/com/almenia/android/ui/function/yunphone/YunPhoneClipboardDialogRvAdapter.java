package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.ClipBoardBean;

/**
 * One clipboard entry per row; the copy button shows only on the selected entry.
 */
public class YunPhoneClipboardDialogRvAdapter extends BaseQuickAdapter<ClipBoardBean, BaseViewHolder> {

    public YunPhoneClipboardDialogRvAdapter() {
        super(R.layout.dlg_clipboard_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClipBoardBean item) {
        holder.setText(R.id.tv_dlg_clipboard_item_content, item.content);
        holder.setGone(R.id.tv_dlg_clipboard_item_copy, !item.isSelect);
    }
}
