/*
 * Tracks the don't-show-today checkbox and, on dismiss, saves it under sp_is_show_today_anti plus
 * type before closing the view.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.android.ui.function.customerservice.TodayUtil;

/**
 * 防诈骗
 */
public class AntiFraudPresenter extends AntiFraudContract.Presenter {
    private boolean isTodayNotTip = false;
    private int type = 0;//1：开通授权码

    @Override
    public void changeCheck() {
        isTodayNotTip = !isTodayNotTip;
        mView.setIsTodayTip(isTodayNotTip);
    }

    @Override
    public void dismiss() {
        if (isTodayNotTip) {
            // Nothing is saved when the box is unticked.
            TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti" + type, true);
        }
        mView.dismiss();
    }

    @Override
    public void init(int type) {
        this.type = type;
    }
}
