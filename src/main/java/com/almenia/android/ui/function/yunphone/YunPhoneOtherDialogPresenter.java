package com.almenia.android.ui.function.yunphone;

public class YunPhoneOtherDialogPresenter extends YunPhoneOtherDialogContract.Presenter {

    @Override
    public void init() {
    }
}
