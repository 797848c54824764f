/*
 * Binds each group row of an expandable list: a title with the group's device count, an expand
 * arrow, a group checkbox and a nested child list. Each bind builds a fresh child adapter, passes
 * it the shared selection of device order ids and the group's device list, and forwards child
 * clicks to an optional listener as a group position and child position pair. Expansion and group
 * checkbox state are read from the bean's isOpen and isSelect flags, so callers change those flags
 * and rebind to update.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.GroupInoAggData;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class AllRestartSetRvAdapter extends BaseQuickAdapter<NewGroupManagerListBean, BaseViewHolder> {
    public AllRestartSetRvAdapter() {
        super(R.layout.activity_all_restart_set_item);
    }
    /**
     * Optional and public; when null, child clicks are ignored.
     */
    public AllRestartSetRvAdapterChildItemClickListener listener;
    private Set<Long> mSelectIds = new HashSet<>();
    public void setMyChildItemClickListener(AllRestartSetRvAdapterChildItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Copies the ids into this adapter's own set; each child adapter built in convert gets a
     * further copy, so only rows bound afterwards show the new selection.
     */
    public void setSelectIds(Set<Long> selectIds) {
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, NewGroupManagerListBean itemBean) {
        GroupInoAggData groupInfo = itemBean.groupInfo;
        if(groupInfo!=null){
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(!StringUtil.isBlank(groupInfo.Name) ? groupInfo.Name : "");
            // The number in full-width parentheses is the size of userMobileDeviceList, or 0 when
            // it is null, not DeviceCount, which only decides whether the count is shown.
            if(groupInfo.DeviceCount>=0){
                sBuffer.append("（");
                sBuffer.append(itemBean.userMobileDeviceList != null ? itemBean.userMobileDeviceList.size() : 0);
                sBuffer.append("）");
            }
            holder.setText(R.id.tv_activity_all_restart_set_item_group_name, sBuffer.toString());
        }

        ImageView ivOpen = holder.getView(R.id.iv_activity_all_restart_set_item_open);
        ImageView ivSelect = holder.getView(R.id.iv_activity_all_restart_set_item_select);

        RecyclerView rvChildList = holder.getView(R.id.rv_activity_all_restart_set_item_child_list);
        rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new child adapter is created on every bind, so no child state survives recycling; the
        // selection is set before setList so the first draw already shows the checkboxes.
        AllRestartSetChildRvAdapter adapter = new AllRestartSetChildRvAdapter();
        rvChildList.setAdapter(adapter);
        adapter.setSelectIds(mSelectIds);
        adapter.setList(itemBean.userMobileDeviceList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(listener!=null){
                    // The group position is read when the click happens rather than captured at
                    // bind time, so it stays correct after rows above are inserted or removed.
                    listener.childItemClick(holder.getAbsoluteAdapterPosition(),position);
                }
            }
        });
        // The child list is laid out even when collapsed; GONE only hides it and takes away its
        // space.
        if (itemBean.isOpen) {
            rvChildList.setVisibility(View.VISIBLE);
            ivOpen.setImageResource(R.drawable.icon_blue_sanj_open);
        } else {
            rvChildList.setVisibility(View.GONE);
            ivOpen.setImageResource(R.drawable.icon_blue_sanj_close);
        }

        if(itemBean.isSelect){
            ivSelect.setImageResource(R.drawable.icon_check_box);
        }else{
            ivSelect.setImageResource(R.drawable.icon_uncheck_box);
        }

    }

}
