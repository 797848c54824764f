package com.almenia.android.ui.function.yunphone;

/**
 * Presenter of the system-switch dialog; the dialog fills its list itself: it has nothing to load.
 */
public class ChangeSystemDialogPresenter extends ChangeSystemDialogContract.Presenter {

    @Override
    public void init() {
    }
}
