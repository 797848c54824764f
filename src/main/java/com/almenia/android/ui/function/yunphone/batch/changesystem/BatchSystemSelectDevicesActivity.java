/*
 * Lets the user pick devices, shown in groups, for a system switch and then confirm it. The intent
 * extras go to BatchSystemSelectDevicesPresenter, which fills the group list, the selected IDs and
 * the count label through the view methods. Taps on a group's checkbox or a device row are sent to
 * the presenter as selection changes. Taps on a group header are handled here to expand or
 * collapse it. Pressing next checks the presenter's selected IDs, shows a confirmation dialog and
 * calls toCommit only after the user confirms; the presenter calls toFinish to close.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemChangeConfirmDlgListener;
import com.almenia.android.ui.function.yunphone.restartset.AllRestartSetRvAdapter;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemChangeConfirmDlg;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import java.util.List;
import java.util.Set;

/**
 * @Description : 一键换系统选择机器
 */

public class BatchSystemSelectDevicesActivity extends LocalMVPActivity<BatchSystemSelectDevicesContract.Presenter, BatchSystemSelectDevicesContract.View>
        implements BatchSystemSelectDevicesContract.View, View.OnClickListener{

    private ImageView ivBack;
    private TextView tvAllSelect, tvSelectCount, tvCommit;
    private RecyclerView recyclerView;
    private AllRestartSetRvAdapter adapter;

    /**
     * The bundle carries the ImageSeries chosen on the previous screen and is passed unchanged to
     * the presenter in initData.
     */
    public static void toActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,BatchSystemSelectDevicesActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        // Child clicks are reported only for the views registered here, so the switch below
        // handles exactly these two IDs.
        adapter.addChildClickViewIds(R.id.vg_activity_all_restart_set,R.id.iv_activity_all_restart_set_item_select);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A checkbox tap changes the selection of the whole group in the presenter, while
                // a header tap only changes how the group is displayed.
                switch (view.getId()){
                    case R.id.iv_activity_all_restart_set_item_select:
                        //选中
                        mPresenter.toChangeGroupSelectStatus(position);
                        break;
                    case R.id.vg_activity_all_restart_set:
                        //展开/收起
                        if(BatchSystemSelectDevicesActivity.this.adapter.getData().get(position).isOpen){
                            BatchSystemSelectDevicesActivity.this.adapter.getData().get(position).isOpen = false;
                        } else { BatchSystemSelectDevicesActivity.this.adapter.getData().get(position).isOpen = true; }
                        BatchSystemSelectDevicesActivity.this.adapter.setData(position,BatchSystemSelectDevicesActivity.this.adapter.getData().get(position));
                        break;
                }
            }
        });
        // Taps on a device inside a group arrive with both the group and child positions, which
        // the presenter uses to toggle that one device.
        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int parentPosition, int position) {
                mPresenter.toChangeChildStatus(parentPosition,position);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_batch_system_select_devices_back);
        tvAllSelect = findViewById(R.id.tv_activity_br_all_select);
        recyclerView = findViewById(R.id.rv_activity_br_group_list);
        tvSelectCount = findViewById(R.id.tv_activity_br_select_count);
        tvCommit = findViewById(R.id.tv_activity_br_next);
        // The group adapter is created before initListener attaches its click hooks to it.
        adapter = new AllRestartSetRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_system_select_devices;
    }

    @Override
    public BatchSystemSelectDevicesContract.Presenter getPresenter() {
        return new BatchSystemSelectDevicesPresenter();
    }

    @Override
    public BatchSystemSelectDevicesContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_activity_batch_system_select_devices_back:
                finish();
                break;
            case R.id.tv_activity_br_all_select:
                mPresenter.setGroupAllSelect();
                break;
            case R.id.tv_activity_br_next:
                //点击下一步：未选中任何机器时提示选择设备，否则弹出确认框后提交
                if(mPresenter.selectIds().size() > 0){
                    TwoSystemChangeConfirmDlg dlg = new TwoSystemChangeConfirmDlg(BatchSystemSelectDevicesActivity.this,new TwoSystemChangeConfirmDlgListener(){
                        @Override
                        public void ok() {
                            mPresenter.toCommit();
                        }
                    });
                    dlg.show();
                } else {
                    Toaster.show(getResources().getString(R.string.please_choose_host));
                }
                break;
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> selectIds) {
        // Hands the presenter's selected IDs to the adapter so that the row checkboxes can reflect
        // them.
        adapter.setSelectIds(selectIds);
    }

    @Override
    public void setItemData(int position, NewGroupManagerListBean bean) {
        // Both list setters skip the call if the adapter has not been created yet.
        if(adapter != null)
            adapter.setData(position,bean);
    }

    @Override
    public void setGroupList(List<NewGroupManagerListBean> list) {
        if(adapter != null)
            adapter.setList(list);
    }

    @Override
    public void setSelectCount(int count) {
        // Builds the label from three colored spans: the selected string, the number and the ard
        // string. For example, a count of 5 shows 5 between the two strings, all three in the same
        // color.
        String string = "<font color='#5578fd'>"
                + getResources().getString(R.string.selected) + "</font>" +
                "<font color='#5578fd'>" + count + "</font>" +
                "<font color='#5578fd'>" + getResources().getString(R.string.ard) + "</font>";
        tvSelectCount.setText(Html.fromHtml(string));
    }

    @Override
    public void toFinish() {
        finish();
    }
}
