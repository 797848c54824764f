/*
 * Shows one category's paged news list inside the tabbed pager. Its presenter reads the category
 * from the fragment arguments in initData and feeds pages back through addList. Scrolling near the
 * end asks for the next page, and the presenter answers with setLoadComplete or setLoadEnd.
 * Tapping a row opens its detail URL in the in-app web view.
 */
package com.almenia.android.ui.function.information;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.NewInfo;

import java.util.List;

public class InformationItemFragment extends BaseMVPFragment<InformationItemContract.Presenter, InformationItemContract.View> implements InformationItemContract.View, View.OnClickListener {

    private RecyclerView rv;
    private InformationRvAdapter adapter;

    @Override
    public void addList(List<NewInfo> list, int CurrentPage) {
        if (adapter != null) {
            // Page 1 replaces all rows, so a new keyword or a reload starts from an empty list.
            // Later pages are appended, so page 2 follows the rows of page 1.
            if (CurrentPage == 1) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void initData() {
        mPresenter.initData(getArguments());
    }

    @Override
    public void initListener() {
        // Loading the next page starts once the user is within 20 items of the end of the list.
        adapter.getLoadMoreModule().setPreLoadNumber(20);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getNextList();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull android.view.View view, int position) {
                BaseReqInfo webViewReqInfo = new WebViewReqInfo();
                // Appends the web request parameters to the row's detail URL, telling
                // mapJsonForWeb whether the URL already has a "?". The outer adapter is named
                // explicitly because the callback parameter shadows it.
                String url = InformationItemFragment.this.adapter.getData().get(position).NewDetailUrl + webViewReqInfo.mapJsonForWeb(InformationItemFragment.this.adapter.getData().get(position).NewDetailUrl.contains("?"));
                WebViewActivity.toActivity(getContext(), url);
            }
        });
    }

    @Override
    public void initView() {
        rv = mContentView.findViewById(R.id.rv_information_list);

        adapter = new InformationRvAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(android.view.View view) {

    }

    /**
     * InformationFragment.setFilter calls this. If the presenter does not exist yet the keyword is
     * dropped; otherwise the list reloads from page 1.
     */
    public void setKeyWord(String key){
        if (mPresenter != null){
            mPresenter.setKeyword(key);
        }
    }


    @Override
    public void dismissRefreshLoad() {

    }

    @Override
    public void setLoadComplete() {
        // loadMoreComplete lets the footer trigger the next load again. loadMoreEnd below marks
        // that no more pages follow.
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setLoadEnd() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public InformationItemContract.Presenter getPresenter() {
        return new InformationItemPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_item;
    }

    @Override
    public InformationItemContract.View getMvpView() {
        return this;
    }
}
