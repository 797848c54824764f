/*
 * Binds each CmdAppInfo row of a RecyclerView list to a name, an icon decoded from Base64 text,
 * and two check marks. The owner first pushes in two maps keyed by package name through the
 * setters. convert then shows a checked icon for each map that holds the row's packageName. Only
 * whether the key is present matters; the stored value is never read.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.base.cmd.data.resp.CmdAppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;

import java.util.HashMap;

public class MsgSynAppRvAdapter extends BaseQuickAdapter<CmdAppInfo, BaseViewHolder> {

    private HashMap<String, CmdAppInfo> openSynMap = new HashMap<>();//开启同步的app集合

    private HashMap<String, CmdAppInfo> showContentMap = new HashMap<>();//显示内容的app集合

    public MsgSynAppRvAdapter() {
        super(R.layout.msg_syn_app_item);
    }

    /**
     * Clears the adapter's own map and copies the entries into it, so later edits to the caller's
     * map have no effect. Nothing is redrawn until the caller notifies the adapter.
     */
    public void setAdapterOpenSynMap(HashMap<String, CmdAppInfo> newOpenSynMap) {
        openSynMap.clear();
        openSynMap.putAll(newOpenSynMap);
    }

    public void setAdapterShowContentMap(HashMap<String, CmdAppInfo> showContentMap) {
        this.showContentMap.clear();
        this.showContentMap.putAll(showContentMap);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CmdAppInfo itemBean) {
        ImageView ivCover = holder.getView(R.id.iv_msg_syn_app_item_cover);

        holder.setText(R.id.tv_msg_syn_app_item_name, !StringUtil.isBlank(itemBean.name) ? itemBean.name : "");
        // A non-blank icon is Base64 text of encoded image bytes. If those bytes are not a
        // decodable image, decodeByteArray returns null and the view is left with no bitmap rather
        // than the default logo.
        if (!StringUtil.isBlank(itemBean.icon)) {
            byte[] bytes = Base64.decode(itemBean.icon, Base64.DEFAULT);
            ivCover.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            ivCover.setImageResource(R.drawable.icon_default_app_logo);
        }

        if (openSynMap.get(itemBean.packageName) != null) {
            ((ImageView) holder.getView(R.id.iv_msg_syn_app_item_syn_check)).setImageResource(R.drawable.icon_safe_check);
        } else {
            ((ImageView) holder.getView(R.id.iv_msg_syn_app_item_syn_check)).setImageResource(R.drawable.icon_safe_uncheck);
        }

        if (showContentMap.get(itemBean.packageName) == null) {
            ((ImageView) holder.getView(R.id.iv_msg_syn_app_item_show_content_check)).setImageResource(R.drawable.icon_safe_uncheck);
        } else {
            ((ImageView) holder.getView(R.id.iv_msg_syn_app_item_show_content_check)).setImageResource(R.drawable.icon_safe_check);
        }
    }

}
