package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 * Contract of the feedback screen.
 */
public interface FeedBackContract {

    interface View extends BaseView2 {
        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void toCommit(String content, String contact);
    }
}
