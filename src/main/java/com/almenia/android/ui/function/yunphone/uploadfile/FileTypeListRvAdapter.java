/*
 * Binds FileTypeListBean rows to the file_type_list_item layout, filling in a name and an icon.
 * Upload clicks on the row's upload view are handled by the fragment, not here.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;

import com.blankj.utilcode.util.EncodeUtils;

import java.io.File;

public class FileTypeListRvAdapter extends BaseQuickAdapter<FileTypeListBean, BaseViewHolder> {
    public FileTypeListRvAdapter() {
        super(R.layout.file_type_list_item);

    }



    @Override
    public void convert(@NonNull  BaseViewHolder baseViewHolder, FileTypeListBean fileMap) {

        // The name is set only when the path is not blank. It shows the URL-decoded name when the
        // file exists at that path and the name is not blank; otherwise the text is empty.
        if (!StringUtil.isBlank(fileMap.path)){
            baseViewHolder.setText(R.id.tv_file_type_list_item_name, new File(fileMap.path).exists() && !StringUtil.isBlank(fileMap.name) ? EncodeUtils.urlDecode(fileMap.name):"");

        }



        ImageView iv = (ImageView)baseViewHolder.getView(R.id.iv_file_type_list_item_icon);
        // Only the "image" type gets a preview, loaded by Glide from the file path with a
        // thumbnail at 0.1 of full size. Every other type shows the common file icon.
        if ("image".equals(fileMap.fileType)){
            try {
                Glide.with(getContext())
                        .load(fileMap.path)
                        .placeholder(R.drawable.icon_default_app_logo)
                        .thumbnail(0.1f)
                        .into(iv);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            iv.setImageResource(R.drawable.icon_file_common);
        }

    }
}
