package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.almenia.android.R;
import com.almenia.android.widget.TxSimpleItemView;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Simple-style phone list of the legacy home page: each row is a TxSimpleItemView.
 */
public class YunPhoneTxSimpleListRvAdapter extends BaseQuickAdapter<TxAdDeviceBuildBean, BaseViewHolder> implements LoadMoreModule {

    public YunPhoneTxSimpleListRvAdapter() {
        super(R.layout.yun_phone_tx_simple_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TxAdDeviceBuildBean bean) {
        TxSimpleItemView itemView = holder.getView(R.id.tx_simple_item_view);
        itemView.toBindData(bean);
    }
}
