/*
 * Binds each group row of the device picker. Each row shows the group name with its DeviceCount
 * and an expandable nested device list drawn by AllRestartSetChildRvAdapter. In multi mode only, a
 * group checkbox also appears, with its icon following isSelect. Device taps go to the listener as
 * (group position, device position), while SelectDevicesActivity registers child-click ids on this
 * row to toggle expansion and group selection.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.GroupInoAggData;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SelectDeviceRvAdapter extends BaseQuickAdapter<NewGroupManagerListBean, BaseViewHolder> {

    /**
     * Given to each row's child adapter on bind; setSelectIds does not refresh any row, so new ids
     * show only once rows are rebound.
     */
    private Set<Long> mSelectIds = new HashSet<>();
    public AllRestartSetRvAdapterChildItemClickListener listener;
    private boolean isMulti = false;

    public SelectDeviceRvAdapter() {
        super(R.layout.activity_all_restart_set_item);
    }


    /**
     * notifyDataSetChanged makes every visible row bind again, so the checkbox visibility switches
     * on all rows at once.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
        notifyDataSetChanged();

    }

    public void setMyChildItemClickListener(AllRestartSetRvAdapterChildItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectIds(Set<Long> selectIds) {
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, NewGroupManagerListBean itemBean) {

        GroupInoAggData groupInfo = itemBean.groupInfo;
        if (groupInfo != null) {
            StringBuffer sb = new StringBuffer();
            String nameS = !StringUtil.isBlank(groupInfo.Name) ? groupInfo.Name : "";
            sb.append(nameS);
            // Unlike MsgSynDevicesRvAdapter, the number shown is the group's DeviceCount, so it
            // can differ from how many devices the nested list holds; a negative DeviceCount hides
            // the parentheses.
            if (groupInfo.DeviceCount >= 0) {
                sb.append("（");
                sb.append(itemBean.groupInfo.DeviceCount);
                sb.append("）");
            }
            holder.setText(R.id.tv_activity_all_restart_set_item_group_name, sb.toString());
        }


        ImageView openView = holder.getView(R.id.iv_activity_all_restart_set_item_open);

        //是否多选
        ImageView ivSelectAll = holder.getView(R.id.iv_activity_all_restart_set_item_select);
        // Visibility is set on every bind because a recycled row may carry the state from another
        // group.
        if (isMulti) {
            ivSelectAll.setVisibility(View.VISIBLE);
        } else {
            ivSelectAll.setVisibility(View.GONE);
        }


        RecyclerView recyclerView = holder.getView(R.id.rv_activity_all_restart_set_item_child_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AllRestartSetChildRvAdapter childRvAdapter = new AllRestartSetChildRvAdapter();
        recyclerView.setAdapter(childRvAdapter);
        childRvAdapter.setSelectIds(mSelectIds);
        childRvAdapter.setList(itemBean.userMobileDeviceList);
        childRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener == null) {
                    return;
                }
                // The group position is looked up at tap time so it stays right after rows shift;
                // with no listener the tap is dropped.
                listener.childItemClick(holder.getAbsoluteAdapterPosition(), position);
            }
        });

        if (itemBean.isOpen) {
            recyclerView.setVisibility(View.VISIBLE);
            openView.setImageResource(R.drawable.icon_blue_sanj_open);
        } else {
            recyclerView.setVisibility(View.GONE);
            openView.setImageResource(R.drawable.icon_blue_sanj_close);
        }

        // The icon is set even while the checkbox is hidden, so turning on multi mode shows the
        // current isSelect state right away.
        if (itemBean.isSelect) {//选中
            ivSelectAll.setImageResource(R.drawable.icon_check_box);
        } else {
            ivSelectAll.setImageResource(R.drawable.icon_uncheck_box);
        }
    }
}
