/*
 * Drives the disguise settings screen. It keeps a mask password and an on/off disguise flag in
 * shared preferences, and tells the view which password screen to show. Password changes go
 * through init or resetMaskPwd, then checkMaskpwd, newMaskPwd and doSetMaskPwd. isShowPwd records
 * whether a password screen is up, so toBack knows whether to close it or finish. A toggle flips
 * the flag and calls the server; on success it persists the flag, swaps which launcher component
 * is enabled and exits the app five seconds later.
 */
package com.almenia.android.ui.function.mime;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.base.BaseWrapperResInfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;

import io.reactivex.functions.Consumer;

public class AppMaskPresenter extends AppMaskContract.Presenter {
    /**
     * 密码
     */
    private String mMaskPwd = "";
    /**
     * 拟装状态
     */
    private boolean isMaskEnabled;
    /**
     * 输入密码页面
     */
    private boolean isShowPwd;



    @Override
    public void init() {
        // With no stored password the user goes straight to the set-password view; the current
        // disguise state is pushed to the view in every case.
        mMaskPwd = SharedPreUtil.getString(BaseApplication.getAppContext(), "sp_app_mask_pwd","");
        isMaskEnabled = SharedPreUtil.getBoolean(BaseApplication.getAppContext(),"sp_app_mask_enabled",false);
        //用户没设置密码
        if (mMaskPwd.length() == 0) {
            isShowPwd = true;
            mView.showSetMaskPwdView();
        }
        mView.setMaskState(isMaskEnabled);
    }

    /**
     * 设置密码
     *
     * @param pwd
     */
    @Override
    public void doSetMaskPwd(String pwd) {
        // Stores the new password in memory and in preferences, then leaves the password screen;
        // an empty pwd here would make init ask for a password again on the next start.
        mMaskPwd = pwd;
        isShowPwd = false;
        SharedPreUtil.put(BaseApplication.getAppContext(), "sp_app_mask_pwd", mMaskPwd);
        mView.onMaskPwdonCompleted();
    }

    /**
     * 验证密码
     * @param pwd
     */
    @Override
    public void checkMaskpwd(String pwd) {
        // pwd must be non-null. A match opens the set-password view through newMaskPwd, so
        // changing the password takes a check and then a set; a mismatch only shows an error
        // toast.
        if (pwd.equals(mMaskPwd)) {
            newMaskPwd();
        }
        else {
            mView.showToast(BaseApplication.getAppContext().getString(R.string.please_input_app_mask_code_error));
        }
    }

    /**
     * 设置密码
     */
    public void newMaskPwd() {
        isShowPwd = true;
        mView.showSetMaskPwdView();
    }

    /**
     * 重设密码
     */
    @Override
    public void resetMaskPwd() {
        // Reset starts with the check view; the new password is entered only after checkMaskpwd
        // succeeds.
        isShowPwd = true;
        mView.showCheckMaskPwdView();
    }

    // 打开/关闭后台伪装
    @Override
    public void switchAppMask() {
        setUserNotifySwitchWithMask();
        // Logged right after the request starts, so the event is recorded whether or not the
        // server call succeeds.
        collectData("Mine_secure_pretend_switch");
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Drops the delayed exit posted by changeIcon, so it cannot run after the presenter is
        // released.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void collectData(String eventID) {
        StatisticsManager.getInstance().toCollectUserData(eventID);
    }

    /**
     * Example: with a stored password and isShowPwd true, back returns to the main view; on first
     * run with no password, or with no password screen up, the screen finishes.
     */
    @Override
    public void toBack() {
        //判断是否显示输入密码界面
        if (!TextUtils.isEmpty(mMaskPwd) && isShowPwd) {
            isShowPwd = false;
            mView.onMaskPwdonCompleted();
        }
        else mView.toFinish();
    }


    private void setUserNotifySwitchWithMask(){
        mView.showToast(BaseApplication.getAppContext().getString(R.string.please_app_mask_code_set_tips));
        // Flipped before the request so SetUserNotifySwitch sends the new value; the error
        // consumer flips it back.
        isMaskEnabled = !isMaskEnabled;
        mHttpTask.startTask(HttpManager.getInstance().SetUserNotifySwitch(3, isMaskEnabled),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo stringBaseRespInfo) throws Exception {
                        if (isMaskEnabled) {
                            // Turning disguise on cancels all of the app's notifications and
                            // resets the launcher badge to 0 through ShortcutBadger.
                            NotificationManager notifyManager = (NotificationManager) LocalApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                            notifyManager.cancelAll();
                            me.leolin.shortcutbadger.ShortcutBadger.removeCount(BaseApplication.getAppContext());
                            me.leolin.shortcutbadger.ShortcutBadger.applyCount(BaseApplication.getAppContext(), 0);
                            // The extra badge reset through the launcher provider named in the URI
                            // runs only when RomUtils.isHuawei() is true.
                            if (RomUtils.isHuawei()) {
                                // Builds a bundle of package, launch class and badgenumber 0 for
                                // the launcher provider's change_badge call; the class comes from
                                // the app's launch intent.
                                String launcherClassName = getLauncherClassName(BaseApplication.getAppContext());
                                if (TextUtils.isEmpty(launcherClassName)) return;
                                Bundle bundle = new Bundle();
                                bundle.putString("package", LocalApplication.getInstance().getPackageName());
                                bundle.putString("class", launcherClassName);
                                bundle.putInt("badgenumber", 0);
                                LocalApplication.getInstance().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
                            }
                        }
                        // Persisted only on success, so a failed request leaves the stored state
                        // unchanged.
                        SharedPreUtil.put(BaseApplication.getAppContext(), "sp_app_mask_enabled", isMaskEnabled);
                        changeIcon();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Restores the value from before the toggle and refreshes the view so the
                        // switch shows it again.
                        isMaskEnabled = !isMaskEnabled;
                        mView.setMaskState(isMaskEnabled);
                    }
                });
    }

    /**
     * Bound to the Looper of the thread that builds the presenter; the delayed exit in changeIcon
     * runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Swaps which of the components Splash and Calculator is enabled. The one being turned on is
     * always enabled before the other is disabled, so at least one stays enabled at each step.
     * DONT_KILL_APP keeps the process alive, so the delayed runnable can still run after 5000 ms.
     */
    private void changeIcon() {
        PackageManager pm = LocalApplication.getInstance().getPackageManager();
        // 开启延时操作，5秒后执行
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Five seconds after the swap, the view gets the final state and the app exits.
                mView.setMaskState(isMaskEnabled);
                AppUtils.exitApp();
            }
        }, 5000);
        // 通过ComponentName类保存组件名
        ComponentName nicknameMain = new ComponentName(
                LocalApplication.getInstance().getPackageName(),
                "com.almenia.android.Splash"
        );
        ComponentName nicknameActivity = new ComponentName(
                LocalApplication.getInstance().getPackageName(),
                "com.almenia.android.Calculator"
        );
        // 通过setComponentEnabledSetting方法更改应用主界面的组件
        if (isMaskEnabled) {
            pm.setComponentEnabledSetting(nicknameActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
            pm.setComponentEnabledSetting(nicknameMain,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
            // PackageManager.DONT_KILL_APP 参数为不关闭应用程序
        } else {
            pm.setComponentEnabledSetting(nicknameMain,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
            pm.setComponentEnabledSetting(nicknameActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        }
    }

    /**
     * Returns the component of the app's launch intent, or null when the package has no launch
     * intent.
     */
    private static ComponentName getLauncherComponentName(Context context) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        if (launchIntentForPackage != null) {
            return launchIntentForPackage.getComponent();
        }
        return null;
    }

    /**
     * Maps a null component to "", so the caller tests the result with TextUtils.isEmpty.
     */
    private String getLauncherClassName(Context context) {
        ComponentName launcherComponentName = getLauncherComponentName(context);
        if (launcherComponentName == null) {
            return "";
        }
        return launcherComponentName.getClassName();
    }
}
