/*
 * Declares an empty view and presenter pair, with no methods beyond the base MVP types.
 */
package com.almenia.android.ui.function.yunphone;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface SkipEmptyActivityContract {


    interface View extends BaseView2{

    }

    /**
     * 泛型中为对应的View
     */
    abstract class Presenter extends BasePresenter<View>{

    }
}
