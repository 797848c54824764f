/*
 * Binds each group row: a title made of the name and device count, an arrow that shows or hides a
 * nested device list, and a group check box. Every bind builds a new AllRootChildRvAdapter from
 * the current type and selected IDs, so setType and setSelectIds affect only rows bound after the
 * call. Taps on a device are forwarded to listener with the group and device positions.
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

public class AllRootRvAdapter extends BaseQuickAdapter<NewGroupManagerListBean, BaseViewHolder> {


    /**
     * May be null; device taps are dropped while it is unset.
     */
    public AllRestartSetRvAdapterChildItemClickListener listener;
    /**
     * Copy of the selected IDs, handed to every child adapter made in convert.
     */
    private Set<Long> mSelectIds = new HashSet<>();
    private int type = 9;

    public void setMyChildItemClickListener(AllRestartSetRvAdapterChildItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectIds(Set<Long> selectIds) {
        mSelectIds.clear();
        mSelectIds.addAll(selectIds);
    }

    public void setType(int type) {
        this.type = type;
    }

    public AllRootRvAdapter() {
        super(R.layout.activity_all_root_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, NewGroupManagerListBean itemBean) {
        if (itemBean.groupInfo != null) {
            //赋值文本
            GroupInoAggData groupInfo = itemBean.groupInfo;
            StringBuffer buffer = new StringBuffer();
            if (!StringUtil.isBlank(groupInfo.Name)) {
                buffer.append(groupInfo.Name);
            } else {

                // A blank name gives a title of just the count, for example "（3）".
                buffer.append("");
            }
            // The count goes in full-width brackets, and a count of 0 is still shown.
            if (groupInfo.DeviceCount >= 0) {
                buffer.append("（");
                buffer.append(itemBean.groupInfo.DeviceCount);
                buffer.append("）");
            }

            holder.setText(R.id.tv_activity_all_root_item_group_name, buffer.toString());
        }


        ImageView ivOpenTip = (ImageView) holder.getView(R.id.iv_activity_all_root_item_open);
        ImageView ivSelectTip = (ImageView) holder.getView(R.id.iv_activity_all_root_item_select);

        //赋值recyclerView
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_activity_all_root_item_child_list);
        // A fresh layout manager and child adapter are made on each bind, so nothing from a
        // recycled row's previous group carries over.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        //初始化Adapter
        AllRootChildRvAdapter childRvAdapter = new AllRootChildRvAdapter();
        childRvAdapter.setType(type);

        rv.setAdapter(childRvAdapter);
        childRvAdapter.setSelectIds(mSelectIds);
        childRvAdapter.setList(itemBean.userMobileDeviceList);

        childRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (null != listener) {
                    // getAbsoluteAdapterPosition() is read at tap time, so it gives the row's
                    // current position rather than the one at bind; position is the device's index
                    // in that group's userMobileDeviceList.
                    listener.childItemClick(holder.getAbsoluteAdapterPosition(), position);
                }
            }
        });
        //按照状态修改显示
        if (itemBean.isOpen) {
            rv.setVisibility(View.VISIBLE);
            ivOpenTip.setImageResource(R.drawable.icon_blue_sanj_open);
        } else {
            rv.setVisibility(View.GONE);
            ivOpenTip.setImageResource(R.drawable.icon_blue_sanj_close);
        }

        if (itemBean.isSelect) {
            ivSelectTip.setImageResource(R.drawable.icon_check_box);
        } else {
            ivSelectTip.setImageResource(R.drawable.icon_uncheck_box);
        }
    }
}
