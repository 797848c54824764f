/*
 * Shows device groups in an expandable list and lets the user pick devices for a batch app open,
 * close or permission step. Extras from the launching intent go to the presenter's init before the
 * group list loads. Taps on the back, all-select and next buttons, on group headers and selection
 * icons, and on single devices are forwarded to the presenter, which answers through the view
 * methods below. The next button asks the presenter to proceed only when the selected ID set is
 * non-empty. toNextActivity then starts the permission screen for type 8 or the app-selection
 * screen for any other type.
 */
package com.almenia.android.ui.function.toolsbox.batch;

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
import com.almenia.android.ui.function.yunphone.apppermission.AppPermissionActivity;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.android.ui.function.yunphone.restartset.AllRestartSetRvAdapter;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 批量开启关闭应用
 */
public class BatchOpenCloseAppActivity extends LocalMVPActivity<BatchOpenCloseAppContract.Presenter, BatchOpenCloseAppContract.View> implements BatchOpenCloseAppContract.View, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvAllSelect;
    private RecyclerView recyclerView;
    private TextView tvSelectCount;
    private TextView tvNext;

    private AllRestartSetRvAdapter adapter;

    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BatchOpenCloseAppActivity.class);
        // The bundle becomes the intent's extras, which initData later hands to the presenter's
        // init.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public BatchOpenCloseAppContract.Presenter getPresenter() {
        // Returns a new presenter on each call.
        return new BatchOpenCloseAppPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_open_close_app;
    }

    @Override
    public BatchOpenCloseAppContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // init runs before getGroupList, so the presenter has the bundle values when the list
        // loads. Without extras, init is skipped but the list still loads.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                mPresenter.init(getIntent().getExtras());
            }
        }
        mPresenter.getGroupList();
    }


    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // Only clicks on these two child views reach the listener below, so both IDs must be
        // registered here.
        adapter.addChildClickViewIds(R.id.vg_activity_all_restart_set, R.id.iv_activity_all_restart_set_item_select);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // Flips the row's isOpen flag and rebinds that one row with the same bean, so
                    // it redraws expanded or collapsed.
                    case R.id.vg_activity_all_restart_set: {//展开
                        if (BatchOpenCloseAppActivity.this.adapter.getData().get(position).isOpen) {
                            BatchOpenCloseAppActivity.this.adapter.getData().get(position).isOpen = false;
                        } else {
                            BatchOpenCloseAppActivity.this.adapter.getData().get(position).isOpen = true;
                        }
                        BatchOpenCloseAppActivity.this.adapter.setData(position, BatchOpenCloseAppActivity.this.adapter.getData().get(position));
                    }
                    break;
                    case R.id.iv_activity_all_restart_set_item_select: {//选择
                        mPresenter.toChangeGroupSelectStatus(position);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        //设备点击事件
        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int position, int childPosition) {
                // A device tap goes straight to the presenter with the group index and the
                // device's index inside that group.
                mPresenter.toChangeChildStatus(position,childPosition);
            }
        });
    }

    @Override
    public void initType(int type) {
        // Types 4, 5 and 8 each choose their own title and all set the next-step label; any other
        // type leaves both texts as laid out.
        if (type == 4) {
            tvTitle.setText(getResources().getString(R.string.batch_open_app));
            tvNext.setText(getResources().getString(R.string.next_step));
        } else if (type == 5) {
            tvTitle.setText(getResources().getString(R.string.batch_close_app));
            tvNext.setText(getResources().getString(R.string.next_step));
        } else if (type == 8) {
            tvTitle.setText(getResources().getString(R.string.batch_permission));
            tvNext.setText(getResources().getString(R.string.next_step));

        }
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_all_restart_set_back);
        tvTitle = (TextView) findViewById(R.id.tv_activity_phone_group_manager_info_title);
        tvAllSelect = (TextView) findViewById(R.id.tv_activity_all_restart_set_all_select);
        recyclerView = (RecyclerView) findViewById(R.id.rv_activity_all_restart_set_group_list);
        tvSelectCount = (TextView) findViewById(R.id.tv_activity_all_restart_set_select_count);
        tvNext = (TextView) findViewById(R.id.tv_activity_all_restart_set_to_restart_set);

        // The adapter is built here and initListener registers on it, so this must run before
        // initListener.
        adapter = new AllRestartSetRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_all_restart_set_back: {//返回
                finish();
            }
            break;
            case R.id.tv_activity_all_restart_set_all_select: {//全选
                mPresenter.setGroupAllSelect();
            }
            break;
            case R.id.tv_activity_all_restart_set_to_restart_set: {//下一步
                // The selected set is checked here, so toNext is reached only with at least one
                // device selected.
                if (mPresenter.selectIds().size() > 0) {
                    mPresenter.toNext();
                } else {
                    Toaster.show(getResources().getString(R.string.please_choose_host));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> selectIds) {
        adapter.setSelectIds(selectIds);
    }

    @Override
    public void setGroupList(List<NewGroupManagerListBean> list, int allDeviceCount, boolean isFirst) {
        if (adapter != null) {
            // The first list replaces the adapter's data through setNewInstance, and later lists
            // go through setList. allDeviceCount is not used here.
            if (isFirst) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void setItemData(int position, NewGroupManagerListBean groupBean) {
        if (adapter != null) {
            adapter.setData(position, groupBean);
        }
    }


    /**
     * 框中选中个数
     *
     * @param selectCount
     */
    @Override
    public void setSelectCount(int selectCount) {
        // Three spans in the same colour: the selected label, the count, then the unit label.
        // Example: a count of 3 renders the selected string, then 3, then the unit string.
        String text = "<font color='#5578fd'>" + getResources().getString(R.string.selected) + "</font><font color='#5578fd'>" + selectCount
                + "</font><font color='#5578fd'>" + getResources().getString(R.string.ard) + "</font>";
        tvSelectCount.setText(Html.fromHtml(text));
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void toFinish() {
        finish();
    }

    /**
     * 跳转
     *
     * @param list
     */
    @Override
    public void toNextActivity(ArrayList<MobileDevice> list, int type) {
        // An empty list shows the choose-host toast and starts no screen.
        if (list.size() == 0) {
            Toaster.show(getResources().getString(R.string.please_choose_host));
        } else {
            // Type 8 passes only the device list, while other types also pass the type under the
            // key "type".
            if (type == 8) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selectDevices", list);
                AppPermissionActivity.toActivity(BatchOpenCloseAppActivity.this, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putParcelableArrayList("selectDevices", list);
                BatchSelectAppActivity.toActivity(BatchOpenCloseAppActivity.this, bundle);
            }
        }
    }


}
