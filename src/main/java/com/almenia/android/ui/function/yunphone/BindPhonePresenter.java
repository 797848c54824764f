/*
 * Requests verification codes and binds the phone through HttpManager, and runs a one-second
 * countdown on a Handler. isCountDowning blocks new code requests from the moment a request starts
 * until the countdown reaches zero or the request fails. countDownTime goes back to 60 only when a
 * countdown finishes.
 */
package com.almenia.android.ui.function.yunphone;

import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.base.BaseWrapperResInfo;

import io.reactivex.functions.Consumer;

public class BindPhonePresenter extends BindPhoneContract.Presenter {

    private Handler handler = new Handler();
    /**
     * Seconds left. The view sees 60, 59 and so on down to 1, and the tick that finds 0 ends the
     * run, so a full cycle makes 61 setGetCount calls over about 60 seconds.
     */
    private int countDownTime = 60;
    private boolean isCountDowning = false;
    @Override
    public void toBind(String phone,String sendCode,String pwd) {
        // showWait is balanced by dismissWait on both success and error; an error shows no message
        // here.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toBindAccount(phone,sendCode,pwd), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.dismissWait();
                mView.success(phone);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Override
    public void toGetCode(String phone) {
        if(isCountDowning){
            return;
        }
        // Set before the request so a second tap while it is in flight is ignored; the error path
        // clears it so the user can retry.
        isCountDowning = true;
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetEmailCode(phone,3, FlavorUtils.isEcalc()), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.dismissWait();
                // The countdown starts only after the server accepts the request.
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

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // At 0 the run ends: the flag is cleared, the view gets 0 to restore its label, and
            // the counter is reset for the next request.
            if (countDownTime == 0) {
                isCountDowning = false;
                mView.setGetCount(countDownTime);
                countDownTime = 60;
            } else {
                mView.setGetCount(countDownTime);
                countDownTime--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void unsubscribe() {
        super.unsubscribe();

        if(handler!=null){
            // Drops pending ticks so no countdown callback reaches the view after unsubscribe.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
