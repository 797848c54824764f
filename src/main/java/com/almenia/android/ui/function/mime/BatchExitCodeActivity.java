/*
 * Verification-code screen. It shows the user's masked phone number, asks the presenter to send a
 * code, and passes the entered code on for the next step. The presenter receives the launch extras
 * in init. It drives the resend countdown through setCutCount and closes the screen through
 * toFinish.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.model.UserManager;

/**
 * 验证码页面
 */
public class BatchExitCodeActivity extends LocalMVPActivity<BatchExitCodeActivityContract.Presenter, BatchExitCodeActivityContract.View> implements BatchExitCodeActivityContract.View, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvPhone, tvGetCode, tvNext;
    private EditText etCode;

    @Override
    public BatchExitCodeActivityContract.Presenter getPresenter() {
        return new BatchExitCodeActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_exit_code;
    }

    @Override
    public BatchExitCodeActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_batch_exit_back);
        tvPhone = findViewById(R.id.tv_activity_batch_exit_phone);
        etCode = findViewById(R.id.et_activity_batch_exit_code);
        tvGetCode = findViewById(R.id.tv_activity_batch_exit_getcode);
        tvNext = findViewById(R.id.tv_activity_batch_exit_next);
    }

    @Override
    public void initData() {
        // The presenter gets the extras passed to toActivity before the phone number is shown.
        mPresenter.init(getIntent().getExtras());
        if (UserManager.getInstance().getUserInfo() != null) {
            if (!StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)) {
                // Characters 3 to 6 become "****", so "12345678901" shows as "123****8901". The
                // end index is clamped, so a 5-character value keeps its first 3 characters
                // followed by "****".
                String phone = new StringBuilder(UserManager.getInstance().getUserInfo().MobilePhone).replace(3, 7, "****").toString();
                tvPhone.setText(phone);
            }
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_batch_exit_back:
                finish();
                break;
            case R.id.tv_activity_batch_exit_getcode:
                mPresenter.getCode();
                break;
            case R.id.tv_activity_batch_exit_next:
                // Empty input shows a hint and is not sent.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toaster.show(R.string.hint_please_code);
                    return;
                }
                mPresenter.toNext(etCode.getText().toString());
                break;
        }
    }

    @Override
    public void setCutCount(int cutCount) {
        // Guarded so a call before initView binds the views does nothing.
        if (tvGetCode != null) {
            // A positive count shows the seconds left in grey, so 30 gives "30s"; zero or less
            // restores the get-code label in the accent color.
            if (cutCount > 0) {
                tvGetCode.setText(cutCount + "s");
                tvGetCode.setTextColor(Color.parseColor("#9aa4b1"));
            } else {
                tvGetCode.setText(getResources().getString(R.string.get_code));
                tvGetCode.setTextColor(Color.parseColor("#6982ff"));
            }
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    /**
     * The bundle becomes the extras that initData hands to the presenter.
     */
    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BatchExitCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
