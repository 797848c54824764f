/*
 * Reacts to activity lifecycle callbacks in three ways: it clears the launcher icon badge when the
 * app comes to the foreground, applies ImmersionBar bar styling to a few activities matched by
 * simple class name, and shows a floating CustomerServiceSmallDialog over other resumed
 * activities. activityReferences counts started minus stopped activities, so the badge reset runs
 * only on a 0-to-1 change that was not caused by a configuration change. serviceSmallDialog is
 * shared by onActivityResumed, onActivityPaused and the EventBus handler showSmall, and each
 * dismisses the current dialog before any new one is created. showSmall uses currentActivity, set
 * on each resume, as the dialog's host.
 */
package com.almenia.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtedex.utils.log.MLog;
import com.dreamfish.com.autocalc.JisuanqiMainActivity;
import com.gyf.immersionbar.BarHide;
import com.lib.base.application.BaseApplication;
import com.root.policy.ContractInfoActivity;
import com.almenia.android.ui.function.customerservice.CustomerServiceSmallDialog;
import com.almenia.android.ui.function.login.ForgotPsdActivity;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.login.RegisterActivity;
import com.almenia.android.ui.function.login.SetLanguageActivity;
import com.almenia.android.ui.function.mime.MimeAcManagerActivity;
import com.almenia.android.ui.function.mime.ResetSafeCodeActivity;
import com.almenia.android.ui.function.mime.SecurityManagementActivity;
import com.almenia.android.ui.function.quickdownload.AppTestActivity;
import com.almenia.android.ui.function.quickdownload.QuickUploadAppActivity;
import com.almenia.android.ui.function.risk.AppRiskDetailActivity;
import com.almenia.android.ui.function.risk.AppRiskDetailListActivity;
import com.almenia.android.ui.function.risk.AppRiskRecordActivity;
import com.almenia.android.ui.function.toolsbox.OneKeyNewInfoActivity;
import com.almenia.android.ui.function.toolsbox.SimCodeListActivity;
import com.almenia.android.ui.function.yunphone.AcManagerActivity;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.apppermission.AppPermissionActivity;
import com.almenia.android.ui.function.yunphone.apppermission.PermissionListActivity;
import com.almenia.android.ui.function.yunphone.vpnset.VPNSetEditActivity;
import com.almenia.android.ui.function.yunphone.vpnset.VPNSetListActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.gui.WelcomeActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.tencent.qcloud.tuicore.component.activities.ImageSelectActivity;

import com.blankj.utilcode.util.RomUtils;
import android.text.TextUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.manager.ActivityStack;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * app 生命周期回调监听
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so zero means no
     * activity is started.
     */
    private int activityReferences = 0;
    /**
     * Set from the last stopped activity. On a rotation, the stop sets it true and drops the count
     * from 1 to 0; the restart raises the count back to 1, but the flag suppresses the badge
     * reset.
     */
    private boolean isActivityChangingConfigurations = false;

    /**
     * Passes itself to Event.register so that showSmall can receive showSmallCustomer events.
     */
    public ActivityLifecycleListener(LocalApplication localApplication) {
        Event.register(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(final Activity activity) {
        //程序在前台显示
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            // Reached only on the first start after every activity has stopped; the badge count is
            // removed and then explicitly set to 0.
            ShortcutBadger.removeCount(BaseApplication.getContext());
            ShortcutBadger.applyCount(BaseApplication.getContext(), 0);

            //华为
            if (RomUtils.isHuawei()) {
                String homeName = getLauncherClassName(BaseApplication.getContext());
                // Without a launcher class name the vendor call is skipped; the count has already
                // been incremented, so the reference tracking stays consistent.
                if (TextUtils.isEmpty(homeName)) return;

                // The extras carry the package name, the launcher activity class and a badge
                // number of 0.
                Bundle extra = new Bundle();
                extra.putString("package", LocalApplication.getInstance().getPackageName());
                extra.putString("class", homeName);
                extra.putInt("badgenumber", 0);

                // Calls the "change_badge" method of the launcher's badge content provider with
                // the extras above.
                LocalApplication.getInstance().getContentResolver().call(Uri.parse("content" +
                        "://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            }
        }
    }

    /**
     * Returns an empty string when the package has no launch component, which onActivityStarted
     * treats as a reason to skip the vendor call.
     */
    private String getLauncherClassName(Context context) {

        ComponentName componentName = getLauncherComponentName(context);

        if (componentName == null) {
            return "";
        }

        return componentName.getClassName();
    }

    private static ComponentName getLauncherComponentName(Context context) {

        // getLaunchIntentForPackage returns null when the package declares no launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (launchIntent != null) {
            return launchIntent.getComponent();
        }

        return null;

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // Recorded before any early return, so even styled or excluded activities become the host
        // for dialogs created in showSmall.
        currentActivity = activity;
        MLog.e("wyc", "onActivityResumed" + activity.getClass().getSimpleName());
        String activityName = activity.getClass().getSimpleName();
        // These three activities are matched by simple-name strings, so any class with the same
        // simple name in another package matches as well.
        if (activity.getClass().getSimpleName().equals("PrivacyDialogActivity")) {
            ImmersionBar.with(activity)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            return;
        }
        else if(activity.getClass().getSimpleName().equals("LoginAuthActivity"))
        {
            // Added to ActivityStack here and removed again in onActivityDestroyed.
            ActivityStack.getInstance().addActivity(activity);
            ImmersionBar.with(activity)
                    .statusBarDarkFont(true)
                    .transparentStatusBar()
                    .transparentNavigationBar()
                    .init();
            return;

        }
        else if(activity.getClass().getSimpleName().equals("AuthWebVeiwActivity"))
        {
            ImmersionBar.with(activity)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.blue_5b7bfd)
                    .fitsSystemWindows(true)
                    .transparentNavigationBar()
                    .init();
            return;

        }
       else if (activityName.equals(SplashActivity.class.getSimpleName())
                || activityName.equals(LoginActivity.class.getSimpleName())
                || activityName.equals(JisuanqiMainActivity.class.getSimpleName())
                || activityName.equals(RegisterActivity.class.getSimpleName())
                || activityName.equals(ForgotPsdActivity.class.getSimpleName())
                || activityName.equals(SetLanguageActivity.class.getSimpleName())
                || activityName.equals(ImageSelectActivity.class.getSimpleName())
                || activityName.equals(YunPhoneInfoActivity.class.getSimpleName())
                || activityName.equals(ContractInfoActivity.class.getSimpleName())
                || activityName.equals(OneKeyNewInfoActivity.class.getSimpleName())
                || activityName.equals(SimCodeListActivity.class.getSimpleName())
                || activityName.equals(AppPermissionActivity.class.getSimpleName())
                || activityName.equals(PermissionListActivity.class.getSimpleName())
                || activityName.equals(VPNSetListActivity.class.getSimpleName())
                || activityName.equals(VPNSetEditActivity.class.getSimpleName())
                || activityName.equals(AppTestActivity.class.getSimpleName())
                || activityName.equals(QuickUploadAppActivity.class.getSimpleName())
                || activityName.equals(AppRiskDetailActivity.class.getSimpleName())
                || activityName.equals(AppRiskDetailListActivity.class.getSimpleName())
                || activityName.equals(AppRiskRecordActivity.class.getSimpleName())
                || activityName.equals(WelcomeActivity.class.getSimpleName())
                || activityName.equals(SecurityManagementActivity.class.getSimpleName())
                || activityName.equals(ResetSafeCodeActivity.class.getSimpleName())
                || activityName.equals(AcManagerActivity.class.getSimpleName())
                || activityName.equals(MimeAcManagerActivity.class.getSimpleName())
                || activityName.equals(BindPhoneActivity.class.getSimpleName())
        ) {

            // The listed activities get neither bar styling nor the floating dialog.
            return;
        }

        System.currentTimeMillis();

        // The dialog is shown only when openCode(1004) is true, CommonConstant.isCustomerService
        // is false and the flavor is neither ecalc nor kpygn.
        if(!PreManager.getInstance().openCode(1004)){
            return;
        }

        if (CommonConstant.isCustomerService) {
            return;
        }

        if(FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) return;
        try {
            // Any dialog from an earlier activity is dismissed first; if dismiss throws, only the
            // "4" tag is logged and the field is replaced anyway below.
            if(serviceSmallDialog!=null) {
                serviceSmallDialog.dismiss();
                serviceSmallDialog = null;
            }
        } catch (Exception e) {
            MLog.e("serviceSmallDialog","4");
        }
        // The new dialog is bound to the activity being resumed.
        serviceSmallDialog = new CustomerServiceSmallDialog(activity);
        serviceSmallDialog.show();
    }

    /**
     * Last resumed activity, used by showSmall as the dialog host; it is null until the first
     * resume.
     */
    private Activity currentActivity;


    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing applies only the customer-service and flavor checks, not openCode, so a dialog
        // shown earlier is dismissed whenever those checks pass.
        if (CommonConstant.isCustomerService) {
            return;
        }

        if(FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) return;
        try {
            if(serviceSmallDialog!=null) {
                serviceSmallDialog.dismiss();
                serviceSmallDialog = null;
            }
        } catch (Exception e) {
            MLog.e("serviceSmallDialog","1");
        }


    }

    @Override
    public void onActivityStopped(Activity activity) {
        //这个判断表示是否是由于系统配置变化导致的Activity销毁或者重新创建。比如屏幕旋转、字体缩放、语言国际化，窗口分屏
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        // The flag is read at the next start, so it must be recorded on every stop, together with
        // the decrement.
        --activityReferences;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Mirrors the ActivityStack add in onActivityResumed; exceptions from the removal are
        // printed and ignored.
        if(activity.getClass().getSimpleName().equals("LoginAuthActivity"))
        {
            try {
                ActivityStack.getInstance().removeActivity(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * At most one dialog is referenced at a time, because every path dismisses and clears it
     * before creating a new one.
     */
    private CustomerServiceSmallDialog serviceSmallDialog;
    /**
     * Runs on the main thread, which the dialog's dismiss and show calls are made from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSmall(Event.showSmallCustomer event){
        // The flavor check covers both branches, so for ecalc and kpygn builds the event neither
        // shows nor hides the dialog.
        if (event!=null) {
            if(FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) return;
            if(event.isShow) {
                // Same gates as onActivityResumed, except that the activity-name exclusions are
                // not checked here.
                if (!PreManager.getInstance().openCode(1004)) {
                    return;
                }
                if (CommonConstant.isCustomerService) {
                    return;
                }

                try {
                    if(serviceSmallDialog!=null) {
                        serviceSmallDialog.dismiss();
                        serviceSmallDialog = null;
                    }
                } catch (Exception e) {
                    MLog.e("serviceSmallDialog","2");
                }
                // The host is the last resumed activity, which may be one excluded from the
                // automatic dialog in onActivityResumed, such as LoginActivity.
                serviceSmallDialog = new CustomerServiceSmallDialog(currentActivity);
                serviceSmallDialog.show();
            } else{
                // A hide event only dismisses and clears the dialog; no openCode or
                // customer-service check applies.
                try {
                    if(serviceSmallDialog!=null) {
                        serviceSmallDialog.dismiss();
                        serviceSmallDialog = null;
                    }
                } catch (Exception e) {
                    MLog.e("serviceSmallDialog","3");
                }
            }
        }
    }

}
