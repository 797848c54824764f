/*
 * Full-screen activity that shows the list of selectable lines and saves the chosen one through
 * ChangeLinePresenter. initView creates the RecyclerView adapter and initData asks the presenter
 * to load; the presenter sends the list back through setSetList. Tapping a row passes that row's
 * mType to the presenter, which marks only rows of that type as selected and pushes the list
 * again. The save button calls the presenter, and the presenter calls toSaveFinish back here to
 * show a toast and close.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.ChangeLineBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ChangeLineActivity extends LocalMVPActivity<ChangeLineContract.Presenter, ChangeLineContract.View> implements ChangeLineContract.View, View.OnClickListener {
    private TextView tvSaveFinish;
    private ImageView ivBack;
    private RecyclerView recyclerView;
    private ChangeLineRvAdapter mAdapter;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, ChangeLineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_line;
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        // Uses mAdapter and the views found in initView, so initView has to run before this
        // method.
        ivBack.setOnClickListener(this);
        tvSaveFinish.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The presenter is given the row's mType rather than its position, and it matches
                // rows by type.
                mPresenter.onItemClick(mAdapter.getData().get(position).mType);
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_login_log_back);
        recyclerView = findViewById(R.id.rv_change_line);
        tvSaveFinish = findViewById(R.id.tv_change_line_save_finish);
        mAdapter = new ChangeLineRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_login_log_back:
                finish();
                break;
            case R.id.tv_change_line_save_finish:
                mPresenter.toSaveFinish();
                break;
        }
    }

    @Override
    public void setSetList(List<ChangeLineBean> list) {
        // Skips the update if the list arrives before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    @Override
    public void toSaveFinish() {
        Toaster.show(LocalApplication.getInstance().getString(R.string.save_line_success));
        finish();
    }

    @Override
    public ChangeLineContract.Presenter getPresenter() {
        // Returns a new presenter on every call, so the presenter keeps no state from earlier
        // screens.
        return new ChangeLinePresenter();
    }

    @Override
    public ChangeLineContract.View getMvpView() {
        return this;
    }
}
