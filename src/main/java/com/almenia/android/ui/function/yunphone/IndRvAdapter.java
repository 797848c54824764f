/*
 * Binds page-indicator items: the selected item gets one background and a 12dp height, and every
 * other item gets another background and 6dp.
 */
package com.almenia.android.ui.function.yunphone;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.ScreenUtil;
import com.almenia.android.R;
import com.almenia.android.data.bean.indBean;

public class IndRvAdapter extends BaseQuickAdapter<indBean, BaseViewHolder> {
    public IndRvAdapter() {
        super(R.layout.indactior_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, indBean s) {
        View view = baseViewHolder.getView(R.id.view_dinactior_item);
        view.setBackgroundResource(s.isSelect? R.drawable.bg_s_fff_c4 : R.drawable.bg_s_ffffff82_c4);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is converted from dp to pixels on every bind, so a recycled view that changes
        // state is resized in both directions.
        layoutParams.height= ScreenUtil.dip2px(getContext(),s.isSelect?12:6);
        view.setLayoutParams(layoutParams);
    }
}
