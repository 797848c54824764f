package com.almenia.android.ui.function.mime;

import android.os.Bundle;

import e.v.a.c.b.BasePresenter;
import e.v.a.c.c.BaseView2;

public interface BatchExitCodeActivityContract {
    interface View extends BaseView2 {
        /**
         * Seconds left before a new code can be requested. Zero or below means it can be requested
         * now.
         */
        void setCutCount(int cutCount);

        void toFinish();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Receives the intent extras of the page.
         */
        public abstract void init(Bundle bundle);

        public abstract void getCode();

        public abstract void toNext(String code);
    }
}
