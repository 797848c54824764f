/*
 * Supplies the app's own screens and actions to the shared login module through LoginProvider.
 * Each method opens an activity, shows a dialog or forwards a call to the application object.
 * After a successful login the user is routed by account state: a newly registered account sees
 * the welcome screen first, and any other account goes straight to the main screen.
 */
package com.almenia.android.router;

import android.content.Context;

import com.evtedex.commcon.router.LoginProvider;
import com.evtedex.commcon.router.ProviderCallback;
import com.almenia.android.LocalApplication;
import com.almenia.android.ui.function.login.ForgotPsdActivity;
import com.almenia.android.ui.function.login.LoginAgreeDialogListener;
import com.almenia.android.ui.function.login.VerifyLoginDialog;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.gui.WelcomeActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.model.UserManager;

public class LoginProviderImpl extends LoginProvider {
    @Override
    public void toForgotPsd(Context mContext) {
        ForgotPsdActivity.toActivity(mContext);
    }

    @Override
    public void toVerifyLogin(Context context, ProviderCallback cb) {
        new VerifyLoginDialog(context, new LoginAgreeDialogListener() {
            @Override
            public void ok() {
                // The callback is invoked with 0 only from the dialog's ok() method.
                cb.call(0);
            }
        }).show();
    }

    @Override
    public void toBindPhone(Context context) {
        BindPhoneActivity.toActivity(context);
    }

    @Override
    public void loginSuccess(Context context) {
        // IsNewRegister() picks the first screen, so a fresh account never skips WelcomeActivity
        // here.
        if(UserManager.getInstance().IsNewRegister()){
            WelcomeActivity.toActivity(context);
        }else{
            NewMainActivity.toActivity(context);
        }
    }


    @Override
    public void stopImHeart() {
        LocalApplication.getInstance().stopImHeart();
    }
}
