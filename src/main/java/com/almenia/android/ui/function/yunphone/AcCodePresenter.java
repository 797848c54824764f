package com.almenia.android.ui.function.yunphone;

public class AcCodePresenter extends AcCodeContract.Presenter {

    @Override
    public void init() {
    }
}
