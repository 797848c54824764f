/*
 * Shows one page of messages for the type given in its arguments, and leaves loading and
 * navigation to MsgListPresenter. Pull-to-refresh reloads page 1 through getList(1). Scrolling
 * near the end calls getNestlist through the adapter's load-more module, and the presenter reports
 * back through addList or setList and then through setLoadComplete, setLoadEnd or
 * dismissRefreshLoad. A tap on a row goes to toSkip, and the presenter can reply by calling
 * toBuyWeb or toCustomService.
 */
package com.almenia.android.ui.function.mime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.evtedex.utils.StringUtil;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.resp.MsgInfo;

import java.util.List;

/**
 * 消息中心
 */
public class MsgListFragment extends BaseMVPFragment<MsgListContract.Presenter,MsgListContract.View> implements MsgListContract.View {

    private RecyclerView recyclerView;
    private MsgActivityListRvAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public MsgListContract.Presenter getPresenter() {
        return new MsgListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    public MsgListContract.View getMvpView() {
        return this;
    }

    @Override
    public void addList(List<MsgInfo> list) {
        if (adapter!=null){
            adapter.addData(list);
        }
    }

    @Override
    public void setList(List<MsgInfo> list,boolean isFirstLoad) {
        if (adapter!=null){
            // The first load goes through setNewInstance and later full reloads go through
            // setList. Both change the adapter's rows to the given list.
            if (isFirstLoad){
                adapter.setNewInstance(list);
            }else{
                adapter.setList(list);
            }
        }
    }

    @Override
    public void setLoadComplete() {
        if (adapter!=null){
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if (adapter!=null){
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void dismissRefreshLoad() {
        // Only ends the header if a refresh is running, so a call after a load-more page does not
        // touch the refresh layout.
        if (smartRefreshLayout!=null&&smartRefreshLayout.isRefreshing()){
            smartRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void toBuyWeb(String url) {
        // A blank URL is ignored. Otherwise the page opens in the app's WebViewActivity.
        if (StringUtil.isBlank(url)) return;
        WebViewActivity.toActivity(getActivity(),url);
    }

    @Override
    public void toCustomService(String url) {
        if (StringUtil.isBlank(url)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }

    @Override
    public void initData() {
        // Passes the "MsgType" bundle set by MsgActivity, so the presenter knows which message
        // type to load.
        mPresenter.init(getArguments());
    }

    @Override
    public void initListener() {
        // Load-more fires when the user scrolls to within 20 items of the end of the list.
        adapter.getLoadMoreModule().setPreLoadNumber(20);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNestlist();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                 // The position is read from the adapter's current data, so the row handed on is
                 // the one shown at the moment of the tap.
                 mPresenter.toSkip(adapter.getData().get(position));
            }
        });
    }

    @Override
    public void initView() {
        smartRefreshLayout = mContentView.findViewById(R.id.refresh_fragment_msg_list);
        recyclerView = mContentView.findViewById(R.id.rv_fragment_msg_list);
        adapter = new MsgActivityListRvAdapter();
        recyclerView.setAdapter(adapter);
        // Paging at the bottom is left to the adapter's load-more module, so SmartRefreshLayout
        // only handles the pull-down refresh at the top.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getList(1);
            }
        });
    }
}
