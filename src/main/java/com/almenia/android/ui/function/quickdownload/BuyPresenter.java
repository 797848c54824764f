package com.almenia.android.ui.function.quickdownload;

public class BuyPresenter extends BuyContract.Presenter {

    @Override
    public void init() {
    }
}
