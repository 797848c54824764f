/*
 * Resolves a page code to a URL through the router's pre-provider and hands it to the view, with
 * the title unchanged.
 */
package com.almenia.android.ui.function.login;

import com.evtedex.commcon.router.RouterManager;

public class VerifyLoginPresenter extends VerifyLoginContract.Presenter {
    @Override
    public void init() {

    }

    @Override
    public void toLoadWeb(int code, String title) {
        mView.loadWeb(RouterManager.getInstance().getPreProvider().getOpenPageUrl(code), title);
    }
}
