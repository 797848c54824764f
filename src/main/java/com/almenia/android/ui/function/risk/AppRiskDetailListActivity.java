/*
 * Shows the full itemised results of one detection in a vertical list. It is opened with a
 * detection id. initData asks the presenter to load entries for that id and a type, and the
 * presenter delivers them through showRiskDetailList into the adapter. The close icon finishes the
 * page.
 */
package com.almenia.android.ui.function.risk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.mvp.page.BaseMVPActivity;
import com.almenia.android.R;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * app风险详细页面，所有详情
 * */
public class AppRiskDetailListActivity extends BaseMVPActivity<AppRiskDetailListActivityContract.Presenter,
        AppRiskDetailListActivityContract.View> implements AppRiskDetailListActivityContract.View, View.OnClickListener {
    private AppRiskDetailListRvApdater mApdater;
    private ImageView ivClose;
    private RecyclerView recycler;

    /**
     * Puts only the id, as a long, so the type read in initData falls back to 0.
     */
    public static void toActivity(Context mContext, long DetectionID) {
        Intent intent = new Intent(mContext, AppRiskDetailListActivity.class);
        intent.putExtra("DetectionID", DetectionID);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        long DetectionID = getIntent().getLongExtra("DetectionID", 0);
        int type = getIntent().getIntExtra("DetectionType", 0);

        // An id of 0, which is also the value when the extra is missing, skips loading, and the
        // list stays empty.
        if (DetectionID != 0) {
            mPresenter.init(DetectionID, type);
        }
        // showRiskDetailList writes into this adapter, which is attached to the RecyclerView here.
        mApdater = new AppRiskDetailListRvApdater();

        recycler.setAdapter(mApdater);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        this.recycler = (RecyclerView) findViewById(R.id.recycler);
        this.ivClose = (ImageView) findViewById(R.id.iv_app_risk_detail_close);
    }

    @Override
    public AppRiskDetailListActivityContract.Presenter getPresenter() {
        return new AppRiskDetailListActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_risk_detail_list;
    }

    @Override
    public AppRiskDetailListActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void showRiskDetailList(List<AppRiskDetailListRvApdater.MultiItem> items) {
        mApdater.setList(items);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon is the only view given this listener.
        if (id == R.id.iv_app_risk_detail_close) {
            finish();
        }
    }
}
