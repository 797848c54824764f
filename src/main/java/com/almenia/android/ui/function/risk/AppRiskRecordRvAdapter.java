/*
 * Binds each DetectionInfo to a list row showing its app name and its detection time. Implementing
 * LoadMoreModule turns on the BaseQuickAdapter load-more support for this list.
 */
package com.almenia.android.ui.function.risk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DetectionInfo;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

import org.jetbrains.annotations.NotNull;

public class AppRiskRecordRvAdapter extends BaseQuickAdapter<DetectionInfo, BaseViewHolder> implements LoadMoreModule  {
    public AppRiskRecordRvAdapter() {
        super(R.layout.item_app_risk_record);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DetectionInfo itemBean) {
        // A blank app name is shown as empty text, so a row never shows stale text from a reused
        // view.
        holder.setText(R.id.tv_app_risk_record_title, !StringUtil.isBlank(itemBean.AppName) ? itemBean.AppName : "");
        // DetectionTime is in seconds and is scaled to milliseconds in long arithmetic, e.g.
        // 1,700,000,000 s becomes 1,700,000,000,000 ms, which would overflow an int.
        holder.setText(R.id.tv_app_risk_record_time,
                TimeUtils.millis2String(itemBean.DetectionTime*1000L)
        );
    }
}
