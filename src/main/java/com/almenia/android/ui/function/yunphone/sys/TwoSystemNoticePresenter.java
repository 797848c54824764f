package com.almenia.android.ui.function.yunphone.sys;

/**
 * Presenter of the dual-system notice dialog: it has nothing to load.
 */
public class TwoSystemNoticePresenter extends TwoSystemNoticeContract.Presenter {

    @Override
    public void init() {
    }
}
