/*
 * Lets a user who cannot sign in set a new password with a code sent to their email. Taps are
 * checked here and passed to ForgotPsdActivityPresenter. The presenter calls back setGetCount
 * during the resend countdown, toHidePsd after each visibility toggle and success once the request
 * succeeds. success only shows a message and closes this screen.
 */
package com.almenia.android.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.login.R;

/**
 * 忘记密码
 */
public class ForgotPsdActivity extends LocalMVPActivity<ForgotPsdActivityContract.Presenter, ForgotPsdActivityContract.View> implements ForgotPsdActivityContract.View, View.OnClickListener{

    /**
     * View references set in initView; initListener uses them, so initView has to run first.
     */
    private ImageView ivBack;
    private EditText etEmail;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPsd;
    private ImageView ivHideShowPsd;
    private TextView tvNextStep;

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();

    }

    /**
     * Static launcher that starts this screen from the caller's context with an explicit intent.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, ForgotPsdActivity.class));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_psd_ecalc;
    }

    /**
     * Nothing is prefilled; the user types the email.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivHideShowPsd.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_forgot_psd_back);
        etEmail = findViewById(R.id.et_activity_forgot_psd_e_mail);
        etCode = findViewById(R.id.et_activity_forgot_psd_code);
        tvGetCode = findViewById(R.id.tv_activity_forgot_get_code);
        etPsd = findViewById(R.id.et_activity_forgot_psd);
        ivHideShowPsd = findViewById(R.id.iv_activity_forgot_hide_or_show_psd);
        tvNextStep = findViewById(R.id.tv_activity_forgot_next_step);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.iv_activity_forgot_psd_back) {
            finish();
        } else if (id == R.id.tv_activity_forgot_get_code) {
            // The email is trimmed both here and on submit, so a field of only spaces counts as
            // empty and is sent without surrounding spaces.
            if(TextUtils.isEmpty(etEmail.getText().toString().trim())){
                showToast(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            mPresenter.toGetCode(etEmail.getText().toString().trim());
        } else if (id == R.id.iv_activity_forgot_hide_or_show_psd) {
            mPresenter.toHideShowPsd();
        } else if (id == R.id.tv_activity_forgot_next_step) {
            // The checks run in order: email, code, password, then length. The first failure shows
            // its message and stops. A 7-character password is refused; 8 characters pass.
            if(TextUtils.isEmpty(etEmail.getText().toString().trim())){
                Toaster.show(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            if(TextUtils.isEmpty(etCode.getText().toString())){
                Toaster.show(getResources().getString(R.string.hint_please_code));
                return;
            }
            if(TextUtils.isEmpty(etPsd.getText().toString())){
                Toaster.show(getResources().getString(R.string.hint_please_psd));
                return;
            }
            if(etPsd.getText().toString().length() < 8){
                Toaster.show(getResources().getString(R.string.set_psd_more8));
                return;
            }
            mPresenter.toCommit(etEmail.getText().toString().trim(),etPsd.getText().toString(),etCode.getText().toString());
        }
    }

    @Override
    public void setGetCount(int time) {
        if (tvGetCode != null) {
            // Only the text and its colour change here, not the background. For example, 15 shows
            // "15s", and 0 restores the get-code label.
            if (time > 0) {
                tvGetCode.setText(time + "s");
                tvGetCode.setTextColor(Color.parseColor("#9aa4b1"));
            } else {
                tvGetCode.setText(getResources().getString(R.string.get_code));
                tvGetCode.setTextColor(Color.parseColor("#6982ff"));
            }
        }
    }

    @Override
    public void success() {
        Toaster.show(getResources().getString(R.string.success_change));
        // Only shows the message and closes this screen; no stored records or session are cleared.
        finish();
    }

    @Override
    public void toHidePsd(boolean ishidePsd) {
        ivHideShowPsd.setImageResource(ishidePsd ? R.drawable.icon_hide_psd : R.drawable.icon_show_psd);
        // 0x00000001 is InputType.TYPE_CLASS_TEXT, combined with the password or visible-password
        // variation.
        etPsd.setInputType(
                0x00000001 | (ishidePsd ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        // Keeps the cursor after the last character once the input type changes.
        if (!TextUtils.isEmpty(etPsd.getText().toString())) {
            etPsd.setSelection(etPsd.getText().length());
        }
    }

    @Override
    public ForgotPsdActivityContract.Presenter getPresenter() {
        // Each call builds a new presenter; getMvpView supplies this screen as its view.
        return new ForgotPsdActivityPresenter();
    }

    @Override
    public ForgotPsdActivityContract.View getMvpView() {
        return this;
    }
}
