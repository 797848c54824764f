/*
 * Concrete presenter that the time-range dialog creates through getPresenter.
 */
package com.almenia.android.ui.function.toolsbox.batch;

public class MsgSynDndPresenter extends MsgSynDndContract.Presenter {

    @Override
    public void toSave(String startTime, String endTime) {

    }
}
