package com.almenia.android.ui.function.mime;

/**
 * Presenter of the message center; the pages load their own lists: it has nothing to load.
 */
public class MsgActivityPresenter extends MsgActivityContract.Presenter {

    @Override
    public void init() {
    }
}
