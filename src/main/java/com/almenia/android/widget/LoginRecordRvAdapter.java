/*
 * Binds each login record to a list row by putting its account into the row's text view, using an
 * empty string when the account is blank. The row layout is fixed in the constructor.
 */
package com.almenia.android.widget;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.login.R;
import com.almenia.data.bean.buildbean.LoginRecordItemBean;

public class LoginRecordRvAdapter extends BaseQuickAdapter<LoginRecordItemBean, BaseViewHolder> {

    public LoginRecordRvAdapter() {
        super(R.layout.login_record_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LoginRecordItemBean recordItemBean) {
        // A blank account shows as empty text.
        baseViewHolder.setText(R.id.tv_login_record_item_account, StringUtil.isBlank(recordItemBean.account)?"":recordItemBean.account);
    }
}
