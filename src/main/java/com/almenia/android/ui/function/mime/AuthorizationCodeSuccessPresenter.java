package com.almenia.android.ui.function.mime;

public class AuthorizationCodeSuccessPresenter extends AuthorizationCodeSuccessContract.Presenter {

    @Override
    public void init() {
    }
}
