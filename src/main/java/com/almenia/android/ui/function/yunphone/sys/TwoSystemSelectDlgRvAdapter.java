/*
 * Binds each system image bean to one row of the switch dialog. The row's background depends on
 * ImageSeries, a current-system label follows IsUseImage, and a check mark follows isCheck.
 */
package com.almenia.android.ui.function.yunphone.sys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

/**
 * 双系统选择列表的adapter
 */
public class TwoSystemSelectDlgRvAdapter extends BaseQuickAdapter<DeviceSystemImageListBean, BaseViewHolder> {
    public TwoSystemSelectDlgRvAdapter() {
        super(R.layout.dlg_twosys_choose_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DeviceSystemImageListBean item) {
        //设置背景图片
        if (item.ImageSeries == 10) {
            // Only ImageSeries values 10 and 13 set a background. For any other value this method
            // leaves the row's background as it already is.
            holder.setBackgroundResource(R.id.fl_dlg_twosys_choose_item_bg, R.drawable.icon_system_select_10);
        } else if (item.ImageSeries == 13) {
            holder.setBackgroundResource(R.id.fl_dlg_twosys_choose_item_bg, R.drawable.icon_system_select_13);
        }
        TextView tvCurrentSys = holder.getView(R.id.tv_dlg_twosys_choose_item_current_sys);
        if (item.IsUseImage) {
            // When hidden, the label is made INVISIBLE rather than GONE, so it keeps its space and
            // the row layout does not shift between in-use and other images.
            tvCurrentSys.setVisibility(View.VISIBLE);
        } else {
            tvCurrentSys.setVisibility(View.INVISIBLE);
        }

        FrameLayout flCheck = holder.getView(R.id.fl_dlg_twosys_choose_item_check);
        if (item.isCheck) {
            // The check overlay is removed from layout with GONE. It appears only for the bean
            // whose isCheck the dialog's item-click loop has set.
            flCheck.setVisibility(View.VISIBLE);
        } else {
            flCheck.setVisibility(View.GONE);
        }
    }

}
