package com.almenia.android.ui.function.common;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 * Contract of the plain confirm dialogs (CommonDialog2, CommonDialog3): nothing beyond the base.
 */
public interface CommonDialog2Contract {

    interface View extends BaseView2 {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
