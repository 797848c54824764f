/*
 * Binds one cell of a batch's per-device grid. The cell shows the DeviceOrderID and is styled by
 * InstallState: state 1 gets one background, one text colour and the icon_installer_apk_ok
 * drawable, and state 2 gets another set with the icon_installer_apk_fail drawable.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.InstallBatchLog;

import org.jetbrains.annotations.NotNull;

public class LoadRecordChildFragmentChildAdapter extends BaseQuickAdapter<InstallBatchLog, BaseViewHolder> {

    public LoadRecordChildFragmentChildAdapter(){
        super(R.layout.rv_fragment_load_record_item_pick_up_item);
    }


    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, InstallBatchLog installBatchLog) {
        FrameLayout frameLayout         = baseViewHolder.getView(R.id.fl_rv_fragment_load_record_item_pick_up_item_content);
        TextView    textView            = baseViewHolder.getView(R.id.tv_rv_fragment_load_record_item_pick_up_item_content);
        textView.setText(installBatchLog.DeviceOrderID+"");
        // Only states 1 and 2 are styled. For any other state, such as 0, nothing is set here, so
        // the cell keeps the look from its layout or from the item it last showed.
        switch (installBatchLog.InstallState){
            case 1:
                frameLayout.setBackground(getContext().getDrawable(R.drawable.bg_s_eaf1ff_c5));
                textView.setTextColor(Color.parseColor("#0289fa"));
                Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.icon_installer_apk_ok);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not be drawn.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1,null,null,null);
                break;
            case 2:
                frameLayout.setBackground(getContext().getDrawable(R.drawable.bg_s_fff4e6_c5));
                textView.setTextColor(Color.parseColor("#ff8902"));
                Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.icon_installer_apk_fail);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                textView.setCompoundDrawables(drawable2,null,null,null);
                break;
        }

    }
}
