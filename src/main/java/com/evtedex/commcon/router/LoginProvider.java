package com.evtedex.commcon.router;

import android.content.Context;

/**
 * Login flow steps the app module provides; registered under "LoginProvider".
 */
public abstract class LoginProvider {
    public abstract void toForgotPsd(Context context);

    public abstract void toVerifyLogin(Context context, ProviderCallback cb);

    public abstract void toBindPhone(Context context);

    public abstract void loginSuccess(Context context);

    public abstract void stopImHeart();
}
