/*
 * Builds web addresses for the agreement dialog: it looks up the page address for an id, appends
 * the current language through WebViewReqInfo, and passes the address and title to the view.
 */
package com.almenia.android.ui.function.login;

import com.evtedex.commcon.router.RouterManager;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.model.LanguageManager;

public class LoginAgreePresenter extends LoginAgreeContract.Presenter {

    public LoginAgreePresenter() {
    }

    @Override
    public void init() {

    }


    @Override
    public void toLoadWeb(int id, String title) {

        WebViewReqInfo info = new WebViewReqInfo();
        info.Language = LanguageManager.getInstance().getLanguage();
        String openPageUrl = RouterManager.getInstance().getPreProvider().getOpenPageUrl(id);
        // The "?" check tells mapJsonForWeb whether a query string already exists. Only Language
        // is set here, unlike the customer-service page, which also sends the user id and token.
        openPageUrl += info.mapJsonForWeb(RouterManager.getInstance().getPreProvider().getOpenPageUrl(id).contains("?"));
        mView.loadWeb(openPageUrl, title);

    }

}
