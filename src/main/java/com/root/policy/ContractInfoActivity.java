package com.root.policy;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.almenia.android.R;
import com.evtedex.commcon.widget.base.LocalActivity;

/**
 * Shows one legal page (agreement, privacy, notices) under its title.
 */
public class ContractInfoActivity extends LocalActivity {

    public static void toActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, ContractInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_info;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_activity_contract_info_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.wv_activity_contract_info);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_activity_contract_info_back).setOnClickListener(v -> finish());
    }
}
