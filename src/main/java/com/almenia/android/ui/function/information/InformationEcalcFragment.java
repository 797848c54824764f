/*
 * Shows a list of titled items under a cover image, with a "more" link. Tapping an item or the
 * link opens an in-app web page, and tapping the cover hands a fixed address to the system VIEW
 * intent. The fragment gets a new InformationEcalcPresenter from getPresenter, and the result of
 * that presenter's initData arrives in setList. initListener dereferences ivTop, tvMore and
 * mAdapter, so it relies on initView having created them first.
 */
package com.almenia.android.ui.function.information;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.buildbean.InformationEcalcItemBean;
import com.almenia.data.bean.req.WebViewReqInfo;

import java.util.List;

public class InformationEcalcFragment extends BaseMVPFragment<InformationEcalcContract.Presenter, InformationEcalcContract.View> implements InformationEcalcContract.View, View.OnClickListener {
    private FrameLayout flRoot;
    private ImageView ivTop;
    private TextView tvMore;
    private RecyclerView mRecyclerView;
    private InformationEcalcRvAdapter mAdapter;

    @Override
    public void initData() {
        mPresenter.initData();
    }

    @Override
    public void initListener() {
        ivTop.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseReqInfo webViewReqInfo = new WebViewReqInfo();
                // The item URL gets the web request parameters appended. The flag tells
                // mapJsonForWeb whether the URL already has a query string: for example,
                // "page?id=1" passes true and "page.html" passes false.
                String url = mAdapter.getData().get(position).url + webViewReqInfo.mapJsonForWeb(mAdapter.getData().get(position).url.contains("?"));
                WebViewActivity.toActivity(getContext(), url, false);
            }
        });
    }

    @Override
    public void initView() {
        flRoot = mContentView.findViewById(R.id.fl_information_ecalc_root);
        ivTop = mContentView.findViewById(R.id.iv_information_ecalc_top_cover);
        tvMore = mContentView.findViewById(R.id.tv_information_ecalc_more);
        mRecyclerView = mContentView.findViewById(R.id.rv_information_ecalc_list);

        mAdapter = new InformationEcalcRvAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_information_ecalc_top_cover:
                // Any installed app that handles ACTION_VIEW for the address may open it.
                // startActivity throws ActivityNotFoundException if no app can.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.facebook.com/example-page");
                intent.setData(content_url);
                startActivity(intent);

                break;
            case R.id.tv_information_ecalc_more:
                // The help address has no query string, so mapJsonForWeb receives false.
                String url = "http://www.vendor.example/mobile-app-more-help.html" + new WebViewReqInfo().mapJsonForWeb(false);
                WebViewActivity.toActivity(getContext(), url, false);
                break;
        }
    }

    /**
     * Picks a background drawable by ModelID. The IDs 2 and 3 share one drawable, 1 and 4 share
     * another, 6 has its own, and 9 and 10 share a fourth. Any other ID gets the default drawable.
     * Nothing happens until initView has set flRoot.
     */
    public void setBg(long ModelID) {
        if (flRoot != null) {
            if (ModelID == 3 || ModelID == 2) {
                flRoot.setBackgroundResource(R.drawable.icon_default_t30);
            } else if (ModelID == 4 || ModelID == 1) {
                flRoot.setBackgroundResource(R.drawable.icon_default_t10);
            } else if (ModelID == 6) {
                flRoot.setBackgroundResource(R.drawable.icon_default_h07);
            } else if (ModelID == 9 || ModelID == 10) {
                flRoot.setBackgroundResource(R.drawable.icon_default_t50);
            } else {
                flRoot.setBackgroundResource(R.drawable.icon_default_t);
            }
        }
    }

    @Override
    public void setList(List<InformationEcalcItemBean> list) {
        // Guards against calls that arrive before initView has built the adapter. setList replaces
        // the current rows rather than appending to them.
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    @Override
    public InformationEcalcContract.Presenter getPresenter() {
        return new InformationEcalcPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_ecalc;
    }

    @Override
    public InformationEcalcContract.View getMvpView() {
        return this;
    }
}
