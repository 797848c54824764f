/*
 * Binds a plain list of keyword strings to rows, putting each string into the row's text view.
 */
package com.almenia.android.ui.function.quickdownload;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;

public class QuickDownKeyWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickDownKeyWordAdapter() {
        // Every row is inflated from the same item layout.
        super(R.layout.item_quick_down_key_word);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_quick_download_key_word,item);
    }
}
