package com.almenia.android.ui.function.yunphone.restartset;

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
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import java.util.List;
import java.util.Set;

/**
 * Batch switch page: the bundle's int "type" (9 root, 10 hidden devices, 11 security code) picks
 * what the on and off buttons change for the selected devices.
 */
public class AllRootActivity extends LocalMVPActivity<AllRootActivityContract.Presenter, AllRootActivityContract.View> implements AllRootActivityContract.View, View.OnClickListener {

    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AllRootActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private ImageView ivBack;
    private TextView tvTitle, tvAllSelect, tvSelectCount, tvOpen, tvClose;
    private RecyclerView recyclerView;
    private AllRootRvAdapter adapter;

    @Override
    public AllRootActivityContract.Presenter getPresenter() {
        return new AllRootActivityPresenter();
    }

    @Override
    public AllRootActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_root;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_all_root_back);
        tvTitle = findViewById(R.id.tv_activity_all_root_title);
        tvAllSelect = findViewById(R.id.tv_activity_all_root_all_select);
        recyclerView = findViewById(R.id.rv_activity_all_root_group_list);
        tvSelectCount = findViewById(R.id.tv_activity_all_root_select_count);
        tvOpen = findViewById(R.id.tv_activity_all_root_open);
        tvClose = findViewById(R.id.tv_activity_all_root_close);
        adapter = new AllRootRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mPresenter.init(getIntent().getExtras());
        mPresenter.getGroupList();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        adapter.addChildClickViewIds(R.id.iv_activity_all_root_item_select, R.id.iv_activity_all_root_item_open);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_activity_all_root_item_select) {
                    mPresenter.toChangeGroupSelectStatus(position);
                } else {
                    NewGroupManagerListBean bean = adapter.getData().get(position);
                    bean.isOpen = !bean.isOpen;
                    adapter.setData(position, bean);
                }
            }
        });
        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int pos, int childPos) {
                mPresenter.toChangeChildStatus(pos, childPos);
            }
        });
    }

    @Override
    public void initType(int type) {
        adapter.setType(type);
        if (type == 10) {
            tvTitle.setText(R.string.hide_device_manager);
        } else if (type == 11) {
            tvTitle.setText(R.string.safe_code_manager);
        } else {
            tvTitle.setText(R.string.batch_root);
        }
    }

    @Override
    public void setGroupList(List<NewGroupManagerListBean> data, int allDeviceCount, boolean isFirst) {
        if (isFirst) {
            adapter.setNewInstance(data);
        } else {
            adapter.setList(data);
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> selectIds) {
        adapter.setSelectIds(selectIds);
    }

    @Override
    public void setItemData(int position, NewGroupManagerListBean data) {
        adapter.setData(position, data);
    }

    @Override
    public void setSelectCount(int selectCount) {
        String count = "<font color='#5578fd'>" + getResources().getString(R.string.selected) + selectCount + getResources().getString(R.string.ard) + "</font>";
        tvSelectCount.setText(Html.fromHtml(count));
    }

    @Override
    public void toFinishActivity(int type) {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_activity_all_root_back) {
            finish();
        } else if (id == R.id.tv_activity_all_root_all_select) {
            mPresenter.setGroupAllSelect();
        } else if (id == R.id.tv_activity_all_root_open) {
            mPresenter.openSelectRoot();
        } else if (id == R.id.tv_activity_all_root_close) {
            mPresenter.closeSelectRoot();
        }
    }
}
