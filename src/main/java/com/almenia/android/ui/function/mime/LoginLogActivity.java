/*
 * Shows the user's login history as a paged list with pull-to-refresh. Pull-to-refresh asks the
 * presenter for page 1, and scrolling near the end asks for the next page through the adapter's
 * load-more module. The presenter answers through the View methods, which replace or append rows
 * and tell the load-more module whether more pages exist. The only other control is the back
 * button.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almenia.android.R;
import com.almenia.data.bean.resp.LoginInfo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

public class LoginLogActivity  extends LocalMVPActivity<LoginLogActivityContract.Presenter, LoginLogActivityContract.View> implements LoginLogActivityContract.View, View.OnClickListener{
    private ImageView ivBack;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LoginLogListRvAdapter adapter;

    /**
     * Starts the screen with no extras, and loading begins from initData through the presenter's
     * init.
     */
    public static void toActivity(Context currentContext){
        currentContext.startActivity(new Intent(currentContext,LoginLogActivity.class));
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        // Load-more fires once scrolling comes within 20 items of the end, and each trigger asks
        // the presenter for the following page.
        adapter.getLoadMoreModule().setPreLoadNumber(20);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNestlist();
            }
        });


    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_login_log_back);
        smartRefreshLayout =findViewById(R.id.refresh_login_log_list);
        recyclerView = findViewById(R.id.rv_activity_login_log_list);
        adapter = new LoginLogListRvAdapter();
        recyclerView.setAdapter(adapter);
        // SmartRefreshLayout's load-more is switched off so paging belongs to the adapter's module
        // alone, and its pull-to-refresh restarts from page 1.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               mPresenter.getList(1);
            }
        });
    }

    @Override
    public LoginLogActivityContract.Presenter getPresenter() {
        return new LoginLogActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_log;
    }

    @Override
    public LoginLogActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any other id falls through to
        // default.
        switch (view.getId()){
            case R.id.iv_activity_login_log_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissRefreshLoad() {
        // Finishes the header only while a pull-to-refresh is running, so responses to other loads
        // leave it untouched.
        if(smartRefreshLayout!=null){
            if(smartRefreshLayout.isRefreshing()){
                smartRefreshLayout.finishRefresh(true);
            }
        }
    }

    /**
     * The first result is installed with setNewInstance and later full reloads with setList, while
     * addList appends each page after the first.
     */
    @Override
    public void setList(List<LoginInfo> list, boolean isFisrt) {
        if(adapter!=null){
            if(isFisrt){
                adapter.setNewInstance(list);
            }else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void addList(List<LoginInfo> list) {
        if(adapter!=null){
            adapter.addData(list);
        }
    }

    /**
     * Lets load-more trigger again for another page, whereas setLoadEnd marks the history as
     * exhausted.
     */
    @Override
    public void setLoadComplete() {
        if(adapter != null){
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if(adapter != null){
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }
}
