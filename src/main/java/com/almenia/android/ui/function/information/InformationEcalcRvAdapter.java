/*
 * Binds each item to one row of the information_ecalc_item layout and shows only its title. The
 * owning fragment attaches item clicks, not this adapter.
 */
package com.almenia.android.ui.function.information;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.InformationEcalcItemBean;

public class InformationEcalcRvAdapter extends BaseQuickAdapter<InformationEcalcItemBean, BaseViewHolder> {

    public InformationEcalcRvAdapter() {
        super(R.layout.information_ecalc_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, InformationEcalcItemBean bean) {
        baseViewHolder.setText(R.id.information_ecalc_item, bean.title);
    }
}
