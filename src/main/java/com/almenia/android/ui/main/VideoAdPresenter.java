package com.almenia.android.ui.main;

import android.os.Handler;

import com.base.statistics.StatisticsManager;
import com.almenia.data.bean.resp.AdInfo;

public class VideoAdPresenter extends VideoAdContract.Presenter{


    /**
     * info must not be null, because IsSkip is read from it directly.
     */
    private AdInfo mInfo;
    private boolean isSkip=true;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isSkip = true;
            mView.setSkipView(isSkip);
        }
    };

    @Override
    public void collectData(String code) {
        StatisticsManager.getInstance().toCollectUserData(code);
    }

    @Override
    public void initData(AdInfo info) {
        mInfo = info;
        this.isSkip = info.IsSkip;
        mView.setInfo(info);

        mView.setSkipView(isSkip);
        // A non-skippable ad turns skippable after 5000 ms.
        if(!isSkip){
            handler.postDelayed(runnable, 5000);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Dropping the pending runnable keeps it from calling the view after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
