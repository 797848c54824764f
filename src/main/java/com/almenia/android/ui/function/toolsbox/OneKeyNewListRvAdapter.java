package com.almenia.android.ui.function.toolsbox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.PhoneParam;

/**
 * One key-new record per row. PhoneParam carries no fields, so a row shows its record number.
 */
public class OneKeyNewListRvAdapter extends BaseQuickAdapter<PhoneParam, BaseViewHolder> implements LoadMoreModule {

    public OneKeyNewListRvAdapter() {
        super(R.layout.fragment_key_new_record_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhoneParam itemBean) {
        holder.setText(R.id.tv_fragment_key_new_record_item_name, getContext().getString(R.string.key_new) + " " + (getItemPosition(itemBean) + 1));
    }
}
