/*
 * Supplies the 12 keys of the mask password keypad to a list adapter, binding each key to
 * item_app_mask_pwd. Digit keys show their label in black on a white background. "X" and "=" show
 * no text and use their own background selectors.
 */
package com.almenia.android.ui.function.mime;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;

import java.util.Arrays;
import java.util.List;

public class AppMaskPwdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * List order is keypad order: 1 to 9, then "X", "0", "=".
     */
    public List<String> lists = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "=");

    public AppMaskPwdAdapter() {
        super(R.layout.item_app_mask_pwd);
        setList(lists);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String s) {
        // "X" and "=" blank the text, so only their background marks them.
        if ("X".equals(s)) {
            holder.setText(R.id.text, "");
            holder.setBackgroundResource(R.id.item, R.drawable.selector_app_mask_pwd_del);
            holder.setTextColor(R.id.text, getContext().getColor(R.color.white));
        } else if ("=".equals(s)) {
            holder.setText(R.id.text, "");
            holder.setBackgroundResource(R.id.item, R.drawable.selector_app_mask_pwd_equal);
            holder.setTextColor(R.id.text, getContext().getColor(R.color.white));
        } else {
            holder.setText(R.id.text, s);
            holder.setBackgroundResource(R.id.item, R.drawable.selector_app_mask_pwd_white);
            holder.setTextColor(R.id.text, getContext().getColor(R.color.black));
        }

    }
}
