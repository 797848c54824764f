/*
 * Links EditNicknameActivity, which reports a finished save through toSaveSuccess, with a
 * presenter that sends the new nickname.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface EditNicknameActivityContract {

    public interface View extends BaseView2 {
        void toSaveSuccess();

    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void init();
        public abstract void toSaveNiackName(String nickname);

    }
}
