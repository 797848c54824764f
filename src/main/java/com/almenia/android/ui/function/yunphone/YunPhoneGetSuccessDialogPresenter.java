package com.almenia.android.ui.function.yunphone;

/**
 * Presenter of the new-user gift dialog: it has nothing to load.
 */
public class YunPhoneGetSuccessDialogPresenter extends YunPhoneGetSuccessDialogContract.Presenter {

    @Override
    public void init() {
    }
}
