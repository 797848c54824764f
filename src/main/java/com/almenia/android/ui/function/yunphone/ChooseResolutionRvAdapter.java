package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;

/**
 * One resolution per row: its name and a check mark for the selected one.
 */
public class ChooseResolutionRvAdapter extends BaseQuickAdapter<PhonereSolutionconfigs, BaseViewHolder> {

    public ChooseResolutionRvAdapter() {
        super(R.layout.dlg_choose_resolution_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhonereSolutionconfigs item) {
        holder.setText(R.id.tv_dlg_choose_resolution_item_name, item.ResolutionName);
        holder.setImageResource(R.id.iv_dlg_choose_resolution_item_check, item.isSelect ? R.drawable.icon_circle_check : R.drawable.icon_circle_uncheck);
    }
}
