package com.almenia.android.ui.function.yunphone.groupmanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneGroupDialogListener;
import com.almenia.data.bean.resp.GroupInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.commcon.widget.base.LocalDialog;

import java.util.List;

/**
 * Group picker of the phone list: "all devices", one row per group (the current one in blue, with
 * device counts when isShow) and the group management entry. Closing it always reports
 * closeDilaog.
 */
public class YunPhoneGroupDialog extends LocalDialog implements View.OnClickListener {

    private final int allDeviceCount;
    private final GroupInfo current;
    private final boolean isShow;
    private final YunPhoneGroupDialogListener listener;
    private final BaseQuickAdapter<GroupInfo, BaseViewHolder> adapter = new BaseQuickAdapter<GroupInfo, BaseViewHolder>(R.layout.dlg_yun_phone_group_item) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, GroupInfo item) {
            holder.setText(R.id.tv_dlg_yun_phone_group_item_name, isShow ? item.Name + "(" + item.DeviceCount + ")" : item.Name);
            holder.setTextColor(R.id.tv_dlg_yun_phone_group_item_name,
                    current != null && current.ID == item.ID ? Color.parseColor("#5b7bfd") : Color.parseColor("#252525"));
        }
    };

    public YunPhoneGroupDialog(@NonNull Context context, int allDeviceCount, GroupInfo current, boolean isShow,
                               YunPhoneGroupDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.allDeviceCount = allDeviceCount;
        this.current = current;
        this.isShow = isShow;
        this.listener = listener;
    }

    public void toBindData(List<GroupInfo> list) {
        adapter.setList(list);
    }

    @Override
    public void doSomethingBeforeInitView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_yun_phone_group;
    }

    @Override
    public void initView() {
        TextView tvAll = findViewById(R.id.tv_dlg_yun_phone_group_all);
        tvAll.setText(getContext().getString(R.string.all_device) + (isShow ? "(" + allDeviceCount + ")" : ""));
        tvAll.setTextColor(current == null ? Color.parseColor("#5b7bfd") : Color.parseColor("#252525"));
        ((RecyclerView) findViewById(R.id.rv_dlg_yun_phone_group_list)).setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        setOnDismissListener(d -> listener.closeDilaog());
        findViewById(R.id.fl_dlg_yun_phone_group_root).setOnClickListener(this);
        findViewById(R.id.tv_dlg_yun_phone_group_all).setOnClickListener(this);
        findViewById(R.id.tv_dlg_yun_phone_group_manager).setOnClickListener(this);
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            listener.itemClick(adapter.getData().get(position));
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dlg_yun_phone_group_all) {
            listener.showAllDevice();
        } else if (v.getId() == R.id.tv_dlg_yun_phone_group_manager) {
            listener.groupManagerClick();
        }
    }
}
