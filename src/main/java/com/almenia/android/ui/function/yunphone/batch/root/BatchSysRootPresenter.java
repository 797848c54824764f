package com.almenia.android.ui.function.yunphone.batch.root;

public class BatchSysRootPresenter extends BatchSysRootContract.Presenter {

    @Override
    public void init() {
        mView.setView1();
    }
}
