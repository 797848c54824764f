package com.almenia.android.ui.function;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.ScreenUtil;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.IndicatorBean;

/**
 * Page indicator of the device pager: the selected dot is drawn taller and brighter.
 */
public class IndicatorRvAdapter extends BaseQuickAdapter<IndicatorBean, BaseViewHolder> {

    public IndicatorRvAdapter() {
        super(R.layout.indactior_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, IndicatorBean bean) {
        View view = holder.getView(R.id.view_dinactior_item);
        view.setBackgroundResource(bean.isSelect ? R.drawable.bg_s_fff_c4 : R.drawable.bg_s_ffffff82_c4);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ScreenUtil.dip2px(getContext(), bean.isSelect ? 12 : 6);
        view.setLayoutParams(params);
    }
}
