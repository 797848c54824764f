/*
 * Drives registration: it requests an email code and then runs a one-second countdown on a
 * Handler, submits the registration, and flips password visibility. isCountDowning blocks repeat
 * code requests from the moment one is sent until the countdown ends or the request fails. A
 * successful registration stores the user, records a statistics event, and waits for the ad list
 * request to complete before telling the view it succeeded.
 */
package com.almenia.android.ui.function.login;

import android.os.Handler;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.JsonUtil;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.resp.LoginResponse;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

public class RegisterActivityPresenter extends RegisterActivityContract.Presenter {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter.
     */
    private Handler handler = new Handler();
    /**
     * Seconds still to show, reset to 60 when a countdown finishes.
     */
    private int countDownTime = 60;
    private boolean isCountDowning = false;
    private boolean isHidePsd = true;

    @Override
    public void init() {

    }

    @Override
    public void toCommit(String email, String psd, String emailCode) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toRegister(email, psd, emailCode, 3),
                new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse loginResponse) throws Exception {
                        mView.dismissWait();
                        // A null response or missing user data only dismisses the wait dialog,
                        // which leaves the user on the screen.
                        if (loginResponse != null && loginResponse.UserData != null) {
                            //保存用户信息
                            UserManager.getInstance().setUserInfo(loginResponse.UserData);
                            //打点
                            BaseUserReqInfo baseUserReqInfo = new BaseUserReqInfo();
                            baseUserReqInfo.UserID = UserManager.getInstance().getUserId();
                            baseUserReqInfo.AccessToken = UserManager.getInstance().getAccessToken();
                            StatisticsManager.getInstance().toCollectData("register",
                                    JsonUtil.toJson(baseUserReqInfo));
                            // mView.success() runs only from this completion callback, so the
                            // screen does not close until the ad request has finished.
                            AdManager.getInstance().toReqAdList(
                                    loginResponse.UserData.UserID,
                                    new NewUserResponseListener() {
                                @Override
                                public void onComplete() {
                                    mView.success();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toGetCode(String email) {
        // The flag is set before the request is sent, so a second tap during the network call is
        // also ignored. The error path clears it to allow a retry.
        if (isCountDowning) {
            return;
        }
        isCountDowning = true;
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetEmailCodeEcalc(email, 1), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseResponse) throws Exception {
                mView.dismissWait();
                handler.post(runnable);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                isCountDowning = false;
            }
        });
    }

    @Override
    public void toHideShowPsd() {
        if(isHidePsd){
            isHidePsd=false;
        }else{
            isHidePsd=true;
        }
        mView.toHidePsd(isHidePsd);
    }

    /**
     * Cancels any pending countdown tick and drops the handler when the presenter is unsubscribed.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // 验证码倒计时，每秒刷新一次
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: ticks show 60, 59 ... 1 one second apart. The 0 tick then restores the label,
            // clears the flag and resets the counter, so a full countdown takes about 60 seconds
            // and makes 61 calls to setGetCount.
            if (countDownTime == 0) {
                isCountDowning = false;
                mView.setGetCount(countDownTime);
                countDownTime = 60;
            } else {
                mView.setGetCount(countDownTime);
                countDownTime--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };
}
