/*
 * Binds each system image bean to a row that shows its name and a check icon.
 */
package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

/**
 * 切换系统dialog的adapter
 */
public class ChangeSystemDlgRvAdapter extends BaseQuickAdapter<DeviceSystemImageListBean, BaseViewHolder> {

    public ChangeSystemDlgRvAdapter() {
        super(R.layout.dlg_change_system_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DeviceSystemImageListBean itemBean) {
        // A blank SystemName shows as empty text. The icon follows isCheck, so the dialog must
        // notify changed rows for a new selection to appear.
        holder.setText(R.id.tv_dlg_change_system_item_name, StringUtil.isBlank(itemBean.SystemName) ? "" : itemBean.SystemName);
        holder.setImageResource(R.id.iv_dlg_change_system_item_check, itemBean.isCheck ? R.drawable.icon_circle_check : R.drawable.icon_circle_grey_uncheck);
    }
}
