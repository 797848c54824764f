package com.almenia.android.ui.function.customerservice;

import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.model.LanguageManager;
import com.almenia.data.model.UserManager;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.utils.RandomUtils;

/**
 * Picks one of the online customer-service pages (codes 2001-2010) and signs the user into it,
 * as the login screen does.
 */
public class CustomerServiceFragmentPresenter extends CustomerServiceFragmentContract.Presenter {

    @Override
    public void loadWeb() {
        WebViewReqInfo info = new WebViewReqInfo();
        info.UserID = UserManager.getInstance().getUserId();
        info.AccessToken = UserManager.getInstance().getAccessToken();
        info.Language = LanguageManager.getInstance().getLanguage();
        String url = RouterManager.getInstance().getPreProvider().getOpenPageUrl(RandomUtils.getNum(2001, 2010));
        mView.loadWeb(url + info.mapJsonForWeb(url.contains("?")));
    }
}
