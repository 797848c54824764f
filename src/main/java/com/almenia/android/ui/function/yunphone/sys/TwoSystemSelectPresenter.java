package com.almenia.android.ui.function.yunphone.sys;

/**
 * Presenter of the dual-system selection dialog; the dialog fills its list itself: it has nothing to load.
 */
public class TwoSystemSelectPresenter extends TwoSystemSelectContract.Presenter {

    @Override
    public void init() {
    }
}
