/*
 * Ties the line-selection views (this activity and ChangeLineDialog) to ChangeLinePresenter: the
 * presenter loads and changes the list, and the view shows it and reacts to a finished save.
 */
package com.almenia.android.ui.function.mime;

import com.almenia.data.bean.buildbean.ChangeLineBean;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface ChangeLineContract {

    public interface View extends BaseView2 {
        void setSetList(List<ChangeLineBean> list);
        void toSaveFinish();
    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void init();
        public abstract void onItemClick(int type);
        public abstract void toSaveFinish();

    }

}
