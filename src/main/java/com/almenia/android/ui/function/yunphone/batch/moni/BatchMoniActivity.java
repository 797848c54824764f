package com.almenia.android.ui.function.yunphone.batch.moni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.toolsbox.SimCodeListActivity;

/**
 * Key new for the bundle's "selectDevices", with the SIM operator picked on SimCodeListActivity.
 */
public class BatchMoniActivity extends LocalMVPActivity<BatchMoniContract.Presenter, BatchMoniContract.View> implements BatchMoniContract.View, View.OnClickListener {

    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BatchMoniActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private TextView tvTitle, tvSim, tvCommit;
    private boolean hasSim;

    @Override
    public BatchMoniContract.Presenter getPresenter() {
        return new BatchMoniPresenter();
    }

    @Override
    public BatchMoniContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_moni;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_activity_batch_moni_title);
        tvSim = findViewById(R.id.tv_activity_batch_moni_sim);
        tvCommit = findViewById(R.id.tv_activity_batch_moni_commit);
    }

    @Override
    public void initData() {
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_activity_batch_moni_back).setOnClickListener(this);
        tvSim.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_activity_batch_moni_back) {
            finish();
        } else if (id == R.id.tv_activity_batch_moni_sim) {
            SimCodeListActivity.toActivity(this, 1);
        } else if (!hasSim) {
            Toaster.show(R.string.sim_operator);
        } else {
            mPresenter.toCommit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            hasSim = true;
            String countryCode = data.getStringExtra("CountryCode");
            String operatorCode = data.getStringExtra("OperatorCode");
            mPresenter.setMoniParam("CountryCode", countryCode);
            mPresenter.setMoniParam("OperatorCode", operatorCode);
            mPresenter.setMoniParam("NetworkCode", data.getStringExtra("NetworkCode"));
            tvSim.setText(PreManager.getInstance().getCountryName(countryCode) + " " + PreManager.getInstance().getOperatorName(countryCode, operatorCode));
        }
    }

    @Override
    public void setView1() {
        tvTitle.setText(R.string.key_new);
    }

    @Override
    public void setBatchView() {
        tvTitle.setText(R.string.batch_key_new);
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }
}
