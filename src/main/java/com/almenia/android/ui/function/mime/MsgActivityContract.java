/*
 * Links the message center activity to its presenter, which has a single init entry point and adds
 * no view callbacks beyond BaseView2.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface MsgActivityContract {



    interface  View extends BaseView2 {
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();
    }

}
