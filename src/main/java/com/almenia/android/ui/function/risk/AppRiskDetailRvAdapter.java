/*
 * Binds detection summary entries to one row layout each. The title comes from DetectionName, and
 * a blank name becomes empty text. The level label shows either the total number of checks or a
 * risk verdict. The row background comes from DetectionRes.
 */
package com.almenia.android.ui.function.risk;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DetectionAbstractInfo;

import org.jetbrains.annotations.NotNull;

public class AppRiskDetailRvAdapter extends BaseQuickAdapter<DetectionAbstractInfo, BaseViewHolder> {
    public AppRiskDetailRvAdapter() {
        super(R.layout.item_app_risk_detail_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DetectionAbstractInfo itemBean) {
        helper.setText(R.id.tv_app_risk_detail_list_title,
                StringUtil.isBlank(itemBean.DetectionName) ? "" : itemBean.DetectionName);
        TextView tvLevel = helper.getView(R.id.tv_app_risk_detail_list_level);
        // Count rows use a 12sp black label with DetectionCount. Verdict rows use 18sp; RiskLevel
        // 99 is high risk in risk_level_3 colour, and any other value is shown as safe.
        if (itemBean.isCount) {
            tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvLevel.setText("共检测" + itemBean.DetectionCount + "项目");
            tvLevel.setTextColor(getContext().getColor(R.color.black));
        } else {
            //等于99是高危，其余为安全
            if (itemBean.RiskLevel == 99) {
                tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvLevel.setText("高危");
                tvLevel.setTextColor(getContext().getColor(R.color.risk_level_3));
            } else {
                tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvLevel.setText("安全");
                tvLevel.setTextColor(getContext().getColor(R.color.risk_level_1));
            }
        }

        // DetectionRes is used directly as a drawable resource id, so it must hold a valid
        // resource for every item.
        helper.setBackgroundResource(R.id.tv_app_risk_detail_list_content, itemBean.DetectionRes);
    }
}
