/*
 * Screen for picking devices from grouped lists and committing the choice; the presenter holds the
 * logic and this activity draws what it is told. Startup builds the adapter, passes the launch
 * extras to the presenter, requests the group list and routes taps. The presenter answers by
 * setting the titles, the whole list or single rows, the selected count and ids, or by closing the
 * screen. Group expansion is handled here by flipping isOpen, while group and device selection and
 * the commit go through the presenter.
 */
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

public class SelectDevicesActivity
        extends LocalMVPActivity<SelectDevicesActivityContract.Presenter, SelectDevicesActivityContract.View>
        implements SelectDevicesActivityContract.View, View.OnClickListener {

    private TextView tvAllSelect;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private TextView tvSelectCount;
    private TextView tvCommmit;
    private SelectDeviceRvAdapter adapter;

    /**
     * The bundle becomes the intent extras that initData later gives to the presenter's init. No
     * FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
     */
    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SelectDevicesActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public SelectDevicesActivityContract.Presenter getPresenter() {
        return new SelectDevicesActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_restart_set;
    }

    @Override
    public SelectDevicesActivityContract.View getMvpView() {
        return this;
    }


    /**
     * Must run before initListener, which registers listeners on the adapter created here.
     */
    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_all_restart_set_back);
        tvTitle = findViewById(R.id.tv_activity_phone_group_manager_info_title);
        tvAllSelect = findViewById(R.id.tv_activity_all_restart_set_all_select);
        recyclerView = findViewById(R.id.rv_activity_all_restart_set_group_list);
        tvSelectCount = findViewById(R.id.tv_activity_all_restart_set_select_count);
        tvCommmit = findViewById(R.id.tv_activity_all_restart_set_to_restart_set);
        adapter = new SelectDeviceRvAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {

        // Extras are optional: without them the presenter is not set up from a bundle, but the
        // group list is still requested.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPresenter.init(getIntent().getExtras());
        }
        mPresenter.getGroupList();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvCommmit.setOnClickListener(this);
        // Only these two views inside a group row raise child clicks: the header area toggles
        // expansion here and the group checkbox asks the presenter to flip that group's selection.
        adapter.addChildClickViewIds(R.id.vg_activity_all_restart_set, R.id.iv_activity_all_restart_set_item_select);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseAdapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.vg_activity_all_restart_set) {
                    // The bean is changed in place and passed back to setData at the same
                    // position, which rebinds only that row so its nested list shows or hides. For
                    // example, tapping a closed group sets isOpen to true and shows the open
                    // arrow.
                    adapter.getData().get(position).isOpen = !adapter.getData().get(position).isOpen;
                    adapter.setData(position, adapter.getData().get(position));
                } else if (id == R.id.iv_activity_all_restart_set_item_select) {
                    //分组 全选
                    mPresenter.toChangeGroupSelectStatus(position);
                }
            }

        });

        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int pos, int childPos) {
                // pos is the group row and childPos the device inside it, as SelectDeviceRvAdapter
                // reports them.
                mPresenter.toChangeChildStatus(pos, childPos);
            }
        });

    }

    @Override
    public void init(String title, String btnTitle, boolean isMulti) {
        tvTitle.setText(title);
        tvCommmit.setText(btnTitle);
        // Multi mode both shows the select-all text here and, through setMulti, shows the checkbox
        // on every group row.
        initMulti(isMulti);
    }


    private void initMulti(boolean isMulti) {
        tvAllSelect.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        adapter.setMulti(isMulti);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_activity_all_restart_set_back) {
            finish();
        } else if (id == R.id.tv_activity_all_restart_set_all_select) {//群全选
            mPresenter.setGroupAllSelect();
        } else if (id == R.id.tv_activity_all_restart_set_to_restart_set) {
            // Commit needs at least one id in the presenter's selection; with none the user sees
            // the please-choose toast and toCommit is not called.
            int size = mPresenter.selectIds().size();
            if (size > 0) {
                mPresenter.toCommit();
            } else {
                Toaster.show(getResources().getString(R.string.please_choose_host));
            }
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> selectIds) {
        // This only stores the ids in the adapter; they appear once rows are rebound, for example
        // by a later setItemData or setGroupList.
        adapter.setSelectIds(selectIds);
    }

    @Override
    public void setGroupList(List<NewGroupManagerListBean> list, int allCount, boolean isFrist) {
        if (adapter != null) {
            // The first load goes through setNewInstance and later loads through setList; nothing
            // happens if the adapter has not been built yet in initView.
            if (isFrist) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void setItemData(int pos, NewGroupManagerListBean itemDta) {
        if (adapter != null) {
            // Replaces the bean at pos and rebinds only that row, which also rebuilds its nested
            // device list.
            adapter.setData(pos, itemDta);
        }
    }

    @Override
    public void setSelectCount(int count) {
        // All three parts use the same blue, so a count of 5 renders as the selected text, 5 and
        // the ard text in one color through Html.fromHtml.
        String content = "<font color='#5578fd'>" + getResources().getString(R.string.selected) +
                "</font><font color='#5578fd'>" + count +

                "</font><font color='#5578fd'>" + getResources().getString(R.string.ard) +
                "</font>";
        tvSelectCount.setText(Html.fromHtml(content));

    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void toFinishActivity() {
        finish();
    }
}
