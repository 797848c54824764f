/*
 * Shows each message's Title in a simple list row built from the mime_msg_item layout, one MsgInfo
 * per row.
 */
package com.almenia.android.ui.function.mime;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MsgInfo;

public class MimeMsgRvAdapter extends BaseQuickAdapter<MsgInfo,BaseViewHolder> {

    public MimeMsgRvAdapter() {
        super(R.layout.mime_msg_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MsgInfo msgInfo) {
        baseViewHolder.setText(R.id.tv_mine_msg_item,msgInfo.Title);
    }
}
