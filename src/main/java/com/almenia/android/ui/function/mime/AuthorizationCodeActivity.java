/*
 * Screen where the user enters an authorization code and submits it. Submit checks that the field
 * is not empty and passes the code to AuthorizationCodePresenter. The presenter calls the server
 * and, on a non-null reply, has this screen show AuthorizationCodeSuccessDialog with the returned
 * DeviceOrderID. The record button opens MimeAcManagerActivity, and an AntiFraudDialog may appear
 * on start.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.yunphone.AntiFraudDialog;
import com.almenia.data.bean.Event;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

/**
 * 兑换码
 */
public class AuthorizationCodeActivity extends LocalMVPActivity<AuthorizationCodeContract.Presenter, AuthorizationCodeContract.View> implements AuthorizationCodeContract.View, View.OnClickListener {
    private EditText etCode;
    private ImageView ivBack;
    private TextView tvRecord, tvCommit;

    @Override
    public AuthorizationCodeContract.Presenter getPresenter() {
        return new AuthorizationCodePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorization_code;
    }

    @Override
    public AuthorizationCodeContract.View getMvpView() {
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.tran)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                        // Posts keyboard visibility as Event.ChatYTran and hides the commit button
                        // while the keyboard is up.
                        Event.post(new Event.ChatYTran(isShow));
                        tvCommit.setVisibility(isShow ? View.GONE : View.VISIBLE);
                    }
                })
                .keyboardEnable(true)
                .init();
        ivBack = findViewById(R.id.iv_activity_authorization_code_back);
        tvRecord = findViewById(R.id.tv_activity_authorization_record);
        etCode = findViewById(R.id.et_activity_authorization_code);
        // tvCommit is read by the keyboard listener above, so it is assigned here in initView.
        tvCommit = findViewById(R.id.tv_activity_authorization_code_commit);
    }

    @Override
    public void initData() {
        // The AntiFraudDialog shows only when the page URL stored under 1009L is not blank and
        // TodayUtil.getTodayIsShowAndSave returns false for "sp_is_show_today_anti1".
        if (!StringUtil.isBlank(PreManager.getInstance().getAppOpenPageUrl(1009L))) {
            if (!TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti1", false)) {
                new AntiFraudDialog(this, 1).show();
            }
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every button drops a click that FastClickUtils judges too soon after the previous one.
        if (FastClickUtils.IsFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_activity_authorization_code_back:
                finish();
                break;
            case R.id.tv_activity_authorization_code_commit:
                // An empty field shows a hint toast and sends nothing; text of only spaces is not
                // empty and is sent as is.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toaster.show(R.string.please_hint_authorization_code);
                    return;
                }
                mPresenter.toCheckCode(etCode.getText().toString());
                break;
            case R.id.tv_activity_authorization_record:
                MimeAcManagerActivity.toActivity(this);
                break;
        }
    }

    @Override
    public void showSuccessDlg(long DeviceOrderID) {
        new AuthorizationCodeSuccessDialog(this, DeviceOrderID).show();
    }

    /**
     * Starts the screen with no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, AuthorizationCodeActivity.class);
        context.startActivity(intent);
    }
}
