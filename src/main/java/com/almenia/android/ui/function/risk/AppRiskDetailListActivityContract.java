/*
 * Pairs the full detail list page with its presenter: the presenter loads entries for a detection
 * id and type, and the view receives them as adapter items.
 */
package com.almenia.android.ui.function.risk;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface AppRiskDetailListActivityContract {
    interface View extends BaseView2 {
        void showRiskDetailList(List<AppRiskDetailListRvApdater.MultiItem> items);
    }

    abstract class Presenter extends BasePresenter<AppRiskDetailListActivityContract.View> {

        /**
         * The activity calls this only with a non-zero id; the type is 0 when no type extra was
         * set.
         */
        public abstract void init(long DetectionID, int type);
    }
}
