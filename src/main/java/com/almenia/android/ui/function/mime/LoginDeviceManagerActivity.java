/*
 * Shows the user's login devices as a paged list with pull-to-refresh, plus an edit mode for
 * picking devices to sign out in a batch. The activity forwards refresh, load-more, row taps, the
 * edit toggle and batch-exit to the presenter. It then renders whatever the presenter pushes back
 * through the contract's View methods. Paging is driven by the adapter's load-more module, while
 * SmartRefreshLayout only supplies pull-to-refresh. When a selection is committed, the chosen
 * device codes go on to BatchExitCodeActivity in a Bundle.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.FastClickUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almenia.android.R;
import com.almenia.data.bean.resp.UserLoginDevice;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LoginDeviceManagerActivity  extends LocalMVPActivity<LoginDeviceManagerActivityContract.Presenter, LoginDeviceManagerActivityContract.View> implements LoginDeviceManagerActivityContract.View, View.OnClickListener{
    private ImageView ivBack;
    private ImageView ivEdit;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LoginDeviceManagerRvAdapter mAdapter;
    private TextView tvBatchEdit;

    /**
     * Opens the screen from any Context with no extras, because the presenter loads the list
     * itself from init.
     */
    public static void toActivity(Context currentContext){
        currentContext.startActivity(new Intent(currentContext,LoginDeviceManagerActivity.class));
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    /**
     * Uses the views and adapter assigned in initView, so it must run after that method or these
     * calls hit null fields.
     */
    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        tvBatchEdit.setOnClickListener(this);
        // With a preload number of 20, the load-more callback fires once scrolling comes within 20
        // items of the end, before the last row is reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(20);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNextlist();
            }
        });
        // The row position goes straight to the presenter, which uses it to index its own device
        // list, so the adapter rows and that list must stay in the same order.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                mPresenter.changeSelect(i);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_login_device_manager_back);
        ivEdit = findViewById(R.id.iv_activity_login_device_manager_edit);
        smartRefreshLayout = findViewById(R.id.refresh_activity_login_device_manager_list);
        recyclerView = findViewById(R.id.rv_activity_login_device_manager_list);
        tvBatchEdit = findViewById(R.id.tv_activity_login_device_manager_batch_exit);
        mAdapter = new LoginDeviceManagerRvAdapter();
        recyclerView.setAdapter(mAdapter);
        // SmartRefreshLayout's own load-more is switched off so paging is left to the adapter's
        // module, and a pull-to-refresh always restarts at page 1.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getList(1);
            }
        });
    }

    @Override
    public LoginDeviceManagerActivityContract.Presenter getPresenter() {
        return new LoginDeviceManagerActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_device_manager;
    }

    @Override
    public LoginDeviceManagerActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Taps repeated within the FastClickUtils window are dropped, so a double tap cannot
        // toggle edit mode twice or open the code check screen twice.
        if (FastClickUtils.IsFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.iv_activity_login_device_manager_back:
                finish();
                break;
            case R.id.iv_activity_login_device_manager_edit:
                mPresenter.toChangeEdit();
                break;
            case R.id.tv_activity_login_device_manager_batch_exit:
                mPresenter.toCommitExit();
                break;
            default:
                break;
        }
    }

    @Override
    public void setEditStatus(boolean isEdit) {
        if(tvBatchEdit != null){
            tvBatchEdit.setVisibility(isEdit?View.VISIBLE:View.GONE);
        }
        if(ivEdit != null){
            //关闭编辑 icon_user_devices_unedit， 开启编辑 icon_user_devices_edit
            ivEdit.setImageResource(isEdit?R.drawable.icon_user_devices_edit:R.drawable.icon_user_devices_unedit);
        }
    }

    @Override
    public void setItemlist(int position,UserLoginDevice itemBean) {
        if(mAdapter != null){
            mAdapter.setData(position,itemBean);
        }
    }

    @Override
    public void setSelectCount(int count) {
    }

    /**
     * Finishes the header only while a pull-to-refresh is actually running, so callbacks from the
     * initial load or from load-more leave it alone.
     */
    @Override
    public void dismissRefreshLoad() {
        if(smartRefreshLayout!=null){
            if(smartRefreshLayout.isRefreshing()){
                smartRefreshLayout.finishRefresh(true);
            }
        }
    }

    /**
     * isFirst is true only for the presenter's first successful page-1 result, which goes through
     * setNewInstance. Later reloads and edit-mode toggles replace the rows through setList.
     */
    @Override
    public void setList(List<UserLoginDevice> list,boolean isFirst) {
        if(mAdapter != null){
            if(isFirst){
                mAdapter.setNewInstance(list);
            }else {
                mAdapter.setList(list);
            }
        }
    }

    @Override
    public void addList(List<UserLoginDevice> list) {
        if(mAdapter != null){
            mAdapter.addData(list);
        }
    }

    /**
     * Lets the load-more module trigger again for the next page, whereas setLoadEnd marks that no
     * further pages exist.
     */
    @Override
    public void setLoadComplete() {
        if(mAdapter != null){
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if(mAdapter != null){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Copies the selected codes into an ArrayList because Bundle.putStringArrayList takes only
     * that type. BatchExitCodeActivity then receives them under the DeleteDeviceCodes key.
     */
    @Override
    public void toCodeCheck(Set<String> exitDevices) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String exitDevice : exitDevices) {
            arrayList.add(exitDevice);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("DeleteDeviceCodes",arrayList);
        BatchExitCodeActivity.toActivity(this,bundle);
    }


}
