package com.almenia.android.ui.function.yunphone.sys;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the confirm button down from 5 seconds; it can be tapped only when the count is over.
 */
public class TwoSystemChangeConfirmPresenter extends TwoSystemChangeConfirmContract.Presenter {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count = 5;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mView == null) return;
            if (count > 0) {
                mView.setOkText(String.valueOf(count), false);
                count--;
                handler.postDelayed(this, 1000);
            } else {
                mView.setOkText("", true);
            }
        }
    };

    @Override
    public void init() {
        handler.removeCallbacks(tick);
        count = 5;
        tick.run();
    }

    @Override
    public void unsubscribe() {
        handler.removeCallbacks(tick);
        super.unsubscribe();
    }
}
