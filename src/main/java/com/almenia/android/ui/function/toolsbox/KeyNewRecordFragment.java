/*
 * Shows a device's one-key-new records in a pull-to-refresh list with paged loading, as the view
 * half of an MVP pair with KeyNewRecordFragmentPresenter. initData passes the order ID from the
 * arguments to the presenter, which fetches page 1. Pulling down asks for page 1 again, and the
 * adapter's load-more module asks for the pages after it. The presenter answers through setList,
 * addList, dismissRefreshLoad, setLoadComplete and setLoadEnd, each of which does nothing while
 * the view it touches is still null. Tapping a row opens OneKeyNewInfoActivity for that record.
 */
package com.almenia.android.ui.function.toolsbox;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhoneParam;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 一键新机的记录
 */
public class KeyNewRecordFragment extends BaseMVPFragment<KeyNewRecordFragmentContract.Presenter, KeyNewRecordFragmentContract.View>
        implements  KeyNewRecordFragmentContract.View {

    //下拉刷新
    private SmartRefreshLayout smartRefreshLayout;
    //数据显示列表
    private RecyclerView recyclerView;
    /**
     * Created in initView; initListener uses it without a null check, so initView has to run
     * first.
     */
    private OneKeyNewListRvAdapter adapter;
    private int type;
    //类型为0时才记录设备订单ID 反之不要
    private long DeviceOrderID = 0;

    /**
     * Restored in initData and passed on to OneKeyNewInfoActivity when a row is tapped.
     */
    private MobileDevice mobileDevice;

    /**
     * Used by the system to restore the fragment; the fields come back from its arguments.
     */
    public KeyNewRecordFragment() {
    }

    /**
     * For any type other than 0, DeviceOrderID stays 0, and that 0 is what initData hands to the
     * presenter. The fields are also kept in the arguments.
     */
    public KeyNewRecordFragment(int type, MobileDevice mobileDevice ,long orderID) {
        this.type = type;
        this.mobileDevice = mobileDevice;
        if (type == 0){
            DeviceOrderID = orderID;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("MobileDevice", mobileDevice);
        bundle.putLong("DeviceOrderID", DeviceOrderID);
        setArguments(bundle);
    }



    @Override
    public void addList(List<PhoneParam> newPhoneSchemes) {
        if (adapter != null){
            adapter.addData(newPhoneSchemes);
        }
    }

    @Override
    public void dismissRefreshLoad() {
        if (smartRefreshLayout != null){
            // finishRefresh runs only while a refresh is in progress, so load-more responses leave
            // the header alone.
            if (smartRefreshLayout.isRefreshing()){
                smartRefreshLayout.finishRefresh(true);
            }
        }
    }

    @Override
    public void initData() {
        // requireArguments throws IllegalStateException if no arguments were set, as for a bare
        // no-argument instance that was never given a Bundle.
        type = requireArguments().getInt("type");
        mobileDevice = requireArguments().getParcelable("MobileDevice");
        DeviceOrderID = requireArguments().getLong("DeviceOrderID");
        this.mPresenter.init(DeviceOrderID);
    }

    @Override
    public void initListener() {
        // Load-more fires when the list is within 20 items of its end; the presenter then requests
        // the page after the last one the server reported.
        adapter.getLoadMoreModule().setPreLoadNumber(20);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNestlist();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //进入具体的一键新机的记录信息
                Bundle bundle = new Bundle();
                bundle.putBoolean("edit",true);
                // The record is taken by position from the adapter's current data and cast to
                // Parcelable, with edit set to true for the detail screen.
                bundle.putParcelable("PhoneParam",(Parcelable) KeyNewRecordFragment.this.adapter.getData().get(position));
                bundle.putParcelable("MobileDevice",mobileDevice);
                OneKeyNewInfoActivity.toActivity(getContext(),bundle);
            }
        });
    }

    @Override
    public void initView() {
        smartRefreshLayout = mContentView.findViewById(R.id.refresh_activity_one_key_new_record);
        recyclerView = mContentView.findViewById(R.id.rv_activity_one_key_new_record);
        adapter = new OneKeyNewListRvAdapter();
        recyclerView.setAdapter(adapter);
        //初始化下拉刷新控件
        this.smartRefreshLayout.setEnableLoadMore(false);
        //支持下拉的事件
        this.smartRefreshLayout.setEnableRefresh(true);
        //设置下拉刷新头部
        this.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Pulling down always requests page 1; after the first load the presenter passes that
        // result to setList with isFirst false, so it replaces the rows rather than appending.
        this.smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getList(1);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_key_new_record;
    }

    @Override
    public void setList(List<PhoneParam> newPhoneSchemes, boolean isFirst) {
        if (adapter != null){
            // isFirst is true only for the presenter's very first page-1 result; both branches
            // replace the adapter's rows with the given list.
            if (isFirst){
                adapter.setNewInstance(newPhoneSchemes);
            }else {
                adapter.setList(newPhoneSchemes);
            }
        }
    }

    @Override
    public void setLoadComplete() {
        if (adapter != null){
            // Marks the current load-more as done so another can be triggered; setLoadEnd stops
            // further loading instead.
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if (adapter != null){
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public KeyNewRecordFragmentContract.Presenter getPresenter() {
        return new KeyNewRecordFragmentPresenter();
    }

    @Override
    public KeyNewRecordFragmentContract.View getMvpView() {
        return this;
    }
}
