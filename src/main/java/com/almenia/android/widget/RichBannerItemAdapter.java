package com.almenia.android.widget;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.RichBannerListBean;

/**
 * Banner rows with an image and a text, all using item_yin_phone_rich_banner.
 */
public class RichBannerItemAdapter extends BaseQuickAdapter<RichBannerListBean, BaseViewHolder> {


    public RichBannerItemAdapter() {
        super(R.layout.item_yin_phone_rich_banner);
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RichBannerListBean richBannerListBean) {
        // imgRes is a drawable resource id, not a URL.
        baseViewHolder.setImageResource(R.id.iv_item_yun_phone_rich_banner_img,richBannerListBean.imgRes);
        baseViewHolder.setText(R.id.tv_item_yun_phone_rich_banner_text,richBannerListBean.text);
    }
}
