/*
 * Binds a list of plain strings to item_quick_install_keyword rows. Each string becomes the text
 * of that row's iv_quick_upload_keyword_name view.
 */
package com.almenia.android.ui.function.quickdownload;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;

/**
 *  关键字列表的适配器
 */
public class QuickInstallKeyWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QuickInstallKeyWordAdapter() {
        super(R.layout.item_quick_install_keyword);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.iv_quick_upload_keyword_name,s);
    }
}
