/*
 * Binds each group row of an expandable two-level list. The title is the group name plus the
 * number of devices in that row's list. A nested RecyclerView is filled by a fresh
 * MsgSynDevicesChildRvAdapter, and its visibility and the arrow icon follow the row's isOpen flag.
 * Taps on a device inside the nested list go to the listener as the pair (group position, device
 * position).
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

public class MsgSynDevicesRvAdapter extends BaseQuickAdapter<NewGroupManagerListBean, BaseViewHolder> {

    /**
     * Copied into each row's child adapter when that row binds; setSelectIds does not notify, so
     * rows already on screen keep their old ids until they are rebound.
     */
    private Set<Long> mSelectIds = new HashSet<>();
    public AllRestartSetRvAdapterChildItemClickListener listener;

    public MsgSynDevicesRvAdapter() {
        super(R.layout.activity_msg_syn_devices_item);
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
            // The number comes from the size of userMobileDeviceList (0 when null), not from
            // DeviceCount, which only decides whether the parenthesised number is shown. For
            // example, group A with three devices gives A（3）.
            if (groupInfo.DeviceCount >= 0) {
                sb.append("（");
                sb.append((itemBean.userMobileDeviceList != null ? itemBean.userMobileDeviceList.size() : 0));
                sb.append("）");
            }
            holder.setText(R.id.tv_activity_all_restart_set_item_group_name, sb.toString());
        }


        ImageView openView = holder.getView(R.id.iv_activity_all_restart_set_item_open);
        RecyclerView recyclerView = holder.getView(R.id.rv_activity_all_restart_set_item_child_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new child adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous group's devices.
        MsgSynDevicesChildRvAdapter childRvAdapter = new MsgSynDevicesChildRvAdapter();
        recyclerView.setAdapter(childRvAdapter);
        childRvAdapter.setSelectIds(mSelectIds);
        childRvAdapter.setList(itemBean.userMobileDeviceList);
        childRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener == null) {
                    return;
                }
                // The group position is read when the tap happens instead of being captured at
                // bind time, so it stays correct after rows above it are inserted or removed. With
                // no listener set, the tap is ignored.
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
    }
}
