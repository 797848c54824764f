/*
 * Shows the result of a failed risk test for a DetectionInfo passed in the launch bundle and
 * offers retry or back. initData hands the intent extras to the presenter, which chooses one of
 * two text layouts. Retry asks the presenter to resend the test command. When that succeeds,
 * toAppTest opens the app test screen and closes this one. The click listeners and the show
 * methods use the views looked up in initView.
 */
package com.almenia.android.ui.function.risk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.android.ui.function.quickdownload.AppTestActivity;
import com.almenia.data.bean.resp.QuickInstallInfo;

import com.gyf.immersionbar.ImmersionBar;

public class AppRiskTestFailActivity extends LocalMVPActivity<AppRiskTestFailContract.Presenter, AppRiskTestFailContract.View> implements AppRiskTestFailContract.View, View.OnClickListener {

    private TextView tvRiskFailTitle;//风险测试失败标题
    private TextView tvRiskFailContent;//风险测试失败内容
    private TextView tvRiskFailRetry;//风险测试失败重试
    private TextView tvRiskFailBack;//风险测试失败返回
    private TextView tvRiskTestAppBack;//风险测试失败标题返回

    /**
     * The bundle is expected to carry the DetectionInfo parcelable under "DetectionInfo", which
     * the presenter reads in init.
     */
    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AppRiskTestFailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The extras are passed on as they are; the presenter decides which layout to show from
        // their DetectionInfo.
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        tvRiskFailRetry.setOnClickListener(this);
        tvRiskFailBack.setOnClickListener(this);
        tvRiskTestAppBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        tvRiskFailTitle = findViewById(R.id.tv_app_risk_test_fail_title);
        tvRiskFailContent = findViewById(R.id.tv_app_risk_test_fail_info);
        tvRiskFailRetry = findViewById(R.id.tv_app_risk_test_fail_retry);
        tvRiskFailBack = findViewById(R.id.tv_app_risk_test_fail_back);
        tvRiskTestAppBack = findViewById(R.id.tv_activity_test_app_back);
    }

    @Override
    public void showTestFailView() {
        tvRiskFailTitle.setText(R.string.risk_test_result_title);
        tvRiskFailContent.setText(R.string.risk_test_fail_info);
    }

    @Override
    public void showTestFailRGView() {
        tvRiskFailTitle.setText(R.string.risk_test_result_title2);
        tvRiskFailContent.setText(R.string.risk_test_fail_info2);
        // This variant hides retry, so only the two back actions remain.
        tvRiskFailRetry.setVisibility(View.GONE);
    }

    @Override
    public void toAppTest(QuickInstallInfo quickInstallInfo) {
        // A null info is ignored and the fail screen stays open.
        if (quickInstallInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("QuickInstallInfo", quickInstallInfo);
            // The info goes under the key "QuickInstallInfo", and the fail screen is finished so
            // going back skips it.
            AppTestActivity.toActivity(this, bundle, true);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header back and the bottom back button both just close the screen.
        if (id == R.id.tv_activity_test_app_back) {//头部返回
            finish();
        } else if (id == R.id.tv_app_risk_test_fail_retry) {//重试
            mPresenter.riskTestFailRetry();
        } else if (id == R.id.tv_app_risk_test_fail_back) {//返回
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_risk_test_fail;
    }

    @Override
    public AppRiskTestFailContract.Presenter getPresenter() {
        return new AppRiskTestFailPresenter();
    }

    @Override
    public AppRiskTestFailContract.View getMvpView() {
        return this;
    }
}
