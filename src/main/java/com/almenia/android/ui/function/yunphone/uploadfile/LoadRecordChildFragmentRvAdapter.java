/*
 * Binds one install-batch row: the file name, the creation time, an icon, a details button, and a
 * collapsible section. The section holds success and failure counts and a four-column grid of
 * per-device cells. The button label and whether the section is shown come from isOpen and
 * isHasInstalling, which the presenter sets. Each bind builds a fresh child adapter for the
 * batch's logs.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.resp.InstallBatchInfo;
import com.almenia.data.bean.resp.InstallBatchLog;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LoadRecordChildFragmentRvAdapter extends BaseQuickAdapter<InstallBatchInfo, BaseViewHolder> {

    public LoadRecordChildFragmentRvAdapter(){
        super(R.layout.fragment_load_record_child_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, InstallBatchInfo installBatchInfo) {
        // A blank or missing file name is shown as empty text.
        baseViewHolder.setText(R.id.tv_fragment_load_record_item_name,!StringUtil.isBlank(installBatchInfo.FileName) ?installBatchInfo.FileName:"");
        // CreateTime is cut to its first 19 characters, so a 23-character value loses its last 4,
        // while shorter values are shown whole.
        baseViewHolder.setText(R.id.tv_fragment_load_record_item_time, installBatchInfo.CreateTime.length()>19 ? installBatchInfo.CreateTime.substring(0,19):installBatchInfo.CreateTime);

        FrameLayout frameLayout = baseViewHolder.getView(R.id.fl_fragment_load_record_item_pick_up);

        TextView textView = baseViewHolder.getView(R.id.tv_fragment_load_record_item_details);

        ImageView imageView = baseViewHolder.getView(R.id.iv_fragment_load_record_item_cover);
        // A failure while starting the image load is only printed, so the rest of the row still
        // gets bound.
        try {
            Glide.with(getContext()).load(installBatchInfo.ICONFilePath)
                    .placeholder(R.drawable.icon_default_app_logo)
                    .circleCrop()
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Open rows show the collapse label and the expanded section. Closed rows hide the section
        // and show either the installing label with its own background or the expand label.
        if (installBatchInfo.isOpen){
            textView.setText(getContext().getResources().getString(R.string.pack_up));
            frameLayout.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.bg_s_0289fa_c12);
        }else {

            if (installBatchInfo.isHasInstalling){
                textView.setText(getContext().getResources().getString(R.string.installing));
                textView.setBackgroundResource(R.drawable.bg_s_b3c9e2_c12);
            }else {
                textView.setText(getContext().getResources().getString(R.string.pack_down));
                textView.setBackgroundResource(R.drawable.bg_s_0289fa_c12);
            }
            frameLayout.setVisibility(View.GONE);
        }

        String titleItem1 = "<font color='#2f383d'>"+getContext().getResources().getString(R.string.install_success1)+"</font>";
        String titleItem2 = "<font color='#2f383d'>"+getContext().getResources().getString(R.string.install_fail1)+"</font>";

        // State 1 is counted as success and state 2 as failure; other states, such as 0, are left
        // out of both counts. For states 1, 1, 2, 0 the counts are 2 and 1.
        int install1Count = 0;
        int install2Count = 0;

        List<InstallBatchLog> batchLosgs = installBatchInfo.BatchLosgs;
        if (batchLosgs != null) {
            for (InstallBatchLog batchLosg : batchLosgs) {
                switch (batchLosg.InstallState){
                    case 1: install1Count++;
                        break;
                    case 2:install2Count++;
                        break;
                }
            }
        }

        // Each count is appended in its own font colour after its label and rendered through
        // Html.fromHtml.
        titleItem1 +="</font><font color='#0389fa'>"+install1Count+"</font>";
        titleItem2 +="</font><font color='#ff8900'>"+install2Count+"</font>";
        baseViewHolder.setText(R.id.tv_fragment_load_record_item_pick_up_title1, Html.fromHtml(titleItem1));
        baseViewHolder.setText(R.id.tv_fragment_load_record_item_pick_up_title2, Html.fromHtml(titleItem2));

        RecyclerView childRecyclerView = baseViewHolder.getView(R.id.rv_fragment_load_record_item_pick_up_list);
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous batch's cells.
        childRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        LoadRecordChildFragmentChildAdapter childAdapter = new LoadRecordChildFragmentChildAdapter();
        childRecyclerView.setAdapter(childAdapter);
        childAdapter.setNewInstance(installBatchInfo.BatchLosgs);

    }
}
