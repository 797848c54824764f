/*
 * Binds each RichBannerListBean to a function row that shows its imgRes icon and its text label.
 */
package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.RichBannerListBean;

public class DeviceInfoDlgFunctionRvAdapter extends BaseQuickAdapter<RichBannerListBean, BaseViewHolder> {

    public DeviceInfoDlgFunctionRvAdapter() {
        super(R.layout.dlg_device_info_function_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RichBannerListBean itemBean) {
        // imgRes goes straight to setImageResource, so it must be a valid drawable resource id.
        holder.setImageResource(R.id.iv_dlg_device_info_function_item_logo, itemBean.imgRes);
        holder.setText(R.id.tv_dlg_device_info_function_item_name, itemBean.text);
    }
}
