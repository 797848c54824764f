package com.almenia.android.ui.function.yunphone.batch.root;

import android.view.View;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;

/**
 * System root tab: turn root on or off for every selected device; the host sends the command
 * through the callback.
 */
public class BatchSysRootFragment extends BaseMVPFragment<BatchSysRootContract.Presenter, BatchSysRootContract.View> implements BatchSysRootContract.View, View.OnClickListener {

    private BatchRootCallBack callBack;
    private TextView tvOpen, tvClose;

    public void setCallBack(BatchRootCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_batch_sys_root;
    }

    @Override
    public void initView() {
        tvOpen = mContentView.findViewById(R.id.tv_fragment_batch_sys_root_open);
        tvClose = mContentView.findViewById(R.id.tv_fragment_batch_sys_root_close);
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        tvOpen.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public BatchSysRootContract.Presenter getPresenter() {
        return new BatchSysRootPresenter();
    }

    @Override
    public void setView1() {
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fragment_batch_sys_root_open) {
            callBack.clickSystemOpen();
        } else {
            callBack.clickSystemClose();
        }
    }
}
