/*
 * Draws one message per row with title, date and content, and adds paging through LoadMoreModule,
 * which MsgListFragment uses by calling getLoadMoreModule.
 */
package com.almenia.android.ui.function.mime;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MsgInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 消息通知
 */
public class MsgActivityListRvAdapter extends BaseQuickAdapter<MsgInfo, BaseViewHolder> implements LoadMoreModule {

    public MsgActivityListRvAdapter() {
        super(R.layout.activity_msg_list_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MsgInfo msgBean) {
        baseViewHolder.setText(R.id.tv_activity_msg_list_item_title,msgBean.Title);
        baseViewHolder.setText(R.id.tv_activity_msg_list_item_time,msgBean.MsgDate);
        baseViewHolder.setText(R.id.tv_activity_msg_list_item_content,msgBean.Content);
    }
}
