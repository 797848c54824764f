/*
 * Draws each share target as a row with an icon picked by ShareType and the target's name,
 * matching the types that MimeShareDialog acts on.
 */
package com.almenia.android.ui.function.mime;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.ShareBuildBean;

/**
 * 分享
 */
public class MimeShareRvAdapter extends BaseQuickAdapter<ShareBuildBean, BaseViewHolder> {

    public MimeShareRvAdapter() {
        super(R.layout.mime_share_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ShareBuildBean shareBuildBean) {
        ImageView icon = baseViewHolder.getView(R.id.iv_mime_share_item_logo);
        // Covers the same ShareType values, 0, 1, 2 and 4, that MimeShareDialog acts on. Any other
        // value sets no icon, so a reused row keeps its old image.
        switch (shareBuildBean.ShareType){
            case 0:
                icon.setImageResource(R.drawable.icon_share_copy_link);
                break;
            case 1: //微信好友
                icon.setImageResource(R.drawable.icon_share_wx);
                break;
            case 2: //微信朋友圈
                icon.setImageResource(R.drawable.icon_share_pyq);
                break;
            case 4: //QQ好友
                icon.setImageResource(R.drawable.icon_share_qq);
                break;

        }
        // The name is shown for every ShareType, even when no icon is set.
        baseViewHolder.setText(R.id.tv_mime_share_item_name,shareBuildBean.name);
    }
}
