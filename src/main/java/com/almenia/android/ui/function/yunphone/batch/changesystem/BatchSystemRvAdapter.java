/*
 * Binds each system entry to a row of batch_system_item, showing its name and a logo picked by
 * ImageSeries.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

public class BatchSystemRvAdapter extends BaseQuickAdapter<DeviceSystemImageListBean, BaseViewHolder> {
    public BatchSystemRvAdapter() {
        super(R.layout.batch_system_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DeviceSystemImageListBean item) {
        // A blank name is shown as empty text instead of the raw value.
        holder.setText(R.id.tv_batch_system_item_name,
                !StringUtil.isBlank(item.SystemName) ? item.SystemName : "");
        //android10
        if(item.ImageSeries == 10){
            holder.setImageResource(R.id.iv_batch_system_item_logo,R.drawable.icon_batch_system_10_logo);
        } else if(item.ImageSeries == 13){
            holder.setImageResource(R.id.iv_batch_system_item_logo,R.drawable.icon_batch_system_13_logo);
        } else {
            // Series 10 and 13 have their own logos. Any other series, such as one from a passed
            // system list, falls back to the Android 10 logo.
            holder.setImageResource(R.id.iv_batch_system_item_logo, R.drawable.icon_batch_system_10_logo);
        }
    }
}
