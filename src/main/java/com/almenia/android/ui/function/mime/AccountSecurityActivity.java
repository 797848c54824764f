/*
 * Account and security screen: each row opens a follow-up screen, and the cancellation row asks
 * for confirmation before handing off to the presenter. The presenter answers with either toWeb,
 * which opens a URL in WebViewActivity, or toLoginActivity, which returns to login after
 * cancellation. Flavor checks through FlavorUtils decide whether the login-device row is shown and
 * whether changing the password first requires a bound phone number.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.lib.base.manager.ActivityStack;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.ChangePsdActivity;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.android.widget.HintWDialog;
import com.almenia.data.model.UserManager;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends LocalMVPActivity<AccountSecurityActivityContract.Presenter, AccountSecurityActivityContract.View>
        implements AccountSecurityActivityContract.View, View.OnClickListener {

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivBack;
    private FrameLayout flChangePsd;
    private FrameLayout flLoginLog;
    
    private FrameLayout flLoginDevice;

    private FrameLayout mBtnAccountCancellation;

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        flChangePsd.setOnClickListener(this);
        flLoginLog.setOnClickListener(this);
        flLoginDevice.setOnClickListener(this);
        mBtnAccountCancellation.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_account_security_back);
        flChangePsd = findViewById(R.id.fl_activity_account_security_change_psd);
        flLoginLog = findViewById(R.id.fl_activity_account_security_login_log);
        flLoginDevice = findViewById(R.id.fl_activity_account_security_login_device);
        mBtnAccountCancellation = findViewById(R.id.btn_account_cancellation);


        // In the Ecalc and Kpygn flavors the login-device row is hidden, so its click case in
        // onClick cannot be reached there.
        if (FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) {
            flLoginDevice.setVisibility(View.GONE);
        } else {
            flLoginDevice.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_account_security_back:
                finish();
                break;
            case R.id.fl_activity_account_security_change_psd:
                // Ecalc opens the password change directly. Other flavors send a user whose
                // MobilePhone is blank to BindPhoneActivity instead, and everyone else to
                // ChangePsdActivity.
                if (FlavorUtils.isEcalc()) {
                    ChangePsdActivity.toActivity(this);
                } else {
                    // Reads the cached user info from UserManager, so this expects getUserInfo to
                    // be non-null while this screen is open.
                    if (StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)) {
                        BindPhoneActivity.toActivity(this);
                    } else {
                        ChangePsdActivity.toActivity(this);
                    }
                }
                break;
            case R.id.fl_activity_account_security_login_log:
                LoginLogActivity.toActivity(this);
                break;
            case R.id.fl_activity_account_security_login_device:
                //登录设备管理
                LoginDeviceManagerActivity.toActivity(this);
                break;
            case R.id.btn_account_cancellation:
                // Nothing is cancelled here; only the dialog's submit callback triggers the
                // presenter.
                HintWDialog hintDialog = new HintWDialog(this, this.getString(R.string.account_cancellation), getString(R.string.account_cancellation_content), mHintAccountCancelCallBack);
                hintDialog.show();
                break;
        }
    }

    @Override
    public AccountSecurityActivityContract.Presenter getPresenter() {
        return new AccountSecurityActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public AccountSecurityActivityContract.View getMvpView() {
        return this;
    }

    /**
     * Confirmation handler for the cancellation dialog. submit forwards to the presenter, which
     * chooses between the web path and the HTTP path based on the flavor.
     */
    private HintWDialog.CallBack mHintAccountCancelCallBack = new HintWDialog.CallBack() {
        @Override
        public void submit() {
            mPresenter.accountCancellation();
        }
    };

    @Override
    public void toWeb(String urlInfo) {
        WebViewActivity.toActivity(this, urlInfo);
    }

    @Override
    public void toLoginActivity() {
        // Opens the login screen, then asks ActivityStack to finish all activities except
        // LoginActivity.
        LoginActivity.toActivity(AccountSecurityActivity.this);
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
    }
}
