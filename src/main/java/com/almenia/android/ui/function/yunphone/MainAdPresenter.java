package com.almenia.android.ui.function.yunphone;

/**
 * Presenter of the large ad dialog: it has nothing to load.
 */
public class MainAdPresenter extends MainAdContract.Presenter {

    @Override
    public void init() {
    }
}
