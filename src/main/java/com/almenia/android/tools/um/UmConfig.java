package com.almenia.android.tools.um;

import android.app.Activity;
import android.content.Context;

import com.umeng.umverify.listener.UMTokenResultListener;

/**
 * UMeng set-up (analytics, push, one-key login). Their SDKs are not part of this build, so set-up
 * does nothing and one-key login answers that it is not available.
 */
public class UmConfig {
    public void preConfig(Context context, String channel) {
    }

    public void preConfigEcalc(Context context, String channel) {
    }

    public void config(Context context, String channel) {
    }

    public void configEcalc(Context context, String channel) {
    }

    public void initVerify(Context context) {
    }

    public void toOneKeyLoginDelay(Activity activity, UMTokenResultListener listener, String agreeMainText, String logicURL) {
        listener.onTokenFailed("one-key login is not available");
    }

    public void quitLoginPage() {
    }

    public void toReleaseUi() {
    }

    public void toPushSetAlias(Context context, long uid) {
    }

    public void toPushDeleteAlias(Context context, long uid) {
    }
}
