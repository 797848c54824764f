/*
 * Settings screen: it binds its rows, sends clicks to the presenter or to other activities, and
 * shows what the presenter reports, such as the update marker, the update dialog or a return to
 * login. When the update dialog hands over a downloaded package, installation is started at once
 * if the app may install packages. Otherwise the system screen for unknown sources is opened with
 * request code 996 and the install is retried from onActivityResult. The package path is kept in a
 * field so the retry can find it after returning from that screen.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.root.policy.ContractInfoActivity;
import com.almenia.android.LocalApplication;
import com.almenia.android.LocalVariant;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.version.VersionUpdateDialog;
import com.almenia.android.ui.function.version.VersionUpdateDialogListener;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;
import com.almenia.data.model.UserManager;

import com.lib.base.manager.ActivityStack;

import java.io.File;

/**
 * 设置
 */
public class SetActivity extends LocalMVPActivity<SetActivityContract.Presenter, SetActivityContract.View> implements SetActivityContract.View, View.OnClickListener {

    private ImageView ivBack;
    private FrameLayout flAccountSecurity;
    private FrameLayout flAuthorizationManager;
    private FrameLayout flSecurityManagement;
    private TextView tvAccount;
    private FrameLayout flUsingHelp;
    private FrameLayout flFeedBack;
    private RelativeLayout rlCheckForUpdates;
    private View viewRedPoint;
    private TextView tvVersionName;
    private FrameLayout flAboutUs;
    private FrameLayout flLogout;
    private FrameLayout mBtnUserAgreement;
    private FrameLayout mBtnPrivacyPolicy;
    private FrameLayout mBtnGreenAd;

    /**
     * Absolute path of the downloaded package; set in the dialog callback and read again when the
     * settings screen or permission result comes back.
     */
    private String filePath;

    private TextView tvBeian;

    /**
     * Starts this screen from any context with a plain intent and no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_activity_set_back);
        flAccountSecurity = (FrameLayout) findViewById(R.id.fl_activity_set_account_security);
        flAuthorizationManager = (FrameLayout) findViewById(R.id.fl_activity_set_authorization_manager);
        flSecurityManagement = (FrameLayout) findViewById(R.id.fl_activity_set_security_management);
        tvAccount = (TextView) findViewById(R.id.tv_activity_set_account);
        flUsingHelp = (FrameLayout) findViewById(R.id.fl_activity_set_using_help);
        flFeedBack = (FrameLayout) findViewById(R.id.fl_activity_set_feedback);
        rlCheckForUpdates = (RelativeLayout) findViewById(R.id.rl_activity_set_check_for_updates);
        viewRedPoint = (View) findViewById(R.id.view_activity_set_version_red_point);
        tvVersionName = (TextView) findViewById(R.id.tv_activity_set_version_name);
        flAboutUs = (FrameLayout) findViewById(R.id.fl_activity_set_about_us);
        mBtnUserAgreement = findViewById(R.id.btn_user_agreement);
        mBtnPrivacyPolicy = findViewById(R.id.btn_privacy_policy);
        mBtnGreenAd = findViewById(R.id.btn_green_ad);
        flLogout = (FrameLayout) findViewById(R.id.fl_activity_set_logout);

        tvBeian = (TextView) findViewById(R.id.tv_activity_set_beian);

    }

    @Override
    public void initData() {
        // The check run on opening passes true, while the manual check in onClick passes false, so
        // the presenter can tell the two apart.
        tvVersionName.setText("v2.0.1.3");
        //检查更新
        mPresenter.getVersion(true);

        mPresenter.init();

        // Flavor checks pick which entries appear; the ecalc build hides the ad notice, the
        // record-number text and the user agreement.
        if (FlavorUtils.isEcalc()){
            mBtnGreenAd.setVisibility(View.GONE);
            tvBeian.setVisibility(View.GONE);
            mBtnUserAgreement.setVisibility(View.GONE);
        }

        if (FlavorUtils.isKpygn()){
            tvBeian.setVisibility(View.VISIBLE);
            tvBeian.setText("闽ICP备2022015084号-3");
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        flAccountSecurity.setOnClickListener(this);
        flAuthorizationManager.setOnClickListener(this);
        flSecurityManagement.setOnClickListener(this);
        flUsingHelp.setOnClickListener(this);
        flFeedBack.setOnClickListener(this);
        rlCheckForUpdates.setOnClickListener(this);
        flAboutUs.setOnClickListener(this);
        mBtnUserAgreement.setOnClickListener(this);
        mBtnPrivacyPolicy.setOnClickListener(this);
        mBtnGreenAd.setOnClickListener(this);
        flLogout.setOnClickListener(this);

        // The record-number text has a listener, but onClick has no case for its id, so its clicks
        // reach the default branch and do nothing.
        tvBeian.setOnClickListener(this);
    }

    @Override
    public SetActivityContract.Presenter getPresenter() {
        return new SetActivityPresenter();
    }

    @Override
    public SetActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each row either opens another activity directly or asks the presenter to act; several
        // also record a statistics point by name.
        switch (v.getId()) {
            case R.id.iv_activity_set_back:
                finish();
                break;
            case R.id.fl_activity_set_account_security:
                AccountSecurityActivity.toActivity(this);
                mPresenter.collectData("Mine_set_safe");
                break;
            case R.id.fl_activity_set_authorization_manager:
                MimeAcManagerActivity.toActivity(this);
                break;
            case R.id.fl_activity_set_using_help:
                mPresenter.toUseHelp();
                break;
            case R.id.fl_activity_set_feedback:
                FeedBackActivity.toActivity(this);
                mPresenter.collectData("Mine_set_feedback");
                break;
            case R.id.rl_activity_set_check_for_updates:
                //检查更新
                mPresenter.getVersion(false);
                mPresenter.collectData("Mine_set_check");
                break;
            case R.id.fl_activity_set_about_us:
                mPresenter.toAboutUs();
                mPresenter.collectData("Mine_set_about");
                break;
            case R.id.btn_user_agreement:
                // 用户协议
                mPresenter.toLoadWeb(3007, "用户协议");
                break;
            case R.id.btn_privacy_policy:
                //隐私条款
                mPresenter.toLoadWeb(3008, "隐私条款");
                break;
            case R.id.btn_green_ad:
                // The notice page address depends on the flavor: kpygn builds get one address,
                // every other build gets the other.
                ContractInfoActivity.toActivity(this,"关于净网行动相关公告",
                        FlavorUtils.isKpygn()?"http://cstatic.cloudapp-b.example/help/security.html":"http://static.cloudapp-a.example/help/security.html");
                break;
            case R.id.fl_activity_set_logout:
                // The push alias is removed first, while the user id can still be read from
                // UserManager.
                LocalVariant.UMtoPushDeleteAlias(BaseApplication.getApp(), UserManager.getInstance().getUserId());
                //退出登录
                try {
                    mPresenter.logout();
                } catch (Exception e) {
                    // If logout throws, the stored user info is cleared and the app process is
                    // ended instead of going to the login screen.
                    UserManager.getInstance().toClearSpUserInfo();
                    LocalApplication.getInstance().kill();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void toWeb(String url, String title) {
        WebViewActivity.toActivity(this, url, title);
    }

    @Override
    public void toLoginActivity() {
        // runOnUiThread posts the work to the main thread, so the presenter may call this from any
        // thread; every activity except login is then finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginActivity.toActivity(SetActivity.this);
                ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
            }
        });
    }

    @Override
    public void hideHelp() {
        flUsingHelp.setVisibility(View.GONE);
    }

    @Override
    public void loadWeb(String url, String title) {
        WebViewActivity.toActivity(this, url, title);
    }


    /**
     * 设置版本红点显示或隐藏
     */
    @Override
    public void setVersionPoint(boolean isShow) {
        if (viewRedPoint != null) {
            viewRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示版本更新dialog
     */
    @Override
    public void showVersionDialog(GetAppVersionRespInfo versionRespInfo) {
        // The dialog calls installApk with the downloaded file; closing needs no handling here.
        VersionUpdateDialog updateDialog = new VersionUpdateDialog(SetActivity.this, versionRespInfo, new VersionUpdateDialogListener() {
            @Override
            public void installApk(File filePath) {
                SetActivity.this.filePath = filePath.getAbsolutePath();
                // From Android 8.0 on the app needs the user's leave to install packages, so
                // without it the settings screen opens first and the install waits for
                // onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//版本是否不低于8.0
                    if (getPackageManager().canRequestPackageInstalls()) {
                        toInstallApk(SetActivity.this.filePath);
                    } else {
                        toInstallPermissionSettingIntent();
                    }
                } else {
                    toInstallApk(SetActivity.this.filePath);
                }
            }

            @Override
            public void closeDialog() {

            }
        });
        updateDialog.show();
    }

    /**
     * 显示已经是最新版本
     */
    @Override
    public void showToastIsNewVersion() {
        Toaster.show(getResources().getString(R.string.current_is_new_version));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The package URI points the settings screen at this app's own entry, not at the general
        // list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 996);
    }

    private void toInstallApk(String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri = null;
        // From Android 7.0 on, passing a file URI to another app throws, so the file is shared
        // through the FileProvider with read permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    this, "com.evtedex.mobile.fileProvider",
                    new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        // The Android package MIME type makes the system installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * 申请权限回调
     *
     * @param requestCode  申请码
     * @param permissions  申请的权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 999 is handled; the other codes are passed on to the superclass only.
        switch (requestCode) {
            case 999:
                // An empty results array means the request was cancelled, which is handled like a
                // denial and opens the unknown sources screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权
                    toInstallApk(filePath);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(packageURI);
                    startActivityForResult(intent, 996);
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown sources screen retries the install whatever resultCode says;
        // if the permission is still missing, the installer itself refuses.
        switch (requestCode) {
            case 996:
                // A blank path means no package was handed over by the dialog, so nothing is
                // installed.
                if (!StringUtil.isBlank(filePath)) {
                    toInstallApk(filePath);

                }
                break;
            default:
                break;
        }
    }
}
