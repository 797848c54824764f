/*
 * Pairs the time-range dialog view with its presenter: setInfo is the view callback and toSave
 * takes the start and end times as strings.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface MsgSynDndContract {
    interface View extends BaseView2 {

        void setInfo();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void toSave(String startTime, String endTime);
    }

}
