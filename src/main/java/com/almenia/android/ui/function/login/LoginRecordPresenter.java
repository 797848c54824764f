package com.almenia.android.ui.function.login;

/**
 * Presenter of the login-record delete dialog: it has nothing to load.
 */
public class LoginRecordPresenter extends LoginRecordContract.Presenter {

    @Override
    public void init() {
    }
}
