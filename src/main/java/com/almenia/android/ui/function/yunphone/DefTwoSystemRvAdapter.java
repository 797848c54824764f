/*
 * Renders each system image bean as a tile whose background depends only on ImageSeries.
 */
package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

public class DefTwoSystemRvAdapter  extends BaseQuickAdapter<DeviceSystemImageListBean, BaseViewHolder> {

    public DefTwoSystemRvAdapter() {
        super(R.layout.twosys_choose_list_item_default);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DeviceSystemImageListBean itemBean) {
        long imageSeries = itemBean.ImageSeries;
        // Only series 10 and 13 set a background; any other value leaves the background as it was,
        // including one from an earlier binding of a recycled row.
        if (imageSeries == 10) {
            holder.setBackgroundResource(R.id.fl_def_twosys_choose_item_bg, R.drawable.icon_system_select_10);
        } else if (imageSeries == 13) {
            holder.setBackgroundResource(R.id.fl_def_twosys_choose_item_bg, R.drawable.icon_system_select_13);
        }
    }
}
