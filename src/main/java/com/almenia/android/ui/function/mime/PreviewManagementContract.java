/*
 * Contract for the desktop-preview screen: the view shows the on/off state, and the presenter
 * loads it, toggles it and logs usage.
 */
package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface PreviewManagementContract {
    interface View extends BaseView2 {
        void onOpenPreview(boolean isPreview);

        void toFinish();
    }
    abstract class Presenter extends BasePresenter<PreviewManagementContract.View> {

        public abstract void getOpenPreview();

        public abstract void init();

        public abstract void collectData(String key);
    }
}
