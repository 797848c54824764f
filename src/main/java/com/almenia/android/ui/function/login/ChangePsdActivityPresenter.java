/*
 * Drives the change-password screen. It requests the email code, runs a one-second countdown on a
 * Handler while the code button is locked, flips the hidden-password flag and submits through
 * HttpManager.ForgotPass. isCountDowning is shared by toGetCode, its failure callback and the
 * countdown runnable, and unsubscribe cancels any pending tick.
 */
package com.almenia.android.ui.function.login;

import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.base.BaseWrapperResInfo;

import io.reactivex.functions.Consumer;

public class ChangePsdActivityPresenter extends ChangePsdActivityContract.Presenter {


    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left; counts down from 60 to 0 and is reset to 60 when the countdown ends.
     */
    private int countDownTime = 60;
    private boolean isCountDowning = false;
    private boolean isHidePsd = true;

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void toCommit(String EmailAccount, String PassWord, String EmailCode) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().ForgotPass(EmailAccount, PassWord, EmailCode,3), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperRegisterResp) throws Exception {
                mView.dismissWait();

                mView.success();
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
        // Ignores taps while a request is pending or a countdown is running. The failure callback
        // clears the flag so the user can try again.
        if (isCountDowning) return;
        isCountDowning = true;
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetEmailCodeEcalc(email,2), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperRegisterResp) throws Exception {
                mView.dismissWait();
                // The countdown starts only after the code request succeeds.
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
        // Starts true, so the first tap sets it to false and the view switches to the
        // visible-password input type.
        if(isHidePsd){
            isHidePsd = false;
        } else {
            isHidePsd = true;
        }
        mView.toHidePsd(isHidePsd);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Trace: the first run shows 60 and schedules the next tick 1000 ms later, and so on
            // down to 1. The run that finds 0 unlocks toGetCode, restores the label through
            // setGetCount(0) and resets to 60 without scheduling again, so the button stays locked
            // for about 60 seconds.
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
