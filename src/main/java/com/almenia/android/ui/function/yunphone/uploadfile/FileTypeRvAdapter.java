/*
 * Binds FileTypeInfo entries to the grid cells of the type picker, with one cell highlighted as
 * selected. The selection lives in currentPos, which the fragment sets on a tap or when a new type
 * list arrives. Each cell shows either a local icon or one loaded by Glide, plus the type's
 * ShowName.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.FileTypeInfo;

public class FileTypeRvAdapter extends BaseQuickAdapter<FileTypeInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first cell is highlighted until another position is set.
     */
    private int currentPos = 0;
    public FileTypeRvAdapter() {
        super(R.layout.file_type_item);

    }
    /**
     * Stores the position only; cells are redrawn when the caller notifies the adapter or replaces
     * its data.
     */
    public void setCurrentPos(int pos) {
        currentPos = pos;
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FileTypeInfo fileTypeInfo) {
        FrameLayout fl = (FrameLayout)baseViewHolder.getView(R.id.fl_file_type_item_root);
        // The cell whose adapter position equals currentPos gets the selected background; all
        // others get the plain one.
        if (baseViewHolder.getAbsoluteAdapterPosition() ==currentPos){
            fl.setBackgroundResource(R.drawable.bg_s_0289fa_c6);
        }else {
            fl.setBackgroundResource(R.drawable.bg_s_f6_c6);
        }
        ImageView iv = (ImageView)baseViewHolder.getView(R.id.iv_file_type_item_logo);

        // The "all" entry uses a bundled icon; other types load their Icon with Glide, cropped to
        // a circle, with the default logo shown until the load finishes.
        if (fileTypeInfo.isAll) {
            iv.setImageResource(R.drawable.icon_all_file);
        }  else {
            try {
                Glide.with(getContext())
                        .load(fileTypeInfo.Icon)
                        .placeholder(R.drawable.icon_default_app_logo)
                        .circleCrop()
                        .into(iv);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        baseViewHolder.setText(R.id.tv_file_type_item_name,fileTypeInfo.ShowName);

    }
}
