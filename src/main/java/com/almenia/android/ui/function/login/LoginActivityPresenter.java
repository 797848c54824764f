/*
 * Drives the login screen: restores the saved account and remember-password state from shared
 * preferences, starts Google, Facebook or email-password login, and sends each one through the
 * same server login call once the user has accepted the agreement. The two social models report
 * back through the callback fields, and onActivityResult routes to them. A successful login stores
 * the user info, sends a register or login statistics event, and waits for the ad list request
 * before telling the view. Email logins also rewrite the saved record list, which EventBus events
 * can delete from or pick an entry of; subscribe and unsubscribe register and release these.
 */
package com.almenia.android.ui.function.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.statistics.StatisticsManager;
import com.base.statistics.bean.StatisticsLoginBean;
import com.evtedex.api.HttpError;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.model.FacebookModel;
import com.evtedex.commcon.model.GoogleLoginModel;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.RandomUtils;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.LoginRecordBuildBean;
import com.almenia.data.bean.buildbean.LoginRecordItemBean;
import com.almenia.data.bean.buildbean.SpRememberAccountPsdBean;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.LoginResponse;
import com.almenia.data.model.LanguageManager;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityPresenter extends LoginActivityContract.Presenter {

    /**
     * In-memory copy of the saved email login records, newest first. init fills it, a successful
     * email login moves that account to index 0, and a delete event removes an entry.
     * showLoginRecord hands this same instance to the view.
     */
    private final List<LoginRecordItemBean> recordList = new ArrayList<>();

    private final int loginType = 2;
    private FacebookModel mFacebookModel;
    private GoogleLoginModel mGoogleLoginModel;
    private boolean isRememberPsd = false;
    private boolean isHidePsd = true;
    private boolean isAgreement = false;

    public LoginActivityPresenter() {

    }


    /**
     * Runs the action at once when the agreement is already accepted. Otherwise it shows the
     * agreement dialog and runs the action only after OK, which also turns the flag on. Close or
     * Cancel drops the action.
     */
    private void isLoginAgree(Runnable runnable) {
        if (!isAgreement) {
            LoginAgreeDialog loginAgreeDialog = new LoginAgreeDialog(mView.getMyContext(), new LoginAgreeDialogListener() {
                @Override
                public void ok() {
                    // This path is only reached while isAgreement is false, so the toggle here
                    // always sets it to true before the login runs.
                    changeAgreement();
                    runnable.run();
                }
            });
            loginAgreeDialog.show();
        }else{
            runnable.run();
        }
    }
    @Override
    public void changeAgreement() {
        // This flips rather than sets, so the flag and the view's agreement control stay in step
        // only if every change goes through here.
        isAgreement = !isAgreement;
        mView.setAgreementView(isAgreement);
    }

    @Override
    public void init() {
        // The account saved under "sprememberaccountpsd" is applied first. When the record list
        // read next holds an entry, that entry overrides both the remember flag and the shown
        // account.
        SpRememberAccountPsdBean spRememberAccountPsdBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "sprememberaccountpsd", SpRememberAccountPsdBean.class);
        if (spRememberAccountPsdBean != null) {
            if (spRememberAccountPsdBean.isRemerber) {
                isRememberPsd = true;
                mView.rememberPsd(true);
            } else {
                isRememberPsd = false;
                mView.rememberPsd(false);
            }
            mView.setAccountPsd(spRememberAccountPsdBean);
        }
        LoginRecordBuildBean loginRecordBuildBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "sp_login_record", LoginRecordBuildBean.class);
        if (loginRecordBuildBean != null && loginRecordBuildBean.list != null && loginRecordBuildBean.list.size() > 0) {
            recordList.addAll(loginRecordBuildBean.list);
            // Index 0 is the most recent successful email login, because toLogin inserts there.
            LoginRecordItemBean loginRecordItemBean = loginRecordBuildBean.list.get(0);
            if (loginRecordItemBean.isRemember) {
                isRememberPsd = true;
                mView.rememberPsd(true);
            } else {
                isRememberPsd = false;
                mView.rememberPsd(false);
            }
            mView.setAccountPsdLast(loginRecordBuildBean.list.get(0), loginRecordItemBean.isRemember);

            mView.setShowLoginRecordView(true);
        } else {
            mView.setShowLoginRecordView(false);
        }
        // The social models are created only here, so loginFaceBook, loginGoogle and
        // onActivityResult need init to have run first.
        mGoogleLoginModel = new GoogleLoginModel();
        mFacebookModel = new FacebookModel();
        mFacebookModel.init();
        mFacebookModel.setCallBack(mFacebookModelCallBack);
    }

    @Override
    public boolean isRemember() {
        return isRememberPsd;
    }

    @Override
    public void loginFaceBook(Context context) {
        mFacebookModel.login((Activity) context);
    }

    @Override
    public void loginGoogle(Context context) {
        // Google login begins from init with the activity; its result arrives later through
        // onActivityResult.
        mGoogleLoginModel.init((Activity) context);
    }

    private final GoogleLoginModel.OnLoginSuccessListener mOnLoginSuccessListener = new GoogleLoginModel.OnLoginSuccessListener() {
        @Override
        public void onError(String msg) {

            mView.showLoginError();
        }

        @Override
        public void onSuccessResult(String token, String idToken, String nickName, String accesstoken, String email, String photourl) {
            isLoginAgree(()->{
                // A Google result logs in as type 1. The email is passed as the account and the
                // access token fills the password slot.
                toLogin(1, email, accesstoken, token, idToken, nickName, photourl);
            });

        }
    };
    private final FacebookModel.CallBack mFacebookModelCallBack = new FacebookModel.CallBack() {
        @Override
        public void onCompleted(final String accessToken, final String uid, String thirdType, final String nickName, final String email,
                                final String photoUrl, String age, String gender, int type) {

            isLoginAgree(() -> {
                // A Facebook result logs in as type 2 with an empty password. The access token and
                // uid fill the access-token and unique-id slots.
                toLogin(2, email, "", accessToken, uid, nickName, photoUrl);
            });

        }

        @Override
        public void onFailed(String msg) {
            mView.showLoginError();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10086 goes to the Google model with the success listener. Every other code
        // goes to the Facebook model, which reports through the callback set in init.
        if (requestCode == 10086) {
            mGoogleLoginModel.onActivityResult(requestCode, data, mOnLoginSuccessListener);
        } else {
            mFacebookModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoginRecord() {
        // The view gets the live list, not a copy, so later changes to recordList show in what the
        // view holds.
        mView.setLoginRecord(this.recordList);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // This registration lets toLoginRecord receive record events; unsubscribe undoes it.
        Event.register(this);
    }

    @Override
    public void toCustomService() {
        WebViewReqInfo info = new WebViewReqInfo();
        info.UserID = UserManager.getInstance().getUserId();
        info.AccessToken = UserManager.getInstance().getAccessToken();
        info.Language = LanguageManager.getInstance().getLanguage();
        // The page id is drawn at random from the range given to RandomUtils.getNum, so different
        // calls can open different page addresses.
        int id = RandomUtils.getNum(2001, 2010);
        String openPageUrl = RouterManager.getInstance().getPreProvider().getOpenPageUrl(id);
        // Whether the address already contains "?" is passed to mapJsonForWeb, which appends the
        // user id, access token and language to it.
        openPageUrl += info.mapJsonForWeb(RouterManager.getInstance().getPreProvider().getOpenPageUrl(id).contains("?"));

        mView.toCustomService(openPageUrl);
    }

    @Override
    public void toEmailPsdLogin(final String email, final String psd) {
        isLoginAgree(() -> {
            // Email login is type 3: account and password with empty social fields.
            toLogin(3, email, psd, "", "", "", "");
        });

    }

    @Override
    public void toHideShowPsd() {
        isHidePsd = !isHidePsd;
        // isHidePsd starts true, so the first toggle shows the password.
        mView.toHidePsd(isHidePsd);
    }

    @Override
    public void toLoadWeb(int id, String title) {
        String openPageUrl = RouterManager.getInstance().getPreProvider().getOpenPageUrl(id);
        mView.loadWeb(openPageUrl, title);
    }

    @Override
    public void toLogin() {

    }

    /**
     * Shows the wait view, then runs HttpManager.toLogin through mHttpTask. A response with
     * UserData runs the success steps. A null response, or one without UserData, only hides the
     * wait view.
     */
    public void toLogin(final int LoginType, final String account, final String psd, String accesstoken, String unqueId,
                        final String nickName, final String photo) {

        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toLogin(LoginType, account, psd, "", accesstoken, "",
                unqueId, nickName, photo), new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse loginResponse) throws Exception {
                mView.dismissWait();
                if (loginResponse != null && loginResponse.UserData != null) {
                    // Only email logins touch the record list; social logins skip straight to
                    // storing the user.
                    if (LoginType == 3) {// 邮箱登录记录
                        if (recordList.size() > 0) {
                            // The walk goes backwards so removing an index does not skip the next
                            // entry. Every entry with this account is removed: for example, [a, b,
                            // a] becomes [b] before the new a goes in front.
                            for (int i = recordList.size() - 1; i >= 0; i--) {
                                if (recordList.get(i).account.equals(account)) {
                                    recordList.remove(i);
                                }
                            }
                        }

                        LoginRecordBuildBean loginRecordBuildBean = new LoginRecordBuildBean();
                        loginRecordBuildBean.list = new ArrayList<>();
                        LoginRecordItemBean loginRecordItemBean = new LoginRecordItemBean();
                        loginRecordItemBean.account = account;
                        // The password is kept only when remember is on. The loop after this also
                        // blanks the password of every older entry that is not marked remembered.
                        loginRecordItemBean.psd = isRememberPsd ? psd : "";
                        loginRecordItemBean.isRemember = isRememberPsd;
                        recordList.add(0, loginRecordItemBean);
                        for (LoginRecordItemBean item : recordList) {
                            if (!item.isRemember) {
                                item.psd = "";
                            }
                        }
                        loginRecordBuildBean.list.addAll(recordList);

                        // The whole list replaces what is saved under "sp_login_record", which
                        // init reads on the next start.
                        SharedPreUtil.saveClass(BaseApplication.getAppContext(), "sp_login_record", loginRecordBuildBean);

                    }

                    // The user info must be stored before the statistics bean reads the user id
                    // and access token back from UserManager.
                    UserManager.getInstance().setUserInfo(loginResponse.UserData);

                    StatisticsLoginBean statisticsLoginBean = new StatisticsLoginBean();
                    statisticsLoginBean.LoginType = LoginType;
                    statisticsLoginBean.UserID = UserManager.getInstance().getUserId();
                    statisticsLoginBean.AccessToken = UserManager.getInstance().getAccessToken();

                    // IsNewRegister selects the "register" event name; otherwise the event is sent
                    // as "login".
                    StatisticsManager.getInstance().toCollectData(loginResponse.UserData.IsNewRegister ? "register" : "login",
                            JsonUtil.toJson(statisticsLoginBean));

                    // loginSuccess is held until the ad list request for the new user id reports
                    // completion.
                    AdManager.getInstance().toReqAdList(loginResponse.UserData.UserID, new NewUserResponseListener() {

                        @Override
                        public void onComplete() {
                            mView.loginSuccess();
                        }
                    });

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                throwable.printStackTrace();
                // A refusal from the server (HttpError) has shown its own message already.
                if (!(throwable instanceof HttpError)) {
                    mView.showLoginError();
                }
            }
        });
    }

    /**
     * Handles record events on the main thread. A delete removes the matching account, scanning
     * from the end, and hides the record view once the list is empty. A use event adopts that
     * record's remember flag and shows its account and password.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLoginRecord(Event.LoginRecord loginRecord) {
        if (loginRecord != null) {
            if (loginRecord.isDel) {// 删除
                if (recordList != null && recordList.size() > 0) {
                    for (int i = recordList.size() - 1; i >= 0; i--) {
                        if (recordList.get(i).account.equals(loginRecord.loginRecordItemBean.account)) {
                            recordList.remove(i);
                            // Only the last matching entry is removed per event.
                            break;
                        }
                    }
                    mView.setShowLoginRecordView(recordList.size() == 0 ? false : true);

                }
            } else {// 使用
                if (loginRecord.loginRecordItemBean != null) {
                    isRememberPsd = loginRecord.loginRecordItemBean.isRemember;
                    mView.rememberPsd(isRememberPsd);
                    mView.setAccountPsdLast(loginRecord.loginRecordItemBean, isRememberPsd);

                }
            }
        }
    }

    @Override
    public void toRememberPsd() {
        isRememberPsd = !isRememberPsd;
        mView.rememberPsd(isRememberPsd);
    }

    @Override
    public void unsubscribe() {
        // Unregisters from EventBus before the base teardown, then destroys both social models.
        // Nulling them makes a repeated unsubscribe skip them.
        Event.unregister(this);
        super.unsubscribe();
        if (mFacebookModel != null) {
            mFacebookModel.onDestory();
            mFacebookModel = null;
        }
        if (mGoogleLoginModel != null) {
            mGoogleLoginModel.onDestory();
            mGoogleLoginModel = null;
        }

    }

}
