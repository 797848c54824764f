/*
 * Shows the risk summary for one app detection: app name, icon, a coloured risk-level label and a
 * two-column grid of per-category results. Callers start it through a toActivity overload with a
 * detection id string, a ready DetectionInfo, or nothing. initData passes whichever is present to
 * the presenter, which loads or prepares the data and calls back showDetectionInfo and setIcon.
 * The buttons close the page, open the full detail list for the current detection, or ask the
 * presenter to rerun the test, which ends in toAppTest opening the test page and closing this one.
 */
package com.almenia.android.ui.function.risk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.utils.ScreenUtil;
import com.lib.base.mvp.page.BaseMVPActivity;
import com.almenia.android.R;
import com.almenia.android.ui.function.quickdownload.AppTestActivity;
import com.almenia.data.bean.resp.DetectionAbstractInfo;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.QuickInstallInfo;
import com.tencent.qcloud.tuicore.component.activities.ImageSelectActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class AppRiskDetailActivity extends BaseMVPActivity<AppRiskDetailActivityContract.Presenter, AppRiskDetailActivityContract.View> implements AppRiskDetailActivityContract.View, View.OnClickListener {

    private RecyclerView recyclerAppRiskList;
    /**
     * Created in initData, so it exists before any presenter callback reaches showDetectionInfo.
     */
    private AppRiskDetailRvAdapter mAdapter;
    private ImageView ivRiskIcon;
    private TextView tvRiskAppName;
    private TextView tvRiskLevel;
    private ImageView ivRiskClose;
    private TextView tvRiskToHome;
    private TextView tvRiskRetry;
    private TextView tvRiskToDetail;

    @Override
    public void initListener() {
        tvRiskToHome.setOnClickListener(this);
        ivRiskClose.setOnClickListener(this);
        tvRiskRetry.setOnClickListener(this);
        tvRiskToDetail.setOnClickListener(this);
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        this.tvRiskAppName = (TextView) findViewById(R.id.tv_app_risk_detail_app_name);
        this.tvRiskLevel = (TextView) findViewById(R.id.tv_app_risk_detail_level);
        this.ivRiskIcon = (ImageView) findViewById(R.id.iv_app_risk_detail_app_icon);
        this.ivRiskClose = (ImageView) findViewById(R.id.iv_app_risk_detail_close);
        this.recyclerAppRiskList = (RecyclerView) findViewById(R.id.recycler_app_risk_detail_list);
        this.tvRiskToHome = (TextView) findViewById(R.id.tv_app_risk_detail_to_home);
        this.tvRiskToDetail = (TextView) findViewById(R.id.tv_app_risk_detail_to_list);
        this.tvRiskRetry = (TextView) findViewById(R.id.tv_app_risk_detail_retry);
    }

    @Override
    public void initData() {
        mAdapter = new AppRiskDetailRvAdapter();
        // The grid uses 2 spans and the decoration below is also told 2 columns, so the two counts
        // must change together; the 10dp spacing is converted to pixels for this screen.
        recyclerAppRiskList.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerAppRiskList.setAdapter(mAdapter);
        recyclerAppRiskList.addItemDecoration(new ImageSelectActivity.GridDecoration(2, ScreenUtil.dip2px(this, 10.0f), ScreenUtil.dip2px(this, 10.0f)));

        // The id string takes priority, and the parcelable is read only when the id is null or
        // empty. If neither extra was set, as with the no-argument toActivity, the presenter
        // receives null and nothing is shown.
        String detectionID = getIntent().getStringExtra("DetectionID");
        if (TextUtils.isEmpty(detectionID))
            mPresenter.init((DetectionInfo) getIntent().getParcelableExtra("DetectionInfo"));
        else
            mPresenter.init(detectionID);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The home text and the close icon both just finish this page.
            case R.id.tv_app_risk_detail_to_home:
            case R.id.iv_app_risk_detail_close:
                finish();
                break;
            case R.id.tv_app_risk_detail_to_list:
                mPresenter.toRiskDetailList();
                break;
            case R.id.tv_app_risk_detail_retry:
                mPresenter.riskTestFailRetry();
                break;
        }
    }

    /**
     * The presenter parses this string with Long.valueOf, so it must be a decimal number.
     */
    public static void toActivity(Context mContext, String DetectionID) {
        Intent intent = new Intent(mContext, AppRiskDetailActivity.class);
        intent.putExtra("DetectionID", DetectionID);
        mContext.startActivity(intent);

    }

    /**
     * The presenter uses this object directly, so no detection request is made.
     */
    public static void toActivity(Context mContext, DetectionInfo info) {
        Intent intent = new Intent(mContext, AppRiskDetailActivity.class);
        intent.putExtra("DetectionInfo", info);
        mContext.startActivity(intent);
    }

    /**
     * Puts no extras, so initData ends up passing a null DetectionInfo to the presenter.
     */
    public static void toActivity(Context mContext) {
        Intent intent = new Intent(mContext, AppRiskDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_risk_detail;
    }

    @Override
    public AppRiskDetailActivityContract.Presenter getPresenter() {
        return new AppRiskDetailActivityPresenter();
    }


    @Override
    public AppRiskDetailActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void showDetectionInfo(DetectionInfo detectionInfo) {
        // A null or empty name is shown as an empty string.
        tvRiskAppName.setText(TextUtils.isEmpty(detectionInfo.AppName) ? "" : detectionInfo.AppName);
        List<DetectionAbstractInfo> pmMap = detectionInfo.DetectionAbstractList;
        // When the summary list is null, the adapter keeps whatever items it already had.
        if (pmMap != null) mAdapter.setList(pmMap);

        // Each known level gets its own label and background, for example 20 picks the third
        // branch. Any other value, such as 0 or 10, falls to the last branch, which reuses the
        // level-30 background.
        int level = detectionInfo.RiskLevel;
        if (level == 99) {
            tvRiskLevel.setText("高危");
            tvRiskLevel.setBackgroundResource(R.drawable.bg_s_ff0000_c50);
        } else if (level == 1) {
            tvRiskLevel.setText("安全");
            tvRiskLevel.setBackgroundResource(R.drawable.bg_s_0fc900_c50);
        } else if (level == 20) {
            tvRiskLevel.setText("疑似风险");
            tvRiskLevel.setBackgroundResource(R.drawable.bg_s_c9b200_c50);
        } else if (level == 30) {
            tvRiskLevel.setText("轻危");
            tvRiskLevel.setBackgroundResource(R.drawable.bg_s_ffd800_c50);
        } else if (level == 40) {
            tvRiskLevel.setText("中危");
            tvRiskLevel.setBackgroundResource(R.drawable.bg_s_ff9d00_c50);
        } else {
            tvRiskLevel.setText("未知");
            tvRiskLevel.setBackgroundResource(R.drawable.bg_s_ffd800_c50);
        }
    }

    @Override
    public void setIcon(String resource) {
        // The default logo shows until Glide finishes loading, and it stays if the load fails; the
        // loaded image is cropped to a circle.
        Glide.with(this).load(resource).placeholder(R.drawable.icon_default_app_logo).circleCrop().into(ivRiskIcon);
    }

    @Override
    public void showRiskDetailList(long detectionID) {
        // Hands the stored id to the list page as a long; before any init this is 0, and the list
        // page then skips loading.
        AppRiskDetailListActivity.toActivity(this, detectionID);
    }

    @Override
    public void toAppTestFail(DetectionInfo detectionInfo) {
        // A null detection leaves the user on this page.
        if (detectionInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("DetectionInfo", detectionInfo);
            AppRiskTestFailActivity.toActivity(this, bundle);
        }
    }

    @Override
    public void toAppTest(QuickInstallInfo info) {
        Bundle bundle = new Bundle();
        // The test page is opened even when info is null, just with an empty bundle, and this page
        // is always finished afterwards.
        if (info != null) {
            bundle.putParcelable("QuickInstallInfo", info);
        }
        AppTestActivity.toActivity(this, bundle, true);
        finish();
    }
}
