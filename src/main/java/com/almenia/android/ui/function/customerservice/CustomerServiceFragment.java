/*
 * A fragment that shows a web page inside a swipe-to-refresh layout. initData asks the presenter
 * to load, and the presenter answers through loadWeb(url), which builds the CustomWebView. Pause,
 * resume and destroy are forwarded to that web view, so they rely on loadWeb having run; before
 * that, mBridgeWebView is null.
 */
package com.almenia.android.ui.function.customerservice;

import android.view.View;

import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.widget.list.swiperefreshlayout.WebSwipeRefreshLayout;
import com.almenia.android.R;
import com.almenia.android.ui.web.CustomWebView;

public class CustomerServiceFragment extends BaseMVPFragment<CustomerServiceFragmentContract.Presenter, CustomerServiceFragmentContract.View>
        implements CustomerServiceFragmentContract.View, View.OnClickListener {

    private final String TAG = CustomerServiceFragment.class.getSimpleName();

    private CustomWebView mBridgeWebView;
    private WebSwipeRefreshLayout mSrfly;

    @Override
    public CustomerServiceFragmentContract.Presenter getPresenter() {
        return new CustomerServiceFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public CustomerServiceFragmentContract.View getMvpView() {
        return this;
    }


    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        mPresenter.loadWeb();

    }


    @Override
    public void initView() {
        // Looked up in initView so the layout exists when loadWeb passes it to the web view
        // builder.
        mSrfly =(WebSwipeRefreshLayout)mContentView.findViewById(R.id.swrf_ly);
    }

    @Override
    public void loadWeb(String url) {
        // Builds the web view into the swipe layout, using web_error_page_zx as the layout for
        // load failures.
        mBridgeWebView = CustomWebView.build(this, mSrfly,R.layout.web_error_page_zx, url, null);
        mBridgeWebView.setDefaultFontType();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // The web view is destroyed before super.onDestroyView removes the view hierarchy.
        mBridgeWebView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pauses the web view before the fragment itself pauses.
        mBridgeWebView.onPauseP();
        super.onPause();
    }

    @Override
    public void onResume() {
        mBridgeWebView.onResumeP();
        super.onResume();
    }
}
