package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.base.cmd.data.resp.CmdAppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;

/**
 * One app per row: its name and whether it is rooted.
 */
public class SpecifyAppRootRvAdapter extends BaseQuickAdapter<CmdAppInfo, BaseViewHolder> {

    public SpecifyAppRootRvAdapter() {
        super(R.layout.dlg_specify_app_root_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CmdAppInfo item) {
        holder.setText(R.id.tv_dlg_specify_app_root_item_name, item.name);
        holder.setImageResource(R.id.iv_dlg_specify_app_root_item_check, item.isRoot ? R.drawable.icon_info_check_open : R.drawable.icon_info_check_close);
    }
}
