/*
 * Registration screen: collects an email, an emailed verification code and a password, checks each
 * one locally, and passes the request to RegisterActivityPresenter. The presenter reports back
 * through three calls. setGetCount drives the resend countdown, toHidePsd sets the password
 * visibility, and success fires once the account exists, after which this screen notifies the
 * login provider and closes.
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

import com.evtedex.commcon.router.LoginProvider;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.login.R;

/**
 * 注册页面
 */
public class RegisterActivity extends LocalMVPActivity<RegisterActivityContract.Presenter , RegisterActivityContract.View> implements RegisterActivityContract.View, View.OnClickListener {
    //邮箱
    private EditText etEmail;
    //验证码
    private EditText etCode;
    //获取验证码
    private TextView tvGetCode;
    //密码
    private EditText etPsd;
    //隐藏或显示密码
    private ImageView ivHideShowPsd;
    //下一步
    private TextView tvNextStep;
    //返回
    private ImageView ivBack;

    /**
     * Starts the screen with a plain intent that carries no extras, so every field begins empty.
     */
    public static void toActivity(Context context){
        Intent intent =new Intent(context,RegisterActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_ecalc;
    }

    @Override
    public void initData() {

    }

    /**
     * Dereferences the view fields, so it depends on initView having assigned them first.
     */
    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivHideShowPsd.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack=findViewById(R.id.iv_activity_register_back);
        etEmail=findViewById(R.id.et_activity_register_email);
        etCode=findViewById(R.id.et_activity_register_code);
        tvGetCode=findViewById(R.id.tv_activity_register_get_code);
        etPsd=findViewById(R.id.et_activity_register_psd);
        ivHideShowPsd=findViewById(R.id.iv_activity_register_hide_or_show_psd);
        tvNextStep=findViewById(R.id.tv_activity_register_next_step);
    }

    /**
     * Handles all four clickable views by id. Get-code needs only a non-blank email, and the
     * presenter itself ignores repeat requests while a countdown runs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_activity_register_back) {
            finish();
        } else if (id == R.id.tv_activity_register_get_code) {
            if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                Toaster.show(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            mPresenter.toGetCode(etEmail.getText().toString().trim());
        } else if (id == R.id.iv_activity_register_hide_or_show_psd) {
            mPresenter.toHideShowPsd();
        } else if (id == R.id.tv_activity_register_next_step) {
            // Checks run in the order email, code, password present, then password length, and the
            // first failure shows its hint and stops. Only the email is trimmed, so spaces in the
            // password count toward the 8-character minimum: "abc 1234" has length 8 and passes,
            // while "abc123" has length 6 and is rejected.
            if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                Toaster.show(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                Toaster.show(getResources().getString(R.string.hint_please_code));
                return;
            }
            if (TextUtils.isEmpty(etPsd.getText().toString())) {
                Toaster.show(getResources().getString(R.string.hint_please_psd));
                return;
            }
            if (etPsd.getText().toString().length() < 8) {
                Toaster.show(getResources().getString(R.string.set_psd_more8));
                return;
            }
            // Argument order is email, password, code, matching the contract's toCommit signature.
            mPresenter.toCommit(etEmail.getText().toString().trim(), etPsd.getText().toString(), etCode.getText().toString());
        }
    }

    /**
     * Called once per countdown tick. Any positive value shows the seconds left in grey, so 42
     * shows "42s", and 0 restores the get-code label in the active colour. The null check covers
     * the view not being bound yet.
     */
    @Override
    public void setGetCount(int countDownTime) {
        if (tvGetCode != null) {
            if (countDownTime > 0) {
                tvGetCode.setText(countDownTime+"s");
                tvGetCode.setTextColor(Color.parseColor("#9aa4b1"));
            } else {
                tvGetCode.setText(getResources().getString(R.string.get_code));
                tvGetCode.setTextColor(Color.parseColor("#6982ff"));
            }
        }
    }

    @Override
    public void success() {
        // The provider is looked up by its simple class name; if none is registered, the screen
        // closes without the login callback.
        LoginProvider preProvider = (LoginProvider) RouterManager.getInstance().getProvider(LoginProvider.class.getSimpleName());
        if (preProvider != null) {
            preProvider.loginSuccess(this);
        }
        finish();
    }

    @Override
    public void toHidePsd(boolean isHidePsd) {
        ivHideShowPsd.setImageResource(isHidePsd?R.drawable.icon_hide_psd:R.drawable.icon_show_psd);
        etPsd.setInputType(InputType.TYPE_CLASS_TEXT|(isHidePsd?InputType.TYPE_TEXT_VARIATION_PASSWORD:
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        // Changing the input type can move the caret, so it is put back after the last character.
        // This is skipped when the field is empty.
        if(!TextUtils.isEmpty(etPsd.getText().toString())){
            etPsd.setSelection(etPsd.getText().length());
        }
    }

    /**
     * Returns a new presenter on each call rather than a cached one.
     */
    @Override
    public RegisterActivityContract.Presenter getPresenter() {
        return new RegisterActivityPresenter();
    }

    @Override
    public RegisterActivityContract.View getMvpView() {
        return this;
    }
}
