/*
 * Launch screen that holds start-up until privacy consent is given, then runs application
 * initialization and shows at most one start-up ad before SplashPresenter takes over. initView
 * binds the views and calls provacy, which either proceeds at once or shows a consent dialog and,
 * for two channel names, an extra consent panel; proceeding calls LocalApplication.init with
 * listener. In reqFinish an image ad starts the presenter's countdown, while a video's end, error,
 * blank URL or skip tap calls presenter.initData, as does having no ad. The presenter then
 * navigates through the View callbacks, and this class also handles APK installs from the update
 * dialog.
 */
package com.almenia.android.ui.gui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPActivity;
import com.lib.base.manager.ActivityStack;
import com.root.policy.ContractInfoActivity;
import com.almenia.ad.AdManager;
import com.almenia.android.LocalApplication;
import com.almenia.android.LocalVariant;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.version.VersionUpdateDialog;
import com.almenia.android.ui.function.version.VersionUpdateDialogListener;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.android.widget.CustomerVideoView;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;
import com.almenia.data.model.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.List;

/**
 * @ Description : 启动页
 */
public class SplashActivity extends BaseMVPActivity<SplashContract.Presenter, SplashContract.View>
        implements SplashContract.View, View.OnClickListener {


    private Context context;
    private ImageView ivMainIcon;//启动页广告图
    private CustomerVideoView videoView;//启动页视频
    private ImageView ivVideoLoading;//视频缓冲页面
    private TextView tvSkip;//跳过视频或者广告
    private LinearLayout llDy;
    private TextView tvDyAgree;
    private TextView tvDyExit;

    /**
     * Glide target for image ads: once the bitmap arrives it is shown and startCutDown is called
     * again; onDestroy releases it.
     */
    private SimpleTarget target = new SimpleTarget<BitmapDrawable>(){
        @Override
        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> glideAnimation) {
            ivMainIcon.setImageBitmap(resource.getBitmap());
            ivMainIcon.setVisibility(View.VISIBLE);
            //开始倒计时
            if (mPresenter!=null)
                mPresenter.startCutDown();
        }
    };

    /**
     * Path of the APK handed over by the update dialog; empty until then, which onActivityResult
     * checks before retrying the install.
     */
    private String filepath="";


    /**
     * Passed to LocalApplication.init; reqFinish runs once configuration has been fetched and
     * chooses between ad and direct start-up.
     */
    private SplashListener listener = new SplashListener() {
        @Override
        public void reqFinish() {
            //初始化获取完配置相关的信息之后 判断有没有广告 我们只取一个 有了广告就不往下面走了
            List<AdInfo> adInfoList = AdManager.getInstance().getAdList(1);
            // Only the first ad of the list fetched with argument 1 is used; a null or empty list
            // goes straight to presenter.initData.
            if (adInfoList!=null && adInfoList.size()>0){
                AdInfo adInfoBean = adInfoList.get(0);
                // The presenter is handed the ad before any countdown starts or any click can
                // arrive.
                mPresenter.setAdInfoBean(adInfoBean);
                try {
                    // AdType 1 is shown as an image; every other value is treated as a video.
                    if (adInfoBean.AdType==1){
                        //广告图片形式
                        ivVideoLoading.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        tvSkip.setVisibility(View.GONE);
                        //图片类型广告
                        try {
                            Glide.with(SplashActivity.this).load(adInfoBean.AdUrl).into(target);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The countdown starts right after the load request instead of waiting for
                        // the bitmap, so it does not depend on the image loading successfully.
                        mPresenter.startCutDown();
                    }else {
                        //视频形式
                        ivVideoLoading.setVisibility(View.VISIBLE);
                        try {
                            // An animated loading GIF covers the video area until the player is
                            // prepared.
                            Glide.with(SplashActivity.this).asGif().load(R.drawable.video_loading).into(ivVideoLoading);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        //视频类型广告
                        videoView.setVisibility(View.VISIBLE);
                        ivMainIcon.setVisibility(View.GONE);
                        // The skip label is shown only when the ad allows skipping.
                        if (adInfoBean.IsSkip)
                            tvSkip.setVisibility(View.VISIBLE);
                        else
                            tvSkip.setVisibility(View.GONE);
                        // With no video URL there is nothing to play, so start-up continues at
                        // once.
                        if (!StringUtil.isBlank(adInfoBean.AdUrl)){
                            videoView.setVideoPath(adInfoBean.AdUrl);
                            // When preparation finishes, the loading overlay is hidden and
                            // playback begins.
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (ivVideoLoading!=null)
                                        ivVideoLoading.setVisibility(View.GONE);
                                    mp.start();
                                }
                            });
                            // Normal completion and a playback error both move on to
                            // presenter.initData, so a broken video still lets start-up continue.
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mPresenter.initData();
                                }
                            });
                            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    mPresenter.initData();
                                    return false;
                                }
                            });
                            videoView.start();
                        }else {
                            mPresenter.initData();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                //没有广告的话就直接进行初始化流程
                mPresenter.initData();
            }
        }
    };

    private void applicationInit() {
        LocalApplication.getInstance().init(listener);
    }


    private void init() {
        provacy();
    }

    /**
     * Consent check. The isEcalc flavor skips it entirely. Otherwise sp_is_agree_policy holds the
     * general consent, and sp_is_agree_policy_dy holds the extra consent required when
     * ReqCfg.ChannelName matches either of the two names checked here. Example: a listed channel
     * with neither flag set shows both the panel and the dialog; agreeing in the dialog only
     * stores its own flag, and start-up then waits for the panel's agree button.
     */
    private void provacy() {
        if(!FlavorUtils.isEcalc()){
            boolean isAgreePolicy = SharedPreUtil.getBoolean(this,"sp_is_agree_policy",false);
            boolean isDyProvacy = SharedPreUtil.getBoolean(this,"sp_is_agree_policy_dy",false);
            // Channels not in the list need only the general consent.
            if ((!ReqCfg.ChannelName.equalsIgnoreCase("douyin") && !ReqCfg.ChannelName.equalsIgnoreCase("huawei")) && isAgreePolicy) {
                requestPermission();
                return;
            } if(((ReqCfg.ChannelName.equalsIgnoreCase("douyin") || ReqCfg.ChannelName.equalsIgnoreCase("huawei")) && isDyProvacy) && isAgreePolicy) {
                // Listed channels proceed only when both consents are stored.
                requestPermission();
                return;
            }
            // The extra panel is shown separately from the dialog below, so both can be up at the
            // same time.
            if ((ReqCfg.ChannelName.equalsIgnoreCase("douyin") || ReqCfg.ChannelName.equalsIgnoreCase("huawei")) && !isDyProvacy) {
                setDyView();
            }
            if (!isAgreePolicy) {
                PrivacyConsentDialog.show(SplashActivity.this, getString(R.string.app_name), new PrivacyConsentListener() {
                    @Override
                    public void agreeClick() {
                        PrivacyConsentDialog.dismiss();
                        SharedPreUtil.put(SplashActivity.this,"sp_is_agree_policy",true);
                        // isDyProvacy is the value read when provacy ran; the condition groups as
                        // (unlisted channel) || isDyProvacy, so a listed channel without the extra
                        // consent waits for tv_dy_agree instead.
                        if (!ReqCfg.ChannelName.equalsIgnoreCase("douyin") && !ReqCfg.ChannelName.equalsIgnoreCase("huawei") || isDyProvacy) {
                            requestPermission();
                            return;
                        }
                    }

                    @Override
                    public void noAgreeClick() {
                        // Declining the policy ends the app through LocalApplication.kill.
                        LocalApplication.getInstance().kill();
                    }

                    @Override
                    public void privacyProclamationClick() {
                        // Each link opens ContractInfoActivity with a title and page chosen by
                        // FlavorUtils.isKpygn.
                        ContractInfoActivity.toActivity(SplashActivity.this, "关于净网行动相关公告"
                                , FlavorUtils.isKpygn() ? "http://cstatic.brand-one.example/help/security.html" : "http://static.brand-two.example/help/security.html");
                    }

                    @Override
                    public void privacyProvisionsClick() {
                        ContractInfoActivity.toActivity(SplashActivity.this, FlavorUtils.isKpygn() ? "蓝鲸隐私条款" : "白鹭隐私条款"
                                , FlavorUtils.isKpygn() ? "http://cstatic.brand-one.example/help/privacy.html" : "http://static.brand-two.example/help/privacy.html");
                    }

                    @Override
                    public void userAgreementClick() {
                        ContractInfoActivity.toActivity(SplashActivity.this, FlavorUtils.isKpygn() ? "蓝鲸用户协议" : "白鹭用户协议"
                                , FlavorUtils.isKpygn() ? "http://cstatic.brand-one.example/help/agreement.html" : "http://static.brand-two.example/help/agreement.html");
                    }
                });
            }
        }else{
            requestPermission();
        }

    }
    /**
     * Every consent path ends here, and the only work done is applicationInit.
     */
    private void requestPermission() {
        applicationInit();
    }
    private void setDyView(){
        llDy.setVisibility(View.VISIBLE);
    }
    /**
     * Plain launch with no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }
    /**
     * Opens the system package installer for the APK at filepath in a new task.
     */
    private void toInstallApk(String filepath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数：context、AndroidManifest.xml中的authorities字段、apk文件
            uri = FileProvider.getUriForFile(SplashActivity.this,
                    "com.evtedex.mobile.fileProvider" , new File(filepath));
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(filepath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * API 26+ settings page where the user allows this app to install APKs; its result comes back
     * with request code 996.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI), 996);
    }
    @Override
    public SplashContract.Presenter getPresenter() {
        return new SplashPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
    @Override
    public void doSomethingBeforesetContentView() {
        doSomethingBeforeInitView();
        // When this task already has another root and the launcher's main intent started this
        // activity again, it finishes at once instead of showing a second splash.
        if(!isTaskRoot()){
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)){finish();
                return;
            }
        }
        // Hides the system bars for a full-screen splash.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        if(getIntent() != null && getIntent().getExtras() != null){
            // Both extras must be non-blank before either is stored in BaseContranst; a bundle
            // with DeviceOrderID but no packageName leaves both fields untouched.
            if(!StringUtil.isBlank(getIntent().getExtras().getString("DeviceOrderID")) & !StringUtil.isBlank(getIntent().getExtras().getString("packageName"))){
                BaseContranst.msgInDeviceOrderID = getIntent().getExtras().getString("DeviceOrderID");
                BaseContranst.msgInpackageName = getIntent().getExtras().getString("packageName");
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void initData() {
        //监测网络状况
        if (!NetworkUtils.isConnected()) {
            // Only warns when there is no connection; start-up continues either way.
            Toaster.show(R.string.network_low_tips);
        }
    }
    @Override
    public void initListener() {
        ivMainIcon.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvDyAgree.setOnClickListener(this);
        tvDyExit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        context = this;
        ivMainIcon = (ImageView) findViewById(R.id.iv_main_icon);
        videoView = (CustomerVideoView) findViewById(R.id.vv_main);
        ivVideoLoading = (ImageView) findViewById(R.id.iv_video_loading);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        llDy = (LinearLayout) findViewById(R.id.ll_splash_dy);
        tvDyAgree = (TextView) findViewById(R.id.tv_dy_agree);
        tvDyExit = (TextView) findViewById(R.id.tv_dy_exit);
        // Consent checking starts as soon as the views are bound, because the extra panel is one
        // of them.
        init();
    }


    @Override
    public SplashContract.View getMvpView() {
        return this;
    }
    @Override
    public void loginSuccess() {
        // New registrations see the welcome pages first, others go straight to the main screen;
        // the splash is then finished through ActivityStack.
        if (UserManager.getInstance().IsNewRegister()){
            //开启新手引导页面
            WelcomeActivity.toActivity(this);
        }else {
            //进入首页
            NewMainActivity.toActivity(this);
        }
        ActivityStack.getInstance().finishActivity(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Return from the unknown-sources settings page: the result code is not consulted, and the
        // install is retried whenever a path was saved.
        if(requestCode == 996){
            if(!StringUtil.isBlank(filepath)){
                toInstallApk(filepath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_icon://广告图点击
                // Tapping the image ad reports the click and then calls startCutDown.
                mPresenter.clickAd();
                mPresenter.startCutDown();
                break;
            case R.id.tv_skip://跳过
                // Skip continues start-up immediately.
                mPresenter.initData();
                break;
            case R.id.tv_dy_agree:
                // Stores the extra consent so it is not asked again, hides its panel and proceeds.
                SharedPreUtil.put(SplashActivity.this,"sp_is_agree_policy_dy",true);
                llDy.setVisibility(View.GONE);
                requestPermission();
                break;
            case R.id.tv_dy_exit:
                LocalApplication.getInstance().kill();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Glide target and suspends the video player so neither outlives the page.
        if (target!=null){
            target.onDestroy();
        }

        if (videoView!=null){
            videoView.suspend();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is told whether the splash is in the foreground: true on pause, false on
        // resume.
        mPresenter.setSkip(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE entry matters here. For the channel name checked below the
        // whole method returns, which also skips the 999 handling; otherwise the result is
        // forwarded once to LocalVariant.BaiduonRequestPermissionsResult.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                if (ReqCfg.ChannelName.equalsIgnoreCase("xiaomi")) {
                    return;
                }
                LocalVariant.BaiduonRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }

        // Request 999: a grant in the first slot installs the saved APK; a denial or an empty
        // result opens the unknown-sources settings page with request code 996.
        if (requestCode == 999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toInstallApk(filepath);
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivityForResult(intent, 996);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.setSkip(false);
    }

    @Override
    public void showVersionDialog(GetAppVersionRespInfo resp) {
        // Closing the dialog lets the presenter continue; choosing install stores the path first
        // so the settings round trip can reuse it.
        new VersionUpdateDialog(this, resp, new VersionUpdateDialogListener() {
            @Override
            public void closeDialog() {
                mPresenter.toNextStep();
            }
            @Override
            public void installApk(File file) {
                //保存地址
                filepath = file.getAbsolutePath();
                // API 26+ needs per-app permission to install packages; without it the settings
                // page is opened and onActivityResult completes the install.
                if(android.os.Build.VERSION.SDK_INT >= 26){
                    if(getPackageManager().canRequestPackageInstalls()){
                        toInstallApk(filepath);
                    }else {
                        toInstallPermissionSettingIntent();
                    }
                }else {
                    toInstallApk(filepath);
                }
            }
        }).show();
    }

    @Override
    public void toBuyWeb(String redirectUrl) {
        // Blank URLs are ignored.
        if(StringUtil.isBlank(redirectUrl)) return;
        WebViewActivity.toActivity(this,redirectUrl);
    }

    @Override
    public void toCustomService(String customServiceUrl) {
        if(StringUtil.isBlank(customServiceUrl)) return;
        // Hands the URL to whichever app handles ACTION_VIEW for it, such as a browser.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(customServiceUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void toLogin(boolean isFirstLogin) {
        // Login is started first; for a first login outside the isEcalc flavor BindPhoneActivity
        // is started after it, so it sits above the login page.
        LoginActivity.toActivity(this,isFirstLogin);
        //第一次登入 绑定手机号
        if(!FlavorUtils.isEcalc()){
            if(isFirstLogin){
                BindPhoneActivity.toActivity(this);
            }
        }
        finish();
    }

    @Override
    public void toWelcome() {
        WelcomeActivity.toActivity(this);
        finish();
    }

    /**
     * Launch with extras; DeviceOrderID and packageName in the bundle are picked up in
     * doSomethingBeforesetContentView.
     */
    public static void toActivity(Context ctx,Bundle bundle) {
        Intent intent = new Intent(ctx, SplashActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }



}
