/*
 * An empty view and a presenter with a single init method for the code success dialog.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface AuthorizationCodeSuccessContract {
    interface View extends BaseView2 {

    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();
    }
}
