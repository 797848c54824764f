package com.almenia.android.ui.function.yunphone;

/**
 * Presenter of the message tip dialog: it has nothing to load.
 */
public class MsgTipPresenter extends MsgTipContract.Presenter {

    @Override
    public void init() {
    }
}
