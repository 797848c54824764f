package com.almenia.android.ui.function.yunphone;

public class SpecifyAppRootDialogPresenter extends SpecifyAppRootDialogContract.Presenter {

    @Override
    public void getAppList() {
    }
}
