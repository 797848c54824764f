/*
 * Binds each LanguageBean to a list row: the name goes into the text view, and the check image
 * shows one drawable when isSelect is true and the other otherwise. The presenter changes
 * selection on the beans themselves, then the adapter's list is refreshed.
 */
package com.almenia.android.ui.function.login;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.data.bean.LanguageBean;
import com.almenia.android.login.R;

import org.jetbrains.annotations.NotNull;

public class SetLanguageRvAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
    public SetLanguageRvAdapter() {
        super(R.layout.set_language_list_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LanguageBean itemBean) {
        baseViewHolder.setText(R.id.tv_set_language_list_item_name, itemBean.name);
        ImageView ivCheck = baseViewHolder.getView(R.id.iv_set_language_list_item_check);
        ivCheck.setImageResource(itemBean.isSelect ? R.drawable.icon_login_check : R.drawable.bg_s_de_c4);
    }
}
