/*
 * Declares the presenter and view pair for a batch screen: the presenter records a tracking
 * source, reads its Bundle in init, takes parameters as type and value strings and commits, while
 * the view offers two set-up methods and closes itself.
 */
package com.almenia.android.ui.function.yunphone.batch.moni;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

public interface BatchMoniContract {

    abstract class Presenter extends BasePresenter<View>{
        /**
         * @param source       埋点来源
         */
        public abstract void collectData(String source);

        public abstract void init(Bundle bundle);

        public abstract void setMoniParam(String type, String value);

        public abstract void toCommit();
    }

    interface View extends BaseView2{

        void setView1();
        void setBatchView();

        void toFinish();
    }
}
