/*
 * Binds network-choice rows for AgentWebInfo items. Each row is labeled by its Type, and the row
 * whose Type equals currentType is highlighted.
 */
package com.almenia.android.ui.function.yunphone;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.AgentWebInfo;

public class ChangeNetDlgRvAdapter extends BaseQuickAdapter<AgentWebInfo, BaseViewHolder> {

    public ChangeNetDlgRvAdapter()
    {
        super(R.layout.change_ip_item);
    }

    /**
     * Starts at 0, which is none of the labeled types 1 to 3.
     */
    private int currentType = 0;

    /**
     * Only stores the value; rows already drawn change only after the caller refreshes the list.
     */
    public void setCurrentType(int type)
    {
        currentType = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AgentWebInfo item) {

        String text = "";
        int type = item.Type;

        // Types 1, 2 and 3 map to fixed Chinese labels; any other Type leaves the label empty.
        switch (type){
            case 1:
                text = "移动";
                break;
            case 2:
                text = "电信";
                break;
            case 3:
                text = "联通";
        }

        helper.setText(R.id.tv_change_ip_item_name,text);
        // The matching row gets white text and the check icon; all others get grey text and the
        // unchecked icon.
        helper.setTextColor(R.id.tv_change_ip_item_name, Color.parseColor(item.Type == currentType ? "#ffffff" : "#696969"));
        helper.setImageResource(R.id.iv_change_ip_item_check,item.Type == currentType ? R.drawable.icon_reconnect_check : R.drawable.icon_reconnect_uncheck);
    }

}
