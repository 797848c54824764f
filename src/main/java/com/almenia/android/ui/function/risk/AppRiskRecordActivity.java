/*
 * Shows the list of past detection records with pull-to-refresh and paged loading, driven by a
 * presenter through AppRiskRecordActivityContract.View. initView creates the list, the adapter and
 * the refresh layout. initData and each pull-to-refresh call the presenter's init, the adapter's
 * load-more event calls getNextList, and tapping a row's info view passes that record to setInfo.
 * The presenter answers through setList or addList, the load-end and load-complete signals,
 * dismissRefreshLoad, or one of the navigation methods.
 */
package com.almenia.android.ui.function.risk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lib.base.mvp.page.BaseMVPActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almenia.android.R;
import com.almenia.android.ui.function.quickdownload.AppTestActivity;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 【应用检测】检测记录
 */
public class AppRiskRecordActivity extends BaseMVPActivity<AppRiskRecordActivityContract.Presenter,
        AppRiskRecordActivityContract.View> implements AppRiskRecordActivityContract.View, View.OnClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView ivClose;
    /**
     * Created in initView; initListener registers click and load-more listeners on it, so initView
     * must run before initListener.
     */
    private AppRiskRecordRvAdapter adapter;

    /**
     * Starts the screen with no extras; the presenter obtains the records itself.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, AppRiskRecordActivity.class));
    }

    @Override
    public AppRiskRecordActivityContract.Presenter getPresenter() {
        return new AppRiskRecordActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_risk_record;
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivClose.setOnClickListener(this);
        // Click events for the info view reach the child click listener only because its id is
        // registered here.
        adapter.addChildClickViewIds(R.id.tv_tv_app_risk_record_info);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_tv_app_risk_record_info:
                        // The position is resolved through the adapter, so the record passed on is
                        // the one currently shown at that row.
                        mPresenter.setInfo(adapter.getItem(i));
                        break;
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNextList();
            }
        });
    }


    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        recyclerView = findViewById(R.id.recycler_activity_risk_record_list);
        smartRefreshLayout = findViewById(R.id.refresh_activity_risk_record);
        ivClose = findViewById(R.id.iv_activity_risk_record_close);
        adapter = new AppRiskRecordRvAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // SmartRefreshLayout's own load-more is switched off because paging goes through the
        // adapter's load-more module, and only pull-to-refresh is handled here.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh reloads from the start with the same call as the first load.
                mPresenter.init();
            }
        });
    }

    @Override
    public void setList(List<DetectionInfo> infoList, boolean isFirst) {
        // The adapter null checks let presenter callbacks that arrive before initView, or after
        // teardown, pass without effect.
        if (adapter != null) {
            // isFirst chooses setNewInstance, which makes infoList the adapter's data list;
            // otherwise setList replaces the shown rows with its contents.
            if (isFirst) {
                adapter.setNewInstance(infoList);
            } else {
                adapter.setList(infoList);
            }
        }
    }

    @Override
    public void setLoadEnd() {
        if (adapter != null) {
            // loadMoreEnd marks that no further page exists, while loadMoreComplete ends the
            // current page load so the next one can be requested.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void setLoadComplete() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void toInfo(DetectionInfo info) {
        AppRiskDetailActivity.toActivity(this, info);
    }

    @Override
    public void toTestApp(QuickInstallInfo info) {
        // The test screen is opened with an empty Bundle; the info argument is not passed on.
        AppTestActivity.toActivity(this, new Bundle());
    }

    @Override
    public void toAppTestFail(DetectionInfo info) {
        // A null record opens nothing. Otherwise the record is passed as a Parcelable under the
        // key "DetectionInfo".
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("DetectionInfo", info);
            AppRiskTestFailActivity.toActivity(this,bundle);
        }
    }

    @Override
    public void addList(List<DetectionInfo> detectionInfoList) {
        if (adapter != null) {
            // Appends a page of records after the existing rows, unlike setList which replaces
            // them.
            adapter.addData(detectionInfoList);
        }
    }

    @Override
    public void dismissRefreshLoad() {
        if (smartRefreshLayout != null) {
            // The refresh is finished only while a refresh is running, so calls after a load-more
            // page leave the layout alone.
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_risk_record_close:
                finish();
                break;
        }
    }

    @Override
    public AppRiskRecordActivityContract.View getMvpView() {
        return this;
    }

}
