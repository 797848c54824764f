/*
 * Shows the list of systems a device can be switched to and reacts when the user picks one. On
 * start it hands the intent extras to BatchSystemPresenter, which fills the list through setList
 * and sets the title through setBatchTitle from the number of devices passed in. Tapping a system
 * either asks the presenter to commit the switch for the devices already selected or, if none were
 * passed, opens BatchSystemSelectDevicesActivity with the chosen ImageSeries so devices can be
 * picked there. The presenter calls toFinish after a successful commit to close the screen.
 */
package com.almenia.android.ui.function.yunphone.batch.changesystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.Util;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import java.util.ArrayList;

/**
 * @Description : 一键换系统
 */
public class BatchSystemActivity extends LocalMVPActivity<BatchSystemContract.Presenter, BatchSystemContract.View>
        implements BatchSystemContract.View, View.OnClickListener{

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private BatchSystemRvAdapter mAdapter;

    /**
     * The bundle is read by the presenter in initData, so the caller must put keys such as
     * selectDevices, systemList and noShowImageID in it.
     */
    public static void toActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,BatchSystemActivity.class);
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
        // The branch depends on whether init found any devices in the extras. With a non-empty
        // selection, the tapped row's ImageSeries is committed at once; otherwise the user is sent
        // to pick devices first.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(!Util.isCollectionEmpty(mPresenter.getSelectDeviceList())){
                    //已经有选中的机器，直接提交换系统
                    mPresenter.toCommit(mAdapter.getData().get(position).ImageSeries);
                } else {
                    //未选中机器，跳转一键换系统二级页面
                    Bundle bundle = new Bundle();
                    // Only the ImageSeries of the tapped row is forwarded, so the bundle for the
                    // next screen carries no devices.
                    bundle.putLong("ImageSeries",mAdapter.getData().get(position).ImageSeries);
                    BatchSystemSelectDevicesActivity.toActivity(BatchSystemActivity.this,bundle);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_batch_system_back);
        tvTitle = findViewById(R.id.tv_activity_batch_system_title);
        recyclerView = findViewById(R.id.rv_activity_batch_system_list);
        // The adapter is created here and used by initListener and setList, so listeners can only
        // be attached after this method has run.
        mAdapter = new BatchSystemRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_system;
    }

    @Override
    public BatchSystemContract.Presenter getPresenter() {
        return new BatchSystemPresenter();
    }

    @Override
    public BatchSystemContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_activity_batch_system_back){
            finish();
        }
    }

    @Override
    public void setBatchTitle(int size) {
        // A count above one shows the batch title. For example, 3 devices give
        // batch_change_system, while 0 or 1 give change_system.
        tvTitle.setText(size > 1 ? R.string.batch_change_system : R.string.change_system);
    }

    @Override
    public void setList(ArrayList<DeviceSystemImageListBean> list) {
        // Guards against a call made before initView has created the adapter.
        if(mAdapter != null){
            mAdapter.setList(list);
        }
    }

    @Override
    public void toFinish() {
        finish();
    }
}
