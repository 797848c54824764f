/*
 * Drives the splash screen: a version check either shows an upgrade dialog or moves to the next
 * step. That step logs in again with a saved access token or sends the user to the login screen.
 * The ad countdown runnable ticks once a second on the shared handler and calls initData when the
 * count drops below zero. initData runs its check only once per presenter because of
 * isHasInitData. Routes to the login screen pass needBindPhone, which each path sets before it is
 * read, and unsubscribe clears the handler so the countdown stops posting.
 */
package com.almenia.android.ui.gui;

import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.android.LocalApplication;
import com.almenia.android.LocalVariant;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;
import com.almenia.data.bean.resp.LoginResponse;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import com.blankj.utilcode.util.AppUtils;

import io.reactivex.functions.Consumer;

public class SplashPresenter extends SplashContract.Presenter {
    private SplashListener splashListener;
    /**
     * Set by the first initData() call; later calls, including the one the countdown makes, return
     * at once.
     */
    private boolean isHasInitData = false;
    /**
     * Seconds left on the ad countdown; the runnable keeps ticking while this is zero or above, so
     * starting from 3 it ends on the fifth run, about four seconds after startCutDown.
     */
    private int cutDownTime = 3;//倒计时
    private Handler handler = new Handler();
    /**
     * While true the countdown keeps re-posting itself every second without lowering cutDownTime,
     * so the ad stays until skip is cleared.
     */
    private boolean isSkip = false;
    /**
     * Read by runnableSkip when it runs; every path sets it just before posting the runnable or
     * calling the view.
     */
    private boolean needBindPhone = false;//是否要去绑定手机号

    @Override
    public void initData() {
        if (isHasInitData) {
            return;
        }

        isHasInitData = true;

        //检查更新
        mHttpTask.startTask(HttpManager.getInstance().GetAppVersion(), new Consumer<GetAppVersionRespInfo>() {
            @Override
            public void accept(GetAppVersionRespInfo response) throws Exception {
                mView.dismissWait();
                // A null response is treated like no update and continues the flow.
                if (response != null) {
                    // The version dialog shows only when AppVersion is strictly greater than
                    // AppUtils.getAppVersionCode(). An equal or lower value moves on to the next step.
                    if (response.AppVersion > AppUtils.getAppVersionCode()) {
                        mView.showVersionDialog(response);
                    } else {
                        toNextStep();
                    }
                } else {
                    toNextStep();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed version request does not block start-up; it continues as if no update
                // were found.
                toNextStep();
            }
        });
    }


    /**
     * 开屏广告数据,
     */
    private AdInfo adInfo;

    /**
     * Stored so clickAd knows where the splash ad leads.
     */
    @Override
    public void setAdInfoBean(AdInfo info) {
        this.adInfo = info;
    }


    @Override
    public void clickAd() {
        // Nothing happens when no ad was set or its JumpUrl is blank; JumpType values other than 1
        // and 2 are ignored too.
        if (adInfo != null && !StringUtil.isBlank(adInfo.JumpUrl)) {
            int JumpType = adInfo.JumpType;
            if (JumpType == 1) {
                //跳转 智能客服
                mView.toCustomService(adInfo.JumpUrl);
            } else if (JumpType == 2) {
                //跳转商品页
                mView.toBuyWeb(adInfo.JumpUrl);
            }
        }
    }

    /**
     * 广告倒计时
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the runs at 0, 1, 2 and 3 seconds lower it to -1, then the run at 4
            // seconds finds it negative and calls initData instead of re-posting.
            if (cutDownTime >= 0) {
                if (!isSkip) {
                    cutDownTime--;
                }
                // unsubscribe sets handler to null, which ends the chain here.
                if (handler != null) {
                    handler.postDelayed(runnable, 1000);
                }
            } else {
                initData();
            }
        }
    };

    @Override
    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    @Override
    public void startCutDown() {
        if (handler != null) {
            // Removing the pending tick first keeps a second call from starting a parallel chain
            // that would count down twice as fast.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    private Runnable runnableSkip = new Runnable() {
        @Override
        public void run() {
            // Posted with a 100 ms delay; the null check covers a view that has gone before the
            // runnable fires.
            if (mView != null) {
                mView.toLogin(needBindPhone);
            }
        }
    };

    /**
     * 下一步操作
     */
    @Override
    public void toNextStep() {
        // The user saved under the "UserInfo" preference key; its AccessToken drives a token login
        // with LoginType 4, with fixed literal strings in the other credential slots.
        UserInfo info = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "UserInfo", UserInfo.class);
        if (info != null) {
            toLogin(4, "phone", "psd", "code", info.AccessToken, "", "", "", "");
        } else {
            // No saved user, so go to the login screen without the phone-binding step.
            needBindPhone = false;
            handler.postDelayed(runnableSkip, 100);
        }
    }


    public void toLogin(int LoginType, String phone, String psd, String Code, String AccessToken, String OpenID, String UniqueID, String NickName, String Photo) {
        mHttpTask.startTask(HttpManager.getInstance().toLogin(LoginType, phone, psd, Code, AccessToken, OpenID, UniqueID, NickName, Photo), new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse loginResopnse) throws Exception {
                // A null response or null UserData falls back to the login screen without binding.
                if (loginResopnse == null || loginResopnse.UserData == null) {
                    needBindPhone = false;
                    handler.postDelayed(runnableSkip, 100);
                    return;
                }
                if (loginResopnse != null) {
                    // 全局保存登录信息
                    UserInfo UserInfo = loginResopnse.UserData;
                    if (UserInfo != null) {
                        // The user is stored with IsRemoteLogin cleared before it becomes the
                        // global user.
                        UserInfo.IsRemoteLogin = false;

                        UserManager.getInstance().setUserInfo(loginResopnse.UserData);

                        LocalVariant.UMToPushSetAlias(LocalApplication.getInstance(), loginResopnse.UserData.UserID);
                        //登录成功之后，还有判断是否进行绑定手机号的流程 ---》----（标准版专用）-------
                        if (!FlavorUtils.isEcalc() && StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)) {//当用户没有设置手机号码的时候
                            // 需要绑定手机号
                            if (mView != null) {
                                needBindPhone = true;
                                mView.toLogin(needBindPhone);
                            }
                            return;
                        }


                        //请求广告
                        AdManager.getInstance().toReqAdList(loginResopnse.UserData.UserID, new NewUserResponseListener() {
                            @Override
                            public void onComplete() {
                                if (mView != null) {
                                    mView.loginSuccess();
                                }
                            }
                        });


                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed login falls back to the login screen without binding.
                needBindPhone = false;
                handler.postDelayed(runnableSkip, 100);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (handler != null) {
            //释放handler引用
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 检查版本，请求结束时通知 splashListener
     */
    @Override
    public void initData(SplashListener splashListener) {
        // Unlike initData(), this has no isHasInitData guard, so each call sends a new version
        // request.
        mHttpTask.startTask(HttpManager.getInstance().GetAppVersion(), new Consumer<GetAppVersionRespInfo>() {
            @Override
            public void accept(GetAppVersionRespInfo response) throws Exception {
                mView.dismissWait();
                if (response != null) {
                    if (response.AppVersion > AppUtils.getAppVersionCode()) {
                        mView.showVersionDialog(response);
                    } else {
                        toNextStep();
                    }
                } else {
                    toNextStep();
                }
                // reqFinish runs after the dialog or the next step has been started, on success
                // and on failure alike.
                splashListener.reqFinish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                toNextStep();
                splashListener.reqFinish();
            }
        });


    }
}
