/*
 * Binds each ChangeLineBean to one change_line_item row: the line name in the text view and a
 * checked or unchecked icon taken from isOpen. Only the Ecalc flavor changes the shown name by app
 * language.
 */
package com.almenia.android.ui.function.mime;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.buildbean.ChangeLineBean;
import com.almenia.data.model.LanguageManager;

public class ChangeLineRvAdapter extends BaseQuickAdapter<ChangeLineBean, BaseViewHolder> {

    public ChangeLineRvAdapter() {
        super(R.layout.change_line_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChangeLineBean itemBean) {
        // In the Ecalc flavor the Chinese word "线路" in the name is replaced for English ("line")
        // and for Traditional Chinese ("線路"). Simplified Chinese and any other language show the
        // name unchanged.
        if (FlavorUtils.isEcalc()) {
            String language = LanguageManager.getInstance().getLocalStr(BaseApplication.getContext());
            // The name is cleared first, and every case branch then sets it again.
            holder.setText(R.id.tv_change_line_item_name, "");
            switch (language) {
                case "English":
                    holder.setText(R.id.tv_change_line_item_name, itemBean.name.replace("线路", "line"));
                    break;
                case "繁体中文":
                    holder.setText(R.id.tv_change_line_item_name, itemBean.name.replace("线路", "線路"));
                    break;
                case "简体中文":
                    holder.setText(R.id.tv_change_line_item_name, itemBean.name);
                    break;
                default:
                    holder.setText(R.id.tv_change_line_item_name, itemBean.name);
                    break;
            }
        } else {
            holder.setText(R.id.tv_change_line_item_name, itemBean.name);
        }
        holder.setImageResource(R.id.iv_change_line_item_check, itemBean.isOpen ? R.drawable.icon_line_check : R.drawable.icon_line_uncheck);
    }
}
