package com.almenia.android.ui.function.yunphone.groupmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.GroupManagerListBean;

/**
 * One row per group: name with device count, the action buttons, and when expanded the group's
 * phones.
 */
public class PhoneGroupManagerListRvAdapter extends BaseQuickAdapter<GroupManagerListBean, BaseViewHolder> {

    public PhoneGroupManagerListRvAdapter() {
        super(R.layout.activity_group_manager_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupManagerListBean bean) {
        holder.setText(R.id.tv_activity_group_manager_list_item_name,
                (bean.groupInfo.Name == null ? "" : bean.groupInfo.Name) + "(" + bean.groupInfo.DeviceCount + ")");
        holder.setImageResource(R.id.iv_activity_group_manager_list_item_open,
                bean.isOpen ? R.drawable.icon_blue_sanj_open : R.drawable.icon_blue_sanj_close);
        RecyclerView rv = holder.getView(R.id.rv_activity_group_manager_list_item_child_list);
        if (bean.isOpen && bean.userMobileDeviceList != null) {
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            PhoneGroupInfoRvAdapter childAdapter = new PhoneGroupInfoRvAdapter();
            childAdapter.setList(bean.userMobileDeviceList);
            rv.setAdapter(childAdapter);
            rv.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.GONE);
        }
    }
}
