/*
 * Shows the progress of an app check as up to three completed stages, then leaves for a result
 * screen. initData hands the launch extras to AppTestPresenter. The presenter then calls
 * setTestStep as time passes, and calls toInfo or toAppTestFail once a detection result arrives;
 * both finish this activity. Both back controls simply finish it.
 */
package com.almenia.android.ui.function.quickdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.android.ui.function.risk.AppRiskDetailActivity;
import com.almenia.android.ui.function.risk.AppRiskTestFailActivity;
import com.almenia.data.bean.resp.DetectionInfo;

public class AppTestActivity extends LocalMVPActivity<AppTestContract.Presenter, AppTestContract.View> implements AppTestContract.View, View.OnClickListener {

    private TextView tvTopBack;
    private TextView tvBottomBack;
    private TextView tvTest1;
    private TextView tvTest2;
    private TextView tvTest3;
    private TextView tvTest4;
    private ImageView ivTest1;
    private ImageView ivTest2;
    private ImageView ivTest3;
    private ImageView ivTest4;

    /**
     * Adds isCheckRisk as an extra. When it is true, the presenter skips sending the install
     * command.
     */
    public static void toActivity(Context context, Bundle args, boolean isCheckRisk) {
        Intent intent = new Intent(context,AppTestActivity.class);
        intent.putExtras(args);
        intent.putExtra("isCheckRisk",isCheckRisk);
        context.startActivity(intent);
    }

    /**
     * Without the flag, initData reads isCheckRisk as false, so the presenter does send the
     * install command.
     */
    public static void toActivity(Context context, Bundle args) {
        Intent intent = new Intent(context,AppTestActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Forwards the extras whole. The presenter looks in them for a QuickInstallInfo parcelable
        // and does nothing if it is missing.
        mPresenter.init(getIntent().getExtras(),getIntent().getBooleanExtra("isCheckRisk",false));
    }

    @Override
    public void initListener() {
        tvTopBack.setOnClickListener(this);
        tvBottomBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        tvTopBack = findViewById(R.id.tv_activity_test_app_back);
        tvBottomBack = findViewById(R.id.iv_activity_test_app_back);

        tvTest1 = findViewById(R.id.tv_test1);
        tvTest2 = findViewById(R.id.tv_test2);
        tvTest3 = findViewById(R.id.tv_test3);
        tvTest4 = findViewById(R.id.tv_test4);

        ivTest1 = findViewById(R.id.iv_test1);
        ivTest2 = findViewById(R.id.iv_test2);
        ivTest3 = findViewById(R.id.iv_test3);
        ivTest4 = findViewById(R.id.iv_test4);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either back control only finishes the activity, and no other click is handled here.
        if (id == R.id.tv_activity_test_app_back || id == R.id.iv_activity_test_app_back){
            finish();
        }
    }

    @Override
    public AppTestContract.Presenter getPresenter() {
        return new AppTestPresenter();
    }

    @Override
    public void setInfo() {

    }

    @Override
    public void setTestStep(int step) {
        // Marks stages cumulatively. Step 2 shows the first two marks and texts, and step 3 or
        // more shows all three. Step 0 or below changes nothing, and the fourth row is never
        // touched here.
        if (step > 0){
            ivTest1.setVisibility(View.VISIBLE);
            tvTest1.setText("已完成木马监测");
        }
        if (step > 1){
            ivTest2.setVisibility(View.VISIBLE);
            tvTest2.setText("已完成软件域名安全监测");
        }
        if (step > 2){
            ivTest3.setVisibility(View.VISIBLE);
            tvTest3.setText("已完成软件IP风险监测");
        }
    }

    @Override
    public void toAppTestFail(DetectionInfo detectionInfo) {
        // A null result is ignored and the screen stays open. Otherwise the result goes into a
        // Bundle under the DetectionInfo key, and this screen finishes so Back doesn't return to
        // it.
        if (detectionInfo != null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("DetectionInfo",detectionInfo);
            AppRiskTestFailActivity.toActivity(this,bundle);
            finish();
        }
    }

    @Override
    public void toInfo(DetectionInfo detectionInfo) {
        if (detectionInfo != null){
            // The detail screen receives only the detection ID as a string, not the whole object.
            AppRiskDetailActivity.toActivity(this,String.valueOf(detectionInfo.DetectionID));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_app;
    }

    @Override
    public AppTestContract.View getMvpView() {
        return this;
    }
}
