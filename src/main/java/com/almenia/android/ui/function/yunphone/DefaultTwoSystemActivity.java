/*
 * Shows two fixed system image tiles as a guide. The presenter supplies series 10 and 13 through
 * setList. Tapping a tile only shows the please_buy_two_system_device string as a toast, and the
 * back icon finishes the activity.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class DefaultTwoSystemActivity extends LocalMVPActivity<DefaultTwoSystemContract.Presenter, DefaultTwoSystemContract.View>
        implements DefaultTwoSystemContract.View, View.OnClickListener {

    //启动
    public static void toActivity(Context context){
        // The context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(context, DefaultTwoSystemActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivBack;

    private RecyclerView mRecyclerView;
    private DefTwoSystemRvAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_default_two_system;
    }

    @Override
    public DefaultTwoSystemContract.View getMvpView() {
        return this;
    }

    @Override
    public DefaultTwoSystemContract.Presenter getPresenter() {
        return new DefaultTwoSystemPresenter();

    }

    @Override
    public void initData() {
        // The presenter builds the list and calls setList, which skips it if mAdapter is still
        // null, so initView must run first.
        mPresenter.initData();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        //adapter item点击
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //只显示，指引
                Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_two_system_device));
            }
        });

    }

    @Override
    public void initView() {
        super.initView();

        ivBack = (ImageView)findViewById(R.id.iv_default_two_sys_back);

        mRecyclerView = (RecyclerView)findViewById(R.id.rv_default_two_sys_list);
        // Created here; initListener dereferences mAdapter, so it needs initView to have run
        // first.
        mAdapter = new DefTwoSystemRvAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_default_two_sys_back://返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setList(List<DeviceSystemImageListBean> list) {
        // The null check drops a list that arrives before initView.
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }
}
