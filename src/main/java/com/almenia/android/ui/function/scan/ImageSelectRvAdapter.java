/*
 * Binds CameraImageBean items into rows of the image_select_item layout, loading each item's image
 * into the row's ImageView with Glide.
 */
package com.almenia.android.ui.function.scan;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.camera.scan.bean.CameraImageBean;
import com.almenia.android.R;

import com.bumptech.glide.Glide;

public class ImageSelectRvAdapter extends BaseQuickAdapter<CameraImageBean, BaseViewHolder> {

    public ImageSelectRvAdapter() {
        super(R.layout.image_select_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CameraImageBean item) {
        ImageView iv_images = holder.getView(R.id.iv_image_select_item_image);
        // Glide takes the string from getName() as the image source; any exception thrown while
        // starting the load is only printed, and the row keeps whatever image it had.
        try {
            //把图片加载到列表项中
            Glide.with(getContext())
                    .load(item.getName())
                    .into(iv_images);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
