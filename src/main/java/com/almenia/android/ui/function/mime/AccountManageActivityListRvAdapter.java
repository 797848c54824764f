package com.almenia.android.ui.function.mime;

import androidx.annotation.NonNull;

import com.almenia.android.R;
import com.almenia.android.data.bean.AccountBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * One row per account with its check mark and a delete button.
 */
public class AccountManageActivityListRvAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> {

    public AccountManageActivityListRvAdapter() {
        super(R.layout.activity_account_manage_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountBean bean) {
        holder.setText(R.id.tv_activity_account_manage_item_account, bean.account);
        holder.setImageResource(R.id.iv_activity_account_manage_item_check, bean.isSelect ? R.drawable.icon_check_box : R.drawable.icon_uncheck_box);
    }
}
