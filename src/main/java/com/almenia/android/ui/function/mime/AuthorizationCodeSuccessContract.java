package com.almenia.android.ui.function.mime;

import e.v.a.c.b.BasePresenter;
import e.v.a.c.c.BaseView2;

/**
 * The view side needs no methods; the dialog only displays data given to it.
 */
public interface AuthorizationCodeSuccessContract {
    interface View extends BaseView2 {

    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void init();
    }
}
