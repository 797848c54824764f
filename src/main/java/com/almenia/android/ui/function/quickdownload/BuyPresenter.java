package com.almenia.android.ui.function.quickdownload;

/**
 * Presenter of the buy dialog: it has nothing to load.
 */
public class BuyPresenter extends BuyContract.Presenter {

    @Override
    public void init() {
    }
}
