/*
 * Handles account cancellation for the security screen. The Ecalc and Kpygn flavors get a web URL
 * built from the signed-in user's id, token and language. Other flavors call the cancel API, and
 * on success they delete the stored upload records, clear the saved user info and send the view to
 * login.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.almenia.android.PreManager;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.model.LanguageManager;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

public class AccountSecurityActivityPresenter extends AccountSecurityActivityContract.Presenter {
    @Override
    public void init() {


    }

    @Override
    public void accountCancellation() {
        if (FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) {
            WebViewReqInfo webViewReqInfo = new WebViewReqInfo();
            webViewReqInfo.UserID = UserManager.getInstance().getUserId();
            webViewReqInfo.AccessToken = UserManager.getInstance().getAccessToken();
            // The base URL stored under id 1007L is fetched twice. Whether it already contains '?'
            // is passed to mapJsonForWeb, and that call's output is appended to the base URL.
            webViewReqInfo.Language = LanguageManager.getInstance().getLanguage();
            //拼接url

            String urlInfo = PreManager.getInstance().getAppOpenPageUrl(1007L) + webViewReqInfo
                    .mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1007L).contains("?"));
            mView.toWeb(urlInfo);

        } else {
            // The wait indicator is dismissed in both the success and the error callbacks.
            mView.showWait();
            mHttpTask.startTaskThred(HttpManager.getInstance().accountCancel(), new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    mView.dismissWait();
                    mView.showToast("账号注销成功");
                    //账号注销后，清除本地存储的用户信息,退出到登陆界面
                    accountCancel();


                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    mView.showToast("账号注销失败");
                }
            });
        }

    }
    //账号注销后，清除本地存储的用户信息,退出到登陆界面
    private void accountCancel() {
        // The query runs outside the transaction; its results are deleted inside it, alongside
        // clearing the user info.
        final RealmResults<UpLoadRealmBean> upLoadRealmBeans = RealmManager.getRealm().where(UpLoadRealmBean.class).findAll();
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                upLoadRealmBeans.deleteAllFromRealm();
                //清除本地存储的用户信息
                UserManager.getInstance().toClearSpUserInfo();
                // Navigation happens inside the same transaction block, after the upload records
                // and user info have been cleared.
                mView.toLoginActivity();

            }
        });

    }
}
