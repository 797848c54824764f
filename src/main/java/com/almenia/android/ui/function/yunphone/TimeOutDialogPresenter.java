package com.almenia.android.ui.function.yunphone;

import android.os.Handler;

/**
 * Counts down once a second from 60; at 0 the view is told to exit.
 */
public class TimeOutDialogPresenter extends TimeOutDialogContract.Presenter {

    private Handler handler = new Handler();
    private int maxTime = 60;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mView == null) {
                return;
            }
            if (maxTime <= 0) {
                mView.toExit();
            } else {
                mView.toSetCountDownTv(maxTime);
                maxTime--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void init() {
        handler.post(runnable);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        handler.removeCallbacksAndMessages(null);
    }
}
