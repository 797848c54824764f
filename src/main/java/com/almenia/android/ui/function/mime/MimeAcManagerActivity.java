/*
 * Lists authorization entries in a RecyclerView wrapped in a SmartRefreshLayout. Pulling down asks
 * the presenter for page 1, and the adapter's load-more module asks it for the next page. The
 * presenter answers through the contract View methods, which replace or append rows and close the
 * loading indicators. Tapping a row opens MimeAcManagerInfoActivity with that entry. initView must
 * run before initListener, because initListener uses mAdapter without a null check.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almenia.android.R;
import com.almenia.data.bean.resp.AuthorizationListBean;

import java.util.List;

public class MimeAcManagerActivity extends LocalMVPActivity<MimeAcManagerContract.Presenter, MimeAcManagerContract.View>
        implements MimeAcManagerContract.View,View.OnClickListener {

    private ImageView ivBack;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initView; the view callbacks that the presenter calls skip their work while it is
     * null.
     */
    private MimeAcManagerRvAdapter mAdapter;

    /**
     * Starts the screen with no extras.
     */
    public static void toActivity(Context context) {

        Intent intent = new Intent(context, MimeAcManagerActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void addList(List<AuthorizationListBean> list) {
        if (mAdapter != null) {
            mAdapter.addData(list);
        }
    }

    @Override
    public void dismissRefreshLoad() {
        if (smartRefreshLayout != null) {
            // The header is finished only while it is refreshing, so responses to load-more
            // requests leave it alone.
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(true);
            }
        }
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        // The adapter asks for the next page once scrolling comes within 20 items of the list's
        // end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(20);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNestlist();
            }
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int p) {
                // 直接跳转到这个设备的管理界面
                Bundle args = new Bundle();
                // This is the same Bundle key that MimeAcManagerAddDayPresenter.init reads, and
                // the entry has to be Parcelable to be stored under it.
                args.putParcelable("AuthorizationListBean", mAdapter.getData().get(p));
                MimeAcManagerInfoActivity.toActivity(MimeAcManagerActivity.this, args);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        ivBack = findViewById(R.id.iv_activity_mime_ac_manager_back);

        smartRefreshLayout = findViewById(R.id.refresh_activity_mime_ac_manager_list);
        recyclerView = findViewById(R.id.rv_activity_mime_ac_manager_list);

        mAdapter = new MimeAcManagerRvAdapter();
        recyclerView.setAdapter(mAdapter);

        // SmartRefreshLayout's own load-more is turned off because paging goes through the
        // adapter's module; the layout handles only pull-down refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        ClassicsHeader header = new ClassicsHeader(this);
        smartRefreshLayout.setRefreshHeader(header);
        // 设置 下拉 时的 动作
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh always starts again from page 1.
                mPresenter.getList(1);
            }
        });
    }

    @Override
    public void notifyItemChanged(int pos, AuthorizationListBean itemBean) {
        if (mAdapter != null) {
            try {
                // Replaces the row at pos; a position outside the list is caught and only logged,
                // so the screen keeps running.
                mAdapter.setData(pos, itemBean);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.iv_activity_mime_ac_manager_back) {
            finish();
        }
    }

    @Override
    public void setList(List<AuthorizationListBean> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
            //设置列表为空时 显示的view
            mAdapter.setEmptyView(R.layout.ac_empty_view);
        }
    }

    @Override
    public void setLoadComplete() {
        if (mAdapter != null) {
            // Marks this load-more round as done so that a later scroll can trigger another one.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if (mAdapter != null) {
            // Marks the list as finished; the module then stops calling onLoadMore.
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public MimeAcManagerContract.Presenter getPresenter() {
        // Returns a new presenter on every call.
        return new MimeAcManagerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mime_ac_manager;
    }

    @Override
    public MimeAcManagerContract.View getMvpView() {
        return this;
    }
}
