/*
 * Binds line-choice rows, each showing the item's name and a check icon chosen by isOpen. When
 * FlavorUtils.isEcalc() is true, the name follows the current language label: the Chinese word for
 * line is swapped for an English or traditional form. Other labels and flavors show the name
 * unchanged.
 */
package com.almenia.android.ui.function.yunphone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.buildbean.ChangeLineBean;
import com.almenia.data.model.LanguageManager;

public class ChangeLineDlgRvAdapter  extends BaseQuickAdapter<ChangeLineBean, BaseViewHolder> {

    public ChangeLineDlgRvAdapter() {
        super(R.layout.change_line_dlg_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ChangeLineBean item) {
        // 按当前语言显示线路名称
        if(FlavorUtils.isEcalc()){
            String s = LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext());
            // The text is cleared first and then set again in every case, so the switch alone
            // decides the final label.
            baseViewHolder.setText(R.id.tv_change_line_dlg_item_name,"");
            // Compares the exact label from LanguageManager. For example, "English" turns "线路1"
            // into "line1", and any unlisted label falls to the default, which keeps the name as
            // is.
            switch (s){
                case "English":
                    baseViewHolder.setText(R.id.tv_change_line_dlg_item_name,item.name.replace("线路","line"));
                    break;
                case "简体中文":
                    baseViewHolder.setText(R.id.tv_change_line_dlg_item_name,item.name);
                    break;
                case "繁体中文":
                    baseViewHolder.setText(R.id.tv_change_line_dlg_item_name,item.name.replace("线路","線路"));
                    break;
                default:
                    baseViewHolder.setText(R.id.tv_change_line_dlg_item_name,item.name);
                    break;
            }
        }else{
            baseViewHolder.setText(R.id.tv_change_line_dlg_item_name,item.name);
        }
        // isOpen true shows the filled circle check; false shows the unchecked icon.
        baseViewHolder.setImageResource(R.id.iv_change_line_dlg_item_check,item.isOpen?R.drawable.icon_circle_check:R.drawable.icon_change_line_dlg_uncheck);
    }
}
