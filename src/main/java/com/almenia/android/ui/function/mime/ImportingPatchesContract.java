package com.almenia.android.ui.function.mime;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

/**
 * Patch import: the code the user enters is checked; failing patch GUIDs are shown, a good code
 * goes on to device selection.
 */
public interface ImportingPatchesContract {
    interface View extends BaseView2 {
        void setErrorStr(List<String> errorPatchGUIDs);

        void checkSuccess(String code);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void toCommit(String code);
    }
}
