/*
 * Binds one row per group for the change-device dialog: a title with the group name and phone
 * count, an expand arrow, and a nested list of the group's phones. Each row builds its own child
 * adapter and passes it the shared selected ids. Child clicks are reported to listener as a pair
 * of group position and phone position.
 */
package com.almenia.android.ui.function.yunphone;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeDeviceRvChildItemClickListener;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.GroupInoAggData;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class YunPhoneChangeDeviceRvAdapter extends BaseQuickAdapter<NewGroupManagerListBean, BaseViewHolder> {
    public YunPhoneChangeDeviceRvAdapter() {
        super(R.layout.dlg_change_device_list_item);
    }


    /**
     * May stay null, in which case child clicks are ignored.
     */
    public YunPhoneChangeDeviceRvChildItemClickListener listener;

    public void setMyChildItemClickListener(YunPhoneChangeDeviceRvChildItemClickListener listener){
        this.listener = listener;
    }

    private Set<Long> mSelectIds = new HashSet<>();

    /**
     * Copies the ids into the adapter's own set and does not notify, so rows show the new ids only
     * once they are bound again.
     */
    public void setSelectIds(Set<Long> ids){
        mSelectIds.clear();
        mSelectIds.addAll(ids);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, NewGroupManagerListBean itemBean) {
        GroupInoAggData groupInfo = itemBean.groupInfo;
        if (groupInfo != null) {

            StringBuffer information = new StringBuffer();//群控名称
            information.append(StringUtil.isBlank(groupInfo.Name) ? "" : groupInfo.Name);//群控名称
            // The number shown is the size of the phone list rather than DeviceCount, which only
            // decides whether the brackets appear; a group named "Test" with two phones reads
            // "Test（2）".
            if (groupInfo.DeviceCount >=0) {
                information.append("（");
                information.append(itemBean.userMobileDeviceList!=null?itemBean.userMobileDeviceList.size():0);
                information.append("）");
            }

            helper.setText(R.id.tv_dlg_change_device_list_item_group_name, information.toString());
        }

        ImageView ivOpen = helper.getView(R.id.iv_dlg_change_device_list_item_open);

        RecyclerView recyclerView = helper.getView(R.id.rv_dlg_change_device_list_item_child_list);
        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // keeps another group's phones.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        YunPhoneChangeDeviceChildRvAdapter adapter = new YunPhoneChangeDeviceChildRvAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setSelectIds(mSelectIds);
        adapter.setList(itemBean.userMobileDeviceList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener != null) {
                    // The group position is read when the click happens, not when the row is
                    // bound, so it stays correct after rows move.
                    listener.childItemClick(helper.getAbsoluteAdapterPosition(), position);
                }
            }
        });

        // isOpen decides both whether the child list is shown and which arrow icon is drawn.
        if (itemBean.isOpen) {
            recyclerView.setVisibility(View.VISIBLE);
            ivOpen.setImageResource(R.drawable.icon_blue_sanj_open);
        } else {
            recyclerView.setVisibility(View.GONE);
            ivOpen.setImageResource(R.drawable.icon_blue_sanj_close);

        }
    }
}
