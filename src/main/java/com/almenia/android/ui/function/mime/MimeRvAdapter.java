/*
 * Builds the rows of a service menu from MimeServiceBean items. Each row gets an icon chosen by
 * the item's numeric type and a label from its name. The adapter only draws the rows; what a tap
 * on a row does is handled outside this class.
 */
package com.almenia.android.ui.function.mime;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.MimeServiceBean;

public class MimeRvAdapter extends BaseQuickAdapter<MimeServiceBean, BaseViewHolder> {

    public MimeRvAdapter() {
        super(R.layout.mime_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MimeServiceBean mimeServiceBean) {
        ImageView icon = baseViewHolder.getView(R.id.iv_mime_item_icon);
        // The type code picks the drawable. Any code without a case here, such as 2, 4 or 5, never
        // calls setImageResource, so a reused row keeps the drawable it showed before.
        switch (mimeServiceBean.type){
            case 1:
                icon.setImageResource(R.drawable.bg_mime_pre_pay);
                break;
            case 3:
                icon.setImageResource(R.drawable.icon_importing_patches2);
                break;
            case 6: //线路切换
                icon.setImageResource(R.drawable.bg_mime_change_line);
                break;
            case 7: //授权码登陆
                icon.setImageResource(R.drawable.bg_mime_authorization_code2);
                break;
            case 8:
                icon.setImageResource(R.drawable.bg_mime_share);
                break;
            case 9:
                icon.setImageResource(R.drawable.bg_mime_safe);
                break;
            case 10:
                icon.setImageResource(R.drawable.bg_mime_buy);
                break;
            case 11:
                icon.setImageResource(R.drawable.bg_mime_order);
                break;
            case 12:
                icon.setImageResource(R.drawable.bg_mime_language);
                break;
        }
        // The label is set for every type, including ones that get no icon.
        baseViewHolder.setText(R.id.iv_mime_item_text,mimeServiceBean.name);

    }
}
