/*
 * Binds each NewInfo to an information_list_item row showing an optional rounded thumbnail, a
 * title and a creation time, and adds the library's load-more support through LoadMoreModule.
 */
package com.almenia.android.ui.function.information;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.NewInfo;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class InformationRvAdapter extends BaseQuickAdapter<NewInfo, BaseViewHolder> implements LoadMoreModule {

    public InformationRvAdapter() {
        super(R.layout.information_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper ,NewInfo item) {
        ImageView ivImg = helper.getView(R.id.iv_information_item_logo);

        // Rows are recycled, so both branches set visibility. Without the VISIBLE call, a row that
        // once held an item with no image would stay hidden.
        if (StringUtil.isBlank(item.Image))
        {
            ivImg.setVisibility(View.GONE);
        }else {
            ivImg.setVisibility(View.VISIBLE);
            // Centre-crops the image first, then rounds the corners with a 16dp radius converted
            // to pixels for the screen density.
            Glide.with(getContext())
                    .load(item.Image)
                    .transform(new CenterCrop(),new RoundedCorners( ScreenUtil.dip2px(getContext(), 16.0F)))
                    .into(ivImg);
        }

        // A blank title or time becomes an empty string, so a recycled row never keeps the
        // previous item's text.
        helper.setText(R.id.iv_information_item_title, StringUtil.isBlank(item.Title) ? "" : item.Title);

        helper.setText(R.id.iv_information_item_time, StringUtil.isBlank(item.CreateTime) ? "" : item.CreateTime);
    }



}
