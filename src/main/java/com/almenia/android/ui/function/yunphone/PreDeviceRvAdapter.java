/*
 * Binds devices into a list whose item size depends on a column count, and passes batch-selection
 * state down to each item view. Callers set the count, the batch flag and the selected ID set, and
 * the adapter applies them when each row is bound. It also supports load-more paging through the
 * library's LoadMoreModule.
 */
package com.almenia.android.ui.function.yunphone;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.ScreenUtil;
import com.almenia.android.R;
import com.almenia.android.widget.TxPreItemView;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.HashSet;

public class PreDeviceRvAdapter extends BaseQuickAdapter<UserMobileDevice, BaseViewHolder> implements LoadMoreModule {
    /**
     * Column count used for sizing; it defaults to 2, and only 2, 3 and 4 have sizes in convert.
     */
    private int count = 2;

    private boolean isBatchAction = false;

    private HashSet<Long> selectId = new HashSet<>();

    public PreDeviceRvAdapter() {
        super(R.layout.pre_devices_item);
    }


    public void setBatchAction(boolean boo) {
        isBatchAction = boo;
    }

    public void setCount(int ete) {
        count = ete;
    }

    /**
     * Stores the caller's set itself rather than a copy, so later changes to that set show on the
     * next bind.
     */
    public void setSelectLong(HashSet<Long> ids) {
        selectId = ids;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, UserMobileDevice itemBean) {
        TxPreItemView txPrevItemView = holder.getView(R.id.tx_pre_item_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txPrevItemView.getLayoutParams();

        // Example: count 3 gives 103 by 182 dp. Any other count leaves the params as they were, so
        // a recycled view keeps its earlier size.
        switch (count) {
            case 2:
                layoutParams.height = ScreenUtil.dip2px(getContext(), 267);
                layoutParams.width = ScreenUtil.dip2px(getContext(), 150);
                break;
            case 3:
                layoutParams.height = ScreenUtil.dip2px(getContext(), 182);
                layoutParams.width = ScreenUtil.dip2px(getContext(), 103);
                break;
            case 4:
                layoutParams.height = ScreenUtil.dip2px(getContext(), 135);
                layoutParams.width = ScreenUtil.dip2px(getContext(), 77);
                break;
        }
        txPrevItemView.setLayoutParams(layoutParams);
        // The setters above only store values and trigger no rebind, so items pick up new values
        // the next time they are bound here.
        txPrevItemView.toBindData(itemBean, count, isBatchAction, selectId);
    }


}
