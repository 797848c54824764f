package com.almenia.android.ui.function.yunphone.uploadfile;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;

import java.util.HashMap;
import java.util.List;

/**
 * One uploaded file per row: icon (signed URL keyed by getIconFilePath()), name, delete and, for
 * apps, install.
 */
public class SendFinishChildFragmentRvAdapter extends BaseQuickAdapter<FileInfoResp, BaseViewHolder> {

    private HashMap<String, SignFilePath> iconsBean = new HashMap<>();

    public SendFinishChildFragmentRvAdapter() {
        super(R.layout.fragment_send_finish_child_item);
    }

    public void setIcons(List<SignFilePath> signFilePaths) {
        for (SignFilePath signFilePath : signFilePaths) {
            iconsBean.put(signFilePath.Key, signFilePath);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FileInfoResp item) {
        holder.setText(R.id.tv_fragment_send_finish_child_item_name, !StringUtil.isBlank(item.FileName) ? item.FileName : "");
        ImageView ivCover = holder.getView(R.id.iv_fragment_send_finish_child_item_cover);
        SignFilePath path = iconsBean.get(item.getIconFilePath());
        if (path != null) {
            Glide.with(getContext()).load(path.FilePath).placeholder(R.drawable.icon_default_app_logo).into(ivCover);
        } else {
            ivCover.setImageResource(item.FileClassify == 1 ? R.drawable.icon_default_app_logo : R.drawable.icon_file_common);
        }
        holder.setGone(R.id.tv_fragment_send_finish_child_item_install, item.FileClassify != 1);
    }
}
